/*
 * Carries one attribute of an edit form: its name, whether it is required, and its default value.
 * All three are set by the constructor, and the class offers getters but no setters.
 */
package com.brarolix.cmr;

import java.io.Serializable;

public class EditFormAttrDef implements Serializable {
	private static final long serialVersionUID = 1L;
	String attributeName;
	boolean required;
	String defaultValue;
	
	public String getAttributeName() {
		return attributeName;
	}
	
	public boolean isRequired() {
		return required;
	}
	
	public String getDefaultValue() {
		return defaultValue;
	}
	
	public EditFormAttrDef(String attributeName, boolean required, String defaultValue) {
		super();
		this.attributeName = attributeName;
		this.required = required;
		this.defaultValue = defaultValue;
	}

}
