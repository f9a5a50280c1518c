package com.brarolix.cmr.colorado;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

/**
 * <p>BrowseRequest holds all the display criteria used by the {@link BrowseService#browse(BrowseRequest)} call.<br></p>
 * 
 */
@SuppressWarnings("unchecked")
public class BrowseRequest extends LocateAssetsRequest {
	/**
	 * BrowseRequest is serializable through its parent, so changing its fields affects serialized
	 * compatibility.
	 */
	private static final long serialVersionUID = 1L;

	/** The source complex asset Id. */
	private long complexAssetId = -1;

	/** True is enforcing assets are displayed regardless of user subtree. */
	private boolean forceIncludeDescendants;

	/**
	 * Empty Constructor.
	 */
	public BrowseRequest() {
		// empty
	}

	/**
	 * Constructor.
	 * 
	 * @param complexAssetId The parent asset id - for which to find all descending children.
	 * @param fromRow The index of the first record for which to return results.
	 * @param toRow The index of the last record for which to return results.
	 */
	public BrowseRequest(long complexAssetId, int fromRow, int toRow) {
		// Starts from InitEnum.NOTHING with no category, facets or sort order, so only the row
		// range and the asset id are set.
		this(InitEnum.NOTHING, complexAssetId, fromRow, toRow, null, null, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param init to fill in the display criteria from
	 * @param complexAssetId The parent/source asset id - for which to find all descending children.
	 * @param fromRow The index of the first record for which to return results.
	 * @param toRow The index of the last record for which to return results.
	 * @param assetCategory
	 * @param facets
	 * @param sortOrder
	 * @see {@link #BrowseRequest(long, int, int)}
	 */
	public BrowseRequest(InitEnum init, long complexAssetId, int fromRow, int toRow, ShowInSearchEnum assetCategory, Map<String, List<String>> facets,
			SortOrderEnum sortOrder) {
		// The parent validates its own criteria, and validate() then requires complexAssetId to be
		// 0 or more; the default of -1 therefore fails unless an id is supplied.
		super(init, fromRow, toRow, assetCategory, facets, sortOrder);
		this.complexAssetId = complexAssetId;
		// The validate() call runs the override, so the asset id check happens at construction
		// time; the no-arg constructor skips it.
		validate();
	}
	@Override
	public void validate() {
		super.validate();
		// An id of -1 means "not set" and is rejected; 0 is accepted.
		Assert.isTrue(complexAssetId > -1);
	}

	public long getComplexAssetId() {
		return complexAssetId;
	}

	/**
	 * The setter does not re-validate, so a negative id set here is only caught by the next
	 * explicit validate() call.
	 */
	public void setComplexAssetId(long complexAssetId) {
		this.complexAssetId = complexAssetId;
	}

	public boolean isForceIncludeDescendants() {
		return forceIncludeDescendants;
	}

	public void setForceIncludeDescendants(boolean forceIncludeDescendants) {
		this.forceIncludeDescendants = forceIncludeDescendants;
	}

	/**
	 * A browse request contributes no asset category facets.
	 */
	@Override	
	public Map<String, List<String>> getAssetCategoryAsFacetMap() {
		// Returns the shared immutable empty map, so callers must not try to add to it.
		return Collections.EMPTY_MAP;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == this) 
			return true;
		
		if (!(obj instanceof BrowseRequest)) 
			return false;
		
		BrowseRequest that = (BrowseRequest)obj;

		// Both local fields and the parent's state take part, so two requests for the same asset
		// with different row ranges or facets are not equal.
		return complexAssetId == that.complexAssetId && 
				forceIncludeDescendants == that.forceIncludeDescendants &&
				super.equals(that);
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, keeping the equals/hashCode contract when
		// fields are added.
		return new HashCodeBuilder()
			.append(complexAssetId)
			.append(forceIncludeDescendants)
			.appendSuper(super.hashCode())
			.toHashCode();
	}
	
	@Override
	protected ToStringBuilder conciseTSB() {
		// Appends only the asset id; forceIncludeDescendants is left out of the concise form.
		return super.conciseTSB().append(complexAssetId);
	}
}
