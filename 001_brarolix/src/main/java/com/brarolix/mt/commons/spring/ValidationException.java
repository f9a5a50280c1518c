/*
 * Exception that is itself a Spring Errors object: every Errors method delegates to one
 * MapBindingResult built over an empty HashMap. Because a map target has no fixed properties,
 * rejectValue accepts any field path. Nested paths that were set or pushed beforehand prefix later
 * field names. Errors are gathered through reject and rejectValue, and as a RuntimeException it
 * can then be thrown undeclared, carrying all of them.
 */
package com.brarolix.mt.commons.spring;

import java.util.HashMap;
import java.util.List;

import org.springframework.validation.Errors;
import org.springframework.validation.FieldError;
import org.springframework.validation.MapBindingResult;
import org.springframework.validation.ObjectError;

/**
 * An unchecked exception that collects validation errors; field errors may name any path.
 */
public class ValidationException extends RuntimeException implements Errors {
	private static final long serialVersionUID = 1L;

	/**
	 * Created once per exception and never replaced; it holds every global and field error
	 * recorded through the delegating methods.
	 */
	private final MapBindingResult errors;

	public ValidationException(String objectName) {
		errors = new MapBindingResult(new HashMap<String, Object>(), objectName);
	}

	/**
	 * The message is the binding result's string form, which lists the recorded errors, so logs
	 * show them without further calls.
	 */
	@Override
	public String getMessage() {
		return errors.toString();
	}

	public String getObjectName() {
		return errors.getObjectName();
	}

	public void setNestedPath(String nestedPath) {
		errors.setNestedPath(nestedPath);
	}

	public String getNestedPath() {
		return errors.getNestedPath();
	}

	/**
	 * Push and pop work as a stack: after pushNestedPath("address"), rejectValue("zip", ...)
	 * records the field address.zip until popNestedPath.
	 */
	public void pushNestedPath(String subPath) {
		errors.pushNestedPath(subPath);
	}

	public void popNestedPath() {
		errors.popNestedPath();
	}

	public void reject(String errorCode) {
		errors.reject(errorCode);
	}

	public void reject(String errorCode, String defaultMessage) {
		errors.reject(errorCode, defaultMessage);
	}

	public void reject(String errorCode, Object[] errorArgs, String defaultMessage) {
		errors.reject(errorCode, errorArgs, defaultMessage);
	}

	public void rejectValue(String field, String errorCode) {
		errors.rejectValue(field, errorCode);
	}

	public void rejectValue(String field, String errorCode, String defaultMessage) {
		errors.rejectValue(field, errorCode, defaultMessage);
	}

	public void rejectValue(String field, String errorCode, Object[] errorArgs, String defaultMessage) {
		errors.rejectValue(field, errorCode, errorArgs, defaultMessage);
	}

	/**
	 * Copies the other object's errors into this one; the parameter shadows the field, hence
	 * this.errors.
	 */
	public void addAllErrors(Errors errors) {
		this.errors.addAllErrors(errors);
	}

	public boolean hasErrors() {
		return errors.hasErrors();
	}

	public int getErrorCount() {
		return errors.getErrorCount();
	}

	public List<ObjectError> getAllErrors() {
		return errors.getAllErrors();
	}

	public boolean hasGlobalErrors() {
		return errors.hasGlobalErrors();
	}

	public int getGlobalErrorCount() {
		return errors.getGlobalErrorCount();
	}

	public List<ObjectError> getGlobalErrors() {
		return errors.getGlobalErrors();
	}

	public ObjectError getGlobalError() {
		return errors.getGlobalError();
	}

	public boolean hasFieldErrors() {
		return errors.hasFieldErrors();
	}

	public int getFieldErrorCount() {
		return errors.getFieldErrorCount();
	}

	public List<FieldError> getFieldErrors() {
		return errors.getFieldErrors();
	}

	public FieldError getFieldError() {
		return errors.getFieldError();
	}

	public boolean hasFieldErrors(String field) {
		return errors.hasFieldErrors(field);
	}

	public int getFieldErrorCount(String field) {
		return errors.getFieldErrorCount(field);
	}

	public List<FieldError> getFieldErrors(String field) {
		return errors.getFieldErrors(field);
	}

	public FieldError getFieldError(String field) {
		return errors.getFieldError(field);
	}

	/**
	 * Field values come from the map target, which this class leaves empty.
	 */
	public Object getFieldValue(String field) {
		return errors.getFieldValue(field);
	}

	public Class<?> getFieldType(String field) {
		return errors.getFieldType(field);
	}
}
