package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.WebClientContext;

import org.springframework.util.Assert;

/**
 * Clone wrapper that carries only the asset, the association flag and the placement ids.
 */
public class AssetEventWrapperCloneSubTree extends AssetEventWrapper {

    private static final long serialVersionUID = 1;

    /**
     * Do a sanity check to ensure that the subsequent calls to wrap ARE consistent with
     * the originally called method. Any deviation from this will result in exception.
     * Reset id on successful call to wrap.
     */
    public AssetEventWrapperCloneSubTree(String methodName) {
        super(methodName);
    }
    
    /**
     * Wrapper factory for calls to cloneSubTree, cloneTree, cloneTarget.
     * @param assetId Asset ID of the node being cloned; not -1
     * @param replicateAssociations True if associations are to be replicated
     * @param targetParentNodeId New parent of the cloned asset(s)
     * @param beforeTargetSiblingNodeId Right sibling id OR -1
     * @param context Client context; cannot be null
     * 
     * @return Singleton wrapper object
     * 
     */
    @Override
    public AssetEventWrapper wrap(long assetId, 
    					          boolean replicateAssociations,
    					          Long targetParentNodeId, 
    					          Long beforeTargetSiblingNodeId, 
    					          WebClientContext context) {
        
        // Accepts only positive ids; zero and negative values fail the assertion.
        Assert.isTrue(assetId > 0, "Asset id cannot be -1 here");
        assertUserContent(Asset.isUserContent(assetId), false);
        
        // Clearing the id before setting it makes sure nothing from an earlier wrap call is kept.
        resetId();
        
        setId(assetId);
        includeAssociated = replicateAssociations;

        parentAssetId = targetParentNodeId;
        beforeSiblingAssetId = beforeTargetSiblingNodeId;
        
        Assert.notNull(context, "Client context is required.");
        this.context = context;
        
        // The parent may be null for the other method names, but repositionAssociated needs one,
        // so it is checked only after every field has been assigned.
        if ("repositionAssociated".equals(methodName)) {
            Assert.notNull(targetParentNodeId, "Node id should not be null here");
        }
        return this;
    }
    
    @Override
    public boolean isIncludeAssociated() {
        return includeAssociated;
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
    public WebClientContext getClientContext() {
        return context;
    }
}
