/*
 * Describes one audit entry for an asset: who acted, through which application, what action and
 * when. It also carries per-column change details kept in insertion order. Every field except the
 * application name is fixed by the constructor. Details start empty and grow through addDetails,
 * and getDetails returns the live map, so a caller's edits change the record.
 */
package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.util.Date;
import java.util.LinkedHashMap;

public class AuditRecord extends BaseVOWithID {

	private static final long serialVersionUID = 2L;
	
	private long auditReqId;
	private long userId;
	private String userName;
	private String firstName;
	private String lastName;	
	private String applicationName;	
	private String action;
	private Date timestamp;
	/**
	 * Keyed by column. Adding the same column again replaces its detail but keeps the column's
	 * original position, because LinkedHashMap does not reorder on re-insertion.
	 */
	private LinkedHashMap<String, AuditDetail> details;
	
	public AuditRecord(long assetId, long auditReqId, long userId, String userName, String firstName,
			String lastName, String applicationName, String action, Date timestamp) {
		// The asset id becomes the inherited id, so the record is identified by its asset rather
		// than by auditReqId.
		super(assetId);
		this.auditReqId = auditReqId;
		this.userId = userId;
		this.userName = userName;
		this.firstName = firstName;
		this.lastName = lastName;
		this.applicationName = applicationName;
		this.action = action;
		this.timestamp = timestamp;
		this.details = new LinkedHashMap<String, AuditDetail>();
	}

	public long getAuditReqId() {
		return auditReqId;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getAction() {
		return action;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public LinkedHashMap<String, AuditDetail> getDetails() {
		return details;
	}

	public void addDetails(String column, AuditDetail detail) {
		this.details.put(column, detail);
	}
	
}
