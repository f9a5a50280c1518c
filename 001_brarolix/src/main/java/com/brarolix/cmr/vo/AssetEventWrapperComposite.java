package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.WebClientContext;

import java.net.URL;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * Bulk-update wrapper. It stores the map and the id array by reference and does not reset the id.
 */
public class AssetEventWrapperComposite extends AssetEventWrapper {

    private static final long serialVersionUID = 1;

    /**
     * Do a sanity check to ensure that the subsequent calls to wrap ARE consistent with
     * the originally called method. Any deviation from this will result in exception.
     * Reset id on successful call to wrap.
     */
    public AssetEventWrapperComposite(String methodName) {
        super(methodName);
    }

    /**
     * Wrapper factory for bulk update.
     * 
     * @param asset Collection asset; may be null
     * @param assetsMap Map of assets to temp file URLs; not null
     * @param assetIds Array of asset IDs
     * @param context Client context; cannot be null
     * @return Singleton wrapper object
     */
    @Override
    public AssetEventWrapper wrap(Asset asset, Map<Asset, URL[]> assetsMap, long[] assetIds, WebClientContext context) {

        // The collection asset may be null, but the map of assets to URLs may not.
        Assert.notNull(assetsMap, "map of assets to URLs is required.");

        this.asset = asset;
        this.assetsMap = assetsMap;
        // The id array is not checked and may be null or empty.
        this.assetIds = assetIds;
        
        Assert.notNull(context, "Client context is required.");
        this.context = context;

        return this;
    }

    /**
     * Asset collection created on the client at once. This has its transient children
     * (which may have been nested to any child-depth).
     * 
     * @return Collection asset or null (if not applicable).
     */
    @Override
    public Asset getAsset() {
        return asset;
    }

    /**
     * Assets (all of them) and their temporary files.
     */
    @Override
    public Map<Asset, URL[]> getAssetsMap() {
        return assetsMap;
    }

    /**
     * Array of asset IDs.
     */
    @Override
    public long[] getAssetIds() {
        return assetIds;
    }
    
    @Override
    public WebClientContext getClientContext() {
        return context;
    }

}
