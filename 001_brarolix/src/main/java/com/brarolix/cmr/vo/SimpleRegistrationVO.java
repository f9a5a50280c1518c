/*
 * Records one uploaded file: its name, temporary URL, entry point, the registered asset's id and
 * type name, and validation errors. Each instance starts with its own empty error holder. set
 * merges in only non-null values, clone copies the fields into a fresh holder, and getStatus
 * derives a label from the errors and the type name.
 */
package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.spring.ValidationException;
import com.brarolix.mt.commons.vo.BaseVO;

import java.net.URL;

import org.springframework.validation.Errors;

/**
 * representation of an uploaded asset 
 */
public class SimpleRegistrationVO extends BaseVO {
	
	private static final long serialVersionUID = 1L;
	private String fileName;
	private URL tempUrl;
	private String entryPoint; // fqn
	private Long assetId;
	private String assetTypeName;
	private Errors errors;

	{
		// Runs for every instance, clones included, so errors is non-null before any set call.
		this.errors = new ValidationException("simpleRegistration");
	}
	
	/**
	 * Null arguments keep the current values, so this method can fill fields but never clear them.
	 */
	public void set(String fileName, URL tempUrl, Long assetId, String assetTypeName, Errors errors) {
		if (fileName != null)
			this.fileName = fileName;
		if (tempUrl != null)
			this.tempUrl = tempUrl;
		if (assetId != null)
			this.assetId = assetId;
		if (assetTypeName != null)
			this.assetTypeName = assetTypeName;
		if (errors != null)
			this.errors = errors;
	}

	public void set(String fileName, URL tempUrl, Asset asset, Errors errors) {
		// A null asset leaves the id and type name unchanged. A non-null asset must have a type,
		// since getType().getName() is called on it.
		Long assetId = asset == null ? null : asset.getId();
		String assetTypeName = asset == null ? null : asset.getType().getName();
		set(fileName, tempUrl, assetId, assetTypeName, errors);

	}
	
	@Override
	public SimpleRegistrationVO clone() {
		SimpleRegistrationVO vo = new SimpleRegistrationVO();
		vo.assetId = this.assetId;
		vo.assetTypeName = this.assetTypeName;
		vo.fileName = this.fileName;
		vo.tempUrl = this.tempUrl;
		vo.entryPoint = this.entryPoint;
		// Gives the copy its own error holder and copies the errors into it. Errors added to the
		// clone therefore do not reach this object.
		vo.errors = new ValidationException("simpleRegistration");
		vo.errors.addAllErrors(this.errors);
		return vo;
	}
	/*
	 * property accessor methods
	 */
	
	public String getFileName() {
		return fileName;
	}
	
	public URL getTempUrl() {
		return tempUrl;
	}
	
	public void setTempUrl(URL temp) {
		this.tempUrl = temp;
	}
	
	public String getEntryPoint() {
		return entryPoint;
	}
	
	public void setEntryPoint(String entryPoint) {
		this.entryPoint = entryPoint;
	}
	
	public Long getAssetId() {
		return assetId;
	}
	
	public String getAssetTypeName() {
		return assetTypeName;
	}
	
	public Errors getErrors() {
		return errors;
	}
	
	public String getStatus() {
		// ERROR takes precedence. Without errors, a type name means REGISTERED, and anything else
		// means UPLOADED. For example, an asset id with no type name reads as UPLOADED.
		return (errors != null && errors.hasErrors()) ? "ERROR" :
			(assetTypeName != null) ? "REGISTERED" : 
				"UPLOADED";
	}
}
