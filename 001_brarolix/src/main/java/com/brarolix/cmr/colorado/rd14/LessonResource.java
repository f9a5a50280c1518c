/*
 * Wraps a resource asset with who associated it, MGH or USER, and whether it is in the
 * presentation. The resource and the association source are both required.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.vo.BaseVO;

import org.springframework.util.Assert;

public class LessonResource extends BaseVO {

	private static final long serialVersionUID = 1L;
	
	public static enum AssociatedByEnum {
		MGH,
		USER, 
		;
	}

	private final Asset resource;
	private final AssociatedByEnum associatedBy;
	private final boolean inPresentation;

	public LessonResource(Asset resource, boolean userAssoc, boolean inPresentation) {
		// Maps the boolean onto the enum: true gives USER and false gives MGH.
		this(resource, userAssoc ? AssociatedByEnum.USER : AssociatedByEnum.MGH,
				inPresentation);
	}

	public LessonResource(Asset resource, AssociatedByEnum associatedBy, boolean inPresentation) {
		Assert.notNull(resource, "resource required");
		this.resource = resource;
		Assert.notNull(associatedBy, "associatedBy required");
		this.associatedBy = associatedBy;
		this.inPresentation = inPresentation;
	}

	public Asset getResource() {
		return resource;
	}

	public AssociatedByEnum getAssociatedBy() {
		return associatedBy;
	}

	public boolean isInPresentation() {
		return inPresentation;
	}
}
