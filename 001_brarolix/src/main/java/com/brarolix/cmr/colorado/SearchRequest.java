/*
 * Holds a keyword criteria string on top of the paging, facet filters and content area kept by the
 * parent request. The full constructor calls validate, which rejects null criteria and turns a
 * leading "_fuc_" marker into the force-update-cache flag.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.cm_common.AttributeDefCollection;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

public class SearchRequest extends AbstractSearchRequest {

	private static final long serialVersionUID = 1L;

	private String criteria;
	private String studentTeachingLevel;
    
    /**
     * This constructor skips validate, so criteria set later through setCriteria keeps any "_fuc_"
     * prefix until validate is called.
     */
    public SearchRequest() {}
	
    public SearchRequest(String criteria, int fromRow, int toRow) {
        this(LocateAssetsRequest.InitEnum.NOTHING, criteria, fromRow, toRow, null, null);
    }
    
	public SearchRequest(LocateAssetsRequest.InitEnum initMode, String criteria, int fromRow, int toRow, final Map<String, List<String>> facetFilters, final ContentAreaEnum contentArea) {
		super(initMode, fromRow, toRow, facetFilters, contentArea);
		this.criteria = criteria;
		
		validate();
	}
	
	@Override
	public void validate() {
		super.validate();
		Assert.notNull(criteria);
		
		// check for cache forcing update
		if ( criteria.startsWith("_fuc_") ) {
			// For example, "_fuc_math" becomes "math" with the flag set. Because the prefix is
			// removed, a second validate call does not strip again.
			setForceUpdateCache(true);
			criteria = criteria.substring( "_fuc_".length() );
		}
	}
	
	public String getCriteria() {
		return criteria;
	}

	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}

	public String getStudentTeachingLevel() {
		return studentTeachingLevel;
	}
	
	public void setStudentTeachingLevel(String teachingLevelCode) {
		if (teachingLevelCode != null) {
			// A non-null code must be a key of the TEACHING_LEVEL enum values; passing null clears
			// the level without any check.
			Assert.isTrue(AttributeDefCollection.getAssetAttr("ANY", "TEACHING_LEVEL").getEnumValues().containsKey(teachingLevelCode), "Invalid teaching level " + teachingLevelCode);
		}
		studentTeachingLevel = teachingLevelCode;
	}
	
    @Override
    protected ToStringBuilder conciseTSB() {
        return super.conciseTSB()
                .append(criteria);
    }
    
}
