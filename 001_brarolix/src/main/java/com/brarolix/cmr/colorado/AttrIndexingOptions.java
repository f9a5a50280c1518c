package com.brarolix.cmr.colorado;

import com.brarolix.mt.commons.vo.BaseVO;

import org.springframework.util.Assert;

/**
 * A tuple of faceting and attribute section. Parametrizes how attribute should be indexed
 */
public class AttrIndexingOptions extends BaseVO {
	private static final long serialVersionUID = 1L;

	private SectionTypeEnum sectionType;
	private boolean facet;

	public AttrIndexingOptions(SectionTypeEnum sectionType, boolean facet) {
		// A section type is required; the facet flag defaults to whatever the caller passes.
		Assert.notNull(sectionType);
		this.sectionType = sectionType;
		this.facet = facet;
	}

	public SectionTypeEnum getSectionType() {
		return sectionType;
	}

	public boolean isFacet() {
		return facet;
	}
}
