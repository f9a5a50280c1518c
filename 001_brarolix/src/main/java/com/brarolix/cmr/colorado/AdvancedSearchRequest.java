/*
 * Search request that adds per-field full-text criteria to the base search. Construction runs
 * validate(), so the parent's normalization and checks are applied. The request is then rejected
 * unless it has at least one facet or text criterion.
 */
package com.brarolix.cmr.colorado;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

/**
 * Colorado version of the advanced search.
 * Open search criteria such as title, description, keywords, etc must be
 * defined in the class field of type Map
 * 
 */
public class AdvancedSearchRequest extends AbstractSearchRequest {
	private static final long serialVersionUID = 1L;
	
	public enum FullTextFieldsEnum {TITLE, DESCRIPTION, CREATOR, FILE_NAME, TEXT}
	private Map<FullTextFieldsEnum, String> textCriteria;
	
	private boolean reportFacetsUsedAsCriteria = false;
	
	public AdvancedSearchRequest() {
	}
	
	public AdvancedSearchRequest(Map<FullTextFieldsEnum, String> textCriteria, int fromRow, int toRow) {
		// This form passes no facets and init NOTHING, so textCriteria must be non-empty or the
		// validation in the full constructor fails.
		this(InitEnum.NOTHING, textCriteria, fromRow, toRow, null, null);
	}
	
	public AdvancedSearchRequest(InitEnum init, Map<FullTextFieldsEnum, String> textCriteria, int fromRow, int toRow, Map<String, List<String>> facets, ContentAreaEnum contentArea) {
		super(init, fromRow, toRow, facets, contentArea);
		this.textCriteria = textCriteria;
		// Validation runs last, after textCriteria is assigned, because the check reads both
		// facets and text criteria.
		validate();
	}

	@Override
	public void validate() {
		super.validate();
		// A request with only a content area and no facets or text is still rejected.
		Assert.isTrue(MapUtils.isNotEmpty(getFacets()) || MapUtils.isNotEmpty(textCriteria), "Either text or selection criteria must be specified");
	}

	public Map<FullTextFieldsEnum, String> getTextCriteria() {
		return textCriteria;
	}

	public void setTextCriteria(Map<FullTextFieldsEnum, String> textCriteria) {
		this.textCriteria = textCriteria;
	}

	/**
	 * If true, report facets used as criteria. Default is false
	 */
	public boolean isReportFacetsUsedAsCriteria() {
		return reportFacetsUsedAsCriteria;
	}

	public void setReportFacetsUsedAsCriteria(boolean reportFacetsUsedAsCriteria) {
		this.reportFacetsUsedAsCriteria = reportFacetsUsedAsCriteria;
	}

	@Override
	protected ToStringBuilder conciseTSB() {
		return super.conciseTSB().append(textCriteria);
	}
	
}
