package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.AssociationTypeEnum;
import com.brarolix.cmr.colorado.WebClientContext;

import org.springframework.util.Assert;

/**
 * Move and reposition wrapper with a context-free overload for user content.
 */
public class AssetEventWrapperMoveRepos extends AssetEventWrapper {

    private static final long serialVersionUID = 1;

    /**
     * Do a sanity check to ensure that the subsequent calls to wrap ARE consistent with
     * the originally called method. Any deviation from this will result in exception.
     * Reset id on successful call to wrap.
     */
    public AssetEventWrapperMoveRepos(String methodName) {
        super(methodName);
    }
    
    /**
     * Wrapper factory for move/reposition calls.
     * 
     * @param assetId Asset ID of the node being moved; not -1
     * @param parentNodeId New parent of the moved asset
     * @param beforeSiblingAssetId Right sibling id OR -1
     * @param discardShadow True if the shadow is to be discarded
     * @param context Client context; required unless the asset is user content
     * 
     * @return Singleton wrapper object
     * 
     */
    @Override
    public AssetEventWrapper wrap(long assetId, 
                                  Long parentNodeId, 
                                  Long beforeSiblingAssetId, 
                                  boolean discardShadow,
                                  WebClientContext context) {

        Assert.isTrue(assetId > 0, "Asset id cannot be -1 here");
        // User content is permitted only for moveUserChild.
        assertUserContent(Asset.isUserContent(assetId), methodName.equals("moveUserChild"));
        
        resetId();

        setId(assetId);
        // no associations to be copied on complex move
        
        parentAssetId = parentNodeId;
        this.beforeSiblingAssetId = beforeSiblingAssetId;
        this.discardShadow = discardShadow;

        // The context is stored only for non-user content; for user content the context field is
        // not updated.
        if (Asset.isUserContent(assetId) == false) {
            Assert.notNull(context, "Client context is required.");
            this.context = context;
        }
        // Repositioning needs a target parent, whereas a plain move may pass a null parent.
        if ("repositionAssociated".equals(methodName)) {
            Assert.notNull(parentNodeId, "Node id should not be null here");
        }
        return this;
    }
    
    @Override
    public AssetEventWrapper wrap(long assetId, 
                                  Long parentNodeId, 
                                  Long beforeSiblingAssetId, 
                                  boolean discardShadow, 
                                  AssociationTypeEnum[] assocTypes,
                                  WebClientContext context) {

        // This overload does no user-content check and always requires a context.
        Assert.isTrue(assetId > 0, "Asset id cannot be -1 here");
        resetId();

        setId(assetId);
        
        parentAssetId = parentNodeId;
        this.beforeSiblingAssetId = beforeSiblingAssetId;
        this.discardShadow = discardShadow;
        // The association types are stored as given and may be null.
        this.assocTypes = assocTypes;

        Assert.notNull(context, "Client context is required.");
        this.context = context;
        
        if ("repositionAssociated".equals(methodName)) {
            Assert.notNull(parentNodeId, "Node id should not be null here");
        }
        return this;
    }

    @Override
    public AssetEventWrapper wrap(long assetId, 
            Long targetParentNodeId, 
            Long beforeTargetSiblingNodeId, 
            WebClientContext context) {

        // Defaults discardShadow to false and routes the call through the user-content-aware
        // overload.
        return wrap(assetId, targetParentNodeId, beforeTargetSiblingNodeId, false, context);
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
    public boolean isDiscardShadow() {
        return discardShadow;
    }
    
    @Override
    public AssociationTypeEnum[] getAssocTypes() {
        return assocTypes;
    }
    
    @Override
    public WebClientContext getClientContext() {
        return context;
    }
}
