package com.brarolix.mt.commons.vo;

/**
 * Base of the repository asset: classifies asset ids by their numeric range.
 */
public abstract class AssetBase extends BaseVOWithID {
	private static final long serialVersionUID = 1L;

	/** The first id of the Colorado assets. */
	public static final long MIN_HIGH_ID = 100000000000L;

	/** The first id of the user content, which has its own repository. */
	public static final long MIN_USER_ID = 900000000000L;

	public static enum UniverseEnum {
		CMR, USER
	}

	protected AssetBase(long id) {
		super(id);
	}

	public static UniverseEnum universe(long assetId) {
		// Only MIN_USER_ID decides. Ids from MIN_HIGH_ID up to just below MIN_USER_ID still count
		// as CMR.
		return assetId >= MIN_USER_ID ? UniverseEnum.USER : UniverseEnum.CMR;
	}
}
