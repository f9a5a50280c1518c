/*
 * Describes a resource-library search over one or more library nodes, with optional free-text
 * criteria. The constructors and setters normalize the input: the node set must be non-empty and
 * blank criteria become null. validate() checks the same rules again and can turn a criteria
 * prefix into a forced cache refresh. Whether criteria is null after normalization decides which
 * target-audience facet name and value the parent search uses.
 */
package com.brarolix.cmr.colorado.networks;

import com.brarolix.cmr.colorado.AbstractSearchRequest;
import com.brarolix.cmr.colorado.ContentAreaEnum;
import com.brarolix.cmr.colorado.LocateAssetsRequest;
import com.brarolix.cmr.colorado.TargetAudienceEnum;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

public class ResLibFindRequest extends AbstractSearchRequest
{
	private static final long serialVersionUID = 1L;

	/**
	 * Public facet name for the resource-library node location; this class never reads it itself.
	 */
	public static final String RES_LIB_LOC_FACET = "reslib_node_id";

	private Set<Long> nodeIDs;
	
	private String criteria;
	
	public ResLibFindRequest()
	{
	}
	
	/**
	 * The parent constructor runs first, then the node ids and criteria go through the checking
	 * setters, so an empty node set fails at construction.
	 */
	public ResLibFindRequest(Set<Long> nodeIDs, LocateAssetsRequest.InitEnum init, String criteria, int fromRow, int toRow, Map<String,List<String>> facets, ContentAreaEnum contentArea)
	{
		super(init, fromRow, toRow, facets, contentArea);

		setNodeIDs(nodeIDs);
		
		setCriteria(criteria);
	}
	
	public ResLibFindRequest(Set<Long> nodeIDs, String criteria, int fromRow, int toRow)
	{
		// Shortcut with InitEnum.NOTHING, no facets and the SSH content area.
		this(nodeIDs, LocateAssetsRequest.InitEnum.NOTHING, criteria, fromRow, toRow, null, ContentAreaEnum.SSH);
	}
	
	public Set<Long> getNodeIDs()
	{
		return nodeIDs;
	}

	public final void setNodeIDs(Set<Long> nodeIDs)
	{
		// Fails on null or empty. The stored set is a read-only view of the caller's set, so later
		// changes the caller makes still show through it.
		Assert.notEmpty(nodeIDs, "nodeIDs cannot be null or empty");
		this.nodeIDs = Collections.unmodifiableSet(nodeIDs);
	}

	public String getCriteria()
	{
		return criteria;
	}
	
	public final void setCriteria(String criteria)
	{
		// Blank text such as "   " is stored as null, which the target-audience overrides read as
		// browse mode.
		this.criteria = StringUtils.isBlank(criteria) ? null : criteria;
	}

	@Override
	public void validate()
	{
		super.validate();
		
		// The no-argument constructor leaves nodeIDs null, so a request built that way fails here
		// until node ids are set.
		setNodeIDs(nodeIDs); // validate
		
		if (StringUtils.isBlank(criteria))
		{
			criteria = null;
		}
		else if (criteria.startsWith("_fuc_"))
		{
			setForceUpdateCache(true);
			criteria = criteria.substring("_fuc_".length());
			if (criteria.length() == 0)
			{
				criteria = null;
			}
		}
		
		Assert.notNull(getContentArea());
	}

	@Override
	public Map<String,List<String>> getFacetsIncludingSpecial()
	{
		Map<String,List<String>> m = super.getFacetsIncludingSpecial();
		
		// program assets are excluded from reslib search
		
		m.remove("program_asset_id");
		
		return m;
	}
	
	@Override
	protected String getTargetAudienceFacetName()
	{
		// With no criteria the request browses by node, so the fixed "TARGET_AUDIENCE" name is
		// used; with text it defers to the parent's name.
		return (criteria == null) ? "TARGET_AUDIENCE" : super.getTargetAudienceFacetName();
	}

	@Override
	protected String getTargetAudienceStudentsValue()
	{
		return (criteria == null) ? TargetAudienceEnum.STUDENTS.name() : super.getTargetAudienceStudentsValue();
	}
	
	@Override
	protected ToStringBuilder conciseTSB()
	{
		return super.conciseTSB().append(criteria).append(nodeIDs);
	}
}
