package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.Asset;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Assets are given by numeric ids.
 */
public interface ProtectionService {

	/**
	 * Returns the base url on which the content is available
	 */
	String getBaseURL();

	/**
	 * Returns the asset info for an obfuscated secure ID.
	 *
	 * @param secureID the obfuscated secure id
	 * @return DecryptedAssetInfo
	 */
	DecryptedAssetInfo getAssetInfo(String secureID);

    /**
     * Convenience method to obfuscate the secure ID for all passed assets.
     * 
     * @param assets
     */
    void obfuscateURLs(Collection<Asset> assets);

	/**
	 * Obfuscate the secureID and set it as url
	 *
	 * @param asset
	 * @return
	 */
	Asset obfuscateURL(Asset asset);

	/**
	 * Decrypt the secured ID to an asset locator
	 *
	 * @param secureID
	 * @return AssetLocator for the decrypted ID
	 */
	AssetLocator decryptSecureID(String secureID);

	/**
	 * Records the usage of an asset by user.
	 *
	 * @param assetID
	 * @param userID
	 */
	void assetUsed(long assetID, long userID);

	/**
	 * Records the usage of an asset by user.
	 *
	 * @param userID
	 * @param assetID
	 * @param type
	 */
	void assetUsed(long userID, long assetID, AssetUsage.UsageTypeEnum type);

	/**
	 * Returns a map of asset_id -> AssetUsage data for the given user and
	 * assets. The presence of the element in this map means that the user once
	 * visited the asset. {@link AssetUsage#getUserUsageTypes()} indicates the
	 * kinds of usage recorded.
	 *
	 * @param userId user identity
	 * @param assetIds list of asset IDs to test
	 * @return Map of asset_id -> AssetUsage data
	 */
	Map<Long, AssetUsage> getAssetUsage(long userId, long... assetIds);

	/**
	 * Filtered version of {@link #getAssetUsage(long, long...)} that only
	 * returns elements which have the requested user usage type.
	 *
	 * @param userId user identity
	 * @param usageType usage type to filter on
	 * @param assetIds list of asset IDs to test
	 */
	Map<Long, AssetUsage> getAssetUsage(long userId, AssetUsage.UsageTypeEnum usageType, long... assetIds);

	/**
	 * Returns the list of all ISBNs for the given user
	 *
	 * @param userID - ID of the user to look the ISBNs for
	 *
	 * @return comma delimited list of ISBNs
	 */
	String getISBNsForUser(long userID);

	/**
	 * Checks for admin privileges for the input user.
	 *
	 * @param userID ID of the User.
	 * @return boolean indicating if the user is an admin.
	 */
	boolean isUserAdmin(long userID);

    /**
     * Returns the subset of the passed asset IDs that the user can access.
     * 
     * @param userId
     * @param assetIds
     * @return a subset of assetIds that the user can access
     */
    Set<Long> getAssetsUserCanAccess(long userId, Collection<Long> assetIds);

}
