/*
 * Collects the outcome of registering a batch of user media files, keyed by file name. Files that
 * registered map to an asset id, and files that failed map to an Errors object. addErrors merges
 * errors into that per-file object, so repeated calls for the same file add up. Both maps are
 * returned as the live mutable instances.
 */
package com.brarolix.cmr.colorado.networks;

import com.brarolix.mt.commons.spring.ValidationException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.validation.Errors;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;

public class UserAssetsRegistrationResult implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Map<String, Long> registeredAssetsMap = new HashMap<String, Long>();

	private Map<String, Errors> errorsMap = new HashMap<String, Errors>();

	public Map<String, Long> getRegisteredAssetsMap()
	{
		return registeredAssetsMap;
	}

	public Map<String, Errors> getErrorsMap()
	{
		return errorsMap;
	}

	public UserAssetsRegistrationResult()
	{
		new ValidationException("user assets registration");
	}

	/**
	 * add to errors list
	 * 
	 * @param fileName
	 *            media filename
	 * @param err
	 *            errors instance
	 */
	public void addErrors(String fileName, Errors err)
	{
		// The per-file Errors is created lazily on the first failure for that file name and then
		// reused.
		Errors fileErrors = errorsMap.get(fileName);
		if (fileErrors == null)
		{
			fileErrors = new ValidationException("UserAssetsRegistration");
			errorsMap.put(fileName, fileErrors);
		}
		List<ObjectError> globalErrors = err.getGlobalErrors();
		List<FieldError> fieldErrors = err.getFieldErrors();
		// Global errors are copied with reject and field errors with rejectValue, keeping each
		// code, arguments and default message. This way the source Errors object can be discarded
		// afterwards.
		for (ObjectError error : globalErrors)
		{
			fileErrors.reject(error.getCode(), error.getArguments(), error.getDefaultMessage());
		}

		for (FieldError error : fieldErrors)
		{
			fileErrors.rejectValue(error.getField(), error.getCode(), error.getArguments(), error.getDefaultMessage());
		}
	}
}
