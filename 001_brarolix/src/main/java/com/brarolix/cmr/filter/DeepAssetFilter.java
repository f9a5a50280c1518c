package com.brarolix.cmr.filter;

import com.brarolix.cmr.vo.Asset;

import java.io.Serializable;
import java.net.URL;
import java.util.Map;

/**
 * AssetFilter that deep-visits an asset and modifies each member of the family as appropriate.
 * 
 */
public abstract class DeepAssetFilter implements AssetFilter, Serializable {

	/**
	 * Standard
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public Asset applyFilter(final Asset asset, final Map<String, byte[]> media) {
		if (asset == null) {
			return null;
		}

		// A one-element array lets the anonymous visitor replace the result; only the root's
		// filtered asset is returned, and results for other members are discarded.
		final Asset[] out = {asset};
		asset.familyVisit(new Asset.Visitor() {

			@Override
			public boolean visit(Asset a) {
				Asset filtered = applyToOne(a, media);
				// Identity check, so only the exact root object replaces the output.
				if (a == asset) {
					out[0] = filtered;
				}
				// Always true, so the visit covers the whole family.
				return true;
			}
		}, canModifyStructure());

		return out[0];
	}
	
	@Override
	public Asset applyFilter(final Asset asset, final URL mediaBase) {
		if (asset == null) {
			return null;
		}

		final Asset[] out = {asset};
		asset.familyVisit(new Asset.Visitor() {

			@Override
			public boolean visit(Asset a) {
				Asset filtered = applyToOne(a, mediaBase);
				if (a == asset) {
					out[0] = filtered;
				}
				return true;
			}
		}, canModifyStructure());

		return out[0];
	}

	/**
	 * Whether the family visit may modify the family structure.
	 * @return True iff structure modification is allowed. False by default.
	 */
	protected boolean canModifyStructure() {
		// Subclasses returning true may change the family during the visit and return replacement
		// assets.
		return false;
	}

	/**
	 * Method that will be called on each member of the family
	 * @param asset Asset to work on. Must not be null.
	 * @param media External data. May be null.
	 * @return Modified asset (see {@link #canModifyStructure()}).
	 */
	protected abstract Asset applyToOne(Asset asset, Map<String, byte[]> media);
	
	
	/**
	 * Method that will be called on each member of the family
	 * @param asset Asset to work on. Must not be null.
	 * @param mediaBase Base path to media folder
	 * @return Modified asset (see {@link #canModifyStructure()}).
	 */
	protected abstract Asset applyToOne(Asset asset, URL mediaBase);

}
