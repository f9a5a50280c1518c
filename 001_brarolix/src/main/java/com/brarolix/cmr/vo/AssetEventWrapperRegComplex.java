package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.WebClientContext;

import java.net.URL;

import org.springframework.util.Assert;

/**
 * Registers a new asset under an optional parent and before an optional sibling.
 */
public class AssetEventWrapperRegComplex extends AssetEventWrapper {

    private static final long serialVersionUID = 1;
 
    /**
     * Do a sanity check to ensure that the subsequent calls to wrap ARE consistent with
     * the originally called method. Any deviation from this will result in exception.
     * Reset id on successful call to wrap.
     */
    public AssetEventWrapperRegComplex(String methodName) {
        super(methodName);
    }

    /**
     * Wrapper factory for all complex register calls.
     * 
     * @param asset Asset to be registered; cannot be null
     * @param thumbnailUrl Thumbnail source file on a temp area; nullable
     * @param parentAssetId Parent ID; nullable
     * @param beforeSiblingAssetId Preferred right sibling ID; null to append to end
     * @param context Client context; cannot be null
     * @return Singleton wrapper object
     */
    @Override
    public AssetEventWrapper wrap(Asset asset, URL thumbnailUrl, Long parentAssetId, 
                                     Long beforeSiblingAssetId, WebClientContext context) {

        Assert.notNull(asset, "Asset is required.");

        this.asset = asset;
        
        // The asset must be new, which means an id of -1; an already saved asset fails here.
        Assert.isTrue(asset.getId() == -1, "Asset id should be -1 here");
        resetId();
        
        this.parentAssetId = parentAssetId;
        this.beforeSiblingAssetId = beforeSiblingAssetId;

        // The addUserChildNode path requires a parent but takes no thumbnail or context, so both
        // keep any previous values.
        if ("addUserChildNode".equals(methodName)) {
            Assert.notNull(parentAssetId);
        } else {
            // Every other method must supply a context, while the thumbnail may be null.
            this.thumbnailSourceImageUrl = thumbnailUrl;
            Assert.notNull(context, "Client context is required.");
            this.context = context;
        }
        return this;
    }

    @Override
    public Asset getAsset() {
        return asset;
    }
    
    @Override
    public Long getParentAssetId() {
        return parentAssetId;
    }
    
    @Override
    public Long getBeforeSiblingAssetId() {
        return beforeSiblingAssetId;
    }
    
    @Override
    public URL getThumbnailSourceUrl() {
        return thumbnailSourceImageUrl;
    }
    
    @Override
    public WebClientContext getClientContext() {
        return context;
    }
}
