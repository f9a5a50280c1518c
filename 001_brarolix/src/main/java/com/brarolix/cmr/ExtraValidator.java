package com.brarolix.cmr;

import com.brarolix.cmr.vo.Asset;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * A validator which validates values of domain vo by adding retrieved errors to Errors object. 
 * @see org.springframework.validation.Validator
 * 
 *
 */
public abstract class ExtraValidator implements Validator {
	
	 /**
	  * Indicates whether or not extra validation should be run after 
	  * generic validation.
	  */
	private boolean  runAfterGenericValidator = true;

	/**
	 * True unless the setter has been called with false.
	 */
	public boolean isRunAfterGenericValidator() {
		return runAfterGenericValidator;
	}

	public void setRunAfterGenericValidator(boolean runAfterGenericValidator) {
		this.runAfterGenericValidator = runAfterGenericValidator;
	}
	
	/**
	 * Check if domain object is applicable to any validator
	 * 
	 * @param clazz class of considered domain object
	 */
	@Override
	public boolean supports(Class clazz) {
		// Identity comparison, so only com.brarolix.cmr.vo.Asset itself is supported; a subclass
		// of it gets false.
		return clazz == Asset.class;
	}

	/**
	 * Validate domain object according to inner business rules.
	 * If errors were found they should be added to errors object 
	 * 
	 * @param target domain object to be processed
	 * @param errors object to accumulate all errors
	 * @see org.springframework.validation.Errors
	 */
	@Override
	public abstract void validate(Object target, Errors errors);

	
}
