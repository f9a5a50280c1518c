/*
 * Extends LocateAssetsRequest with a content area, an optional program filter, a chosen set of
 * facets to return and a fastFirstN flag. validate() normalizes the asset category from the
 * content area and checks that fastFirstN is only used for a first-page, hits-only request. For
 * the SSH, MATH and STUDIO areas, the target-audience filter uses the student access facet with
 * value "Y". A program asset id is added as an extra facet when the special facets are built.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.cm_common.AttributeDefCollection;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

/**
 * Colorado version of SearchRequest. Doesn't contain search methods.
 * 
 */
public abstract class AbstractSearchRequest extends LocateAssetsRequest {
	private static final long serialVersionUID = 1L;

	public static final String PROGRAM_FACET = "program_asset_id";
	//target audience facet for StuA-type content areas
	public static final String STUDENT_ACCESS_FACET = "student_access_flag";
	/**
	 * Content areas listed here switch the audience facet to STUDENT_ACCESS_FACET with value "Y".
	 * A null content area is not in the set, so the parent's rules apply.
	 */
	private static final Set<ContentAreaEnum> CONTENT_AREAS_USING_STUA = EnumSet.of(ContentAreaEnum.SSH, ContentAreaEnum.MATH, ContentAreaEnum.STUDIO);

	private boolean retrieveAllAttributes = false;
	private ContentAreaEnum contentArea;
	private Long programAssetId;
	private Set<String> facetsToReturn;
	private boolean fastFirstN; //if true, return simplified search results

	public static final String FORCE_UPDATE_CACHE_STRING = "_fuc_";
	
	public AbstractSearchRequest() {
	}

	/**
	 * Every request built here starts with asset category ALL and null for the last parent
	 * argument, and the content area goes through the checking setter.
	 */
	public AbstractSearchRequest(InitEnum init, int fromRow, int toRow, Map<String, List<String>> facets, ContentAreaEnum contentArea) {
		super(init, fromRow, toRow, ShowInSearchEnum.ALL, facets, null);
		setContentArea(contentArea);
	}

	public boolean isRetrieveAllAttributes() {
		return retrieveAllAttributes;
	}
	
	public void setRetrieveAllAttributes(boolean retrieveAllAttributes) {
		this.retrieveAllAttributes = retrieveAllAttributes;
	}

	public ContentAreaEnum getContentArea() {
		return contentArea;
	}

	/**
	 * The setter is final because the constructor calls it, so a subclass can't override it. A
	 * null area is allowed.
	 */
	public final void setContentArea(ContentAreaEnum contentArea) {
		Assert.isTrue(contentArea == null || contentArea.isSearchable(), "Illegal content area");
		this.contentArea = contentArea;
	}

	public Long getProgramAssetId() {
		return programAssetId;
	}

	public void setProgramAssetId(Long programAssetId) {
		this.programAssetId = programAssetId;
	}

	@Override
	public boolean isPublic() {
		// A request counts as public exactly when a content area is set.
		return contentArea != null;
	}
	
	/**
	 * With a content area the category is forced to ALL. Without one, ALL is narrowed to CMS and
	 * any other category is kept. fastFirstN passes only when fromRow is 1 and init is HITS_ONLY.
	 */
	@Override
	public void validate() {
		super.validate();
		setContentArea(contentArea); //don't allow illegal/restricted content areas
		if (contentArea != null) {
			setAssetCategory(ShowInSearchEnum.ALL);
		} else if (getAssetCategory() == ShowInSearchEnum.ALL) {
			setAssetCategory(ShowInSearchEnum.CMS); //by default, restrict to CMS assets if no content area specified
		}
		//enforce validation rules for fastFirstN
		Assert.isTrue(!fastFirstN || (getFromRow() == 1 && getInit() == InitEnum.HITS_ONLY), "Invalid combination of fastFirstN and fromRow/init settings");
	}

	@Override
	protected String getTargetAudienceFacetName() {
		// For example, MATH yields "student_access_flag", while an area outside the set, or null,
		// defers to the parent.
		return CONTENT_AREAS_USING_STUA.contains(contentArea) ? STUDENT_ACCESS_FACET : super.getTargetAudienceFacetName();
	}
	
	@Override
	protected String getTargetAudienceStudentsValue() {
		return CONTENT_AREAS_USING_STUA.contains(contentArea) ? "Y" : super.getTargetAudienceStudentsValue();
	}
	
	@Override
	public Map<String, List<String>> getFacetsIncludingSpecial() {
		Map<String, List<String>> map = super.getFacetsIncludingSpecial();
		// An id of 0 or above is added and a negative id is skipped. For example, 42 puts ["42"]
		// under "program_asset_id" and replaces any earlier value under that key.
		if (programAssetId != null && programAssetId >= 0) {
			map.put(PROGRAM_FACET, Collections.singletonList(String.valueOf(programAssetId)));
		}
		return map;
	}

	@Override
	protected String getShowInPortalSearchFlag(Map<String, List<String>> map) {
		// Returning null means this request adds no portal search flag.
		return null;
	}

	public Set<String> getFacetsToReturn() {
		return facetsToReturn;
	}

	/**
	 * Sets list of columns returned from search-server to create readable facets in search results
	 * @param facetsToReturn A set of facet names
	 */
	public void setFacetsToReturn(Set<String> facetsToReturn) {
		// A null or empty set is stored without checks. Any other name except "asset_type_name"
		// must resolve to an attribute whose indexing options mark it as a facet, or the assert
		// fails.
		if (facetsToReturn != null && !facetsToReturn.isEmpty()) {
			for (String facet : facetsToReturn) {
				if(!"asset_type_name".equals(facet)) {
					AttrIndexingOptions io =  AttributeDefCollection.getAssetAttrByNameOnly(facet).getIndexingOptions();
					Assert.isTrue(io != null && io.isFacet(), "Attribute " + facet + " is not a valid facet");
				}
			}
		}
		this.facetsToReturn = facetsToReturn;
	}

	public String getFacetsToReturnAsString() {
		// Names are joined with commas, for example {a, b} becomes "a,b". A null set gives null.
		return StringUtils.join(facetsToReturn, ',');
	}

	public boolean isFastFirstN() {
		return fastFirstN;
	}

	public void setFastFirstN(boolean fastFirstN) {
		this.fastFirstN = fastFirstN;
	}

	@Override
	protected ToStringBuilder conciseTSB() {
		// Appends fastFirstN, contentArea and programAssetId, in that order, to the parent's
		// concise form.
		return super.conciseTSB().append(fastFirstN).append(contentArea).append(programAssetId);
	}
	
}
