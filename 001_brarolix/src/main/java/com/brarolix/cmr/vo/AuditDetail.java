/*
 * Holds one audited change: an action code with the value before and after it. All three are set
 * once by the constructor without checks, so any may be null, and are only read afterwards.
 */
package com.brarolix.cmr.vo;

import java.io.Serializable;

public class AuditDetail implements Serializable {
		
	private static final long serialVersionUID = 1L;
	
	private String actionCode;
	private String oldValue;
	private String newValue;
	
	public AuditDetail(String actionCode, String oldValue, String newValue) {
		super();
		this.actionCode = actionCode;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}
	
	public String getActionCode() {
		return actionCode;
	}
	
	public String getOldValue() {
		return oldValue;
	}
	
	public String getNewValue() {
		return newValue;
	}
	
}
