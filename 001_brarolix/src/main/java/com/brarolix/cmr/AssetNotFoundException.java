/*
 * Unchecked exception for a missing asset, built either from an asset ID or from a parent ID and
 * child position.
 */
package com.brarolix.cmr;

public class AssetNotFoundException extends RuntimeException {

	private static final long	serialVersionUID	= 1L;

	public AssetNotFoundException(long id) {
		super("Asset with ID " + id + " was not found");
	}

	public AssetNotFoundException(long parentAssetId, int position) {
		super("Asset with ID " + parentAssetId + " doesn't have a child at position " + position);
	}
}
