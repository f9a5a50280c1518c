package com.brarolix.cmr.association;

import com.brarolix.cmr.colorado.AssociationTypeEnum;

import java.io.Serializable;

/**
 * Until the setters run, id is 0 and associationType is null.
 */
public class AssociationMapping implements Serializable{
	
	private long id;
	private AssociationTypeEnum associationType;
	
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	
	/**
	 * @return the associationType
	 */
	public AssociationTypeEnum getAssociationType() {
		return associationType;
	}
	
	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	
	/**
	 * @param associationType the associationType to set
	 */
	public void setAssociationType(AssociationTypeEnum associationType) {
		this.associationType = associationType;
	}
}
