/*
 * Describes a paged browse of the assets under one asset, identified by ssAssetId, within a
 * program asset. It reuses the parent's paging, facets and content-area handling. validate()
 * requires a searchable content area. The target audience is always filtered by the fixed
 * "TARGET_AUDIENCE" name and the STUDENTS value, whatever the parent would choose.
 */
package com.brarolix.cmr.colorado.networks;

import com.brarolix.cmr.colorado.AbstractSearchRequest;
import com.brarolix.cmr.colorado.ContentAreaEnum;
import com.brarolix.cmr.colorado.LocateAssetsRequest;
import com.brarolix.cmr.colorado.TargetAudienceEnum;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

public class SSBrowseRequest extends AbstractSearchRequest
{
	private static final long serialVersionUID = 1L;

	private long ssAssetId;

	public SSBrowseRequest()
	{
		super();
	}

	public SSBrowseRequest(long ssAssetId, long programAssetId, LocateAssetsRequest.InitEnum init, int fromRow, int toRow, Map<String, List<String>> facets, ContentAreaEnum contentArea)
	{
		super(init, fromRow, toRow, facets, contentArea);
		
		// The program asset id is kept on the parent, while getFacetsIncludingSpecial drops the
		// "program_asset_id" entry from the facet map it returns.
		setProgramAssetId(programAssetId);
		
		setSsAssetId(ssAssetId);
	}

	public long getSsAssetId()
	{
		return ssAssetId;
	}

	public final void setSsAssetId(long ssAssetId)
	{
		this.ssAssetId = ssAssetId;
	}
	
	@Override
	public void validate()
	{
		super.validate();
		
		// A null content area fails here as well as a non-searchable one, and the message includes
		// the value that was given.
		Assert.isTrue(getContentArea() != null && getContentArea().isSearchable(), "Invalid content area: "+getContentArea());
	}

	@Override
	public Map<String,List<String>> getFacetsIncludingSpecial()
	{
		Map<String,List<String>> m = super.getFacetsIncludingSpecial();
		
		m.remove("program_asset_id");
		
		return m;
	}
	
	@Override
	protected String getTargetAudienceFacetName()
	{
		return "TARGET_AUDIENCE";
	}

	@Override
	protected String getTargetAudienceStudentsValue()
	{
		return TargetAudienceEnum.STUDENTS.name();
	}
	
	@Override
	protected ToStringBuilder conciseTSB()
	{
		// Adds only ssAssetId to the parent's short description.
		return super.conciseTSB().append(ssAssetId);
	}
}
