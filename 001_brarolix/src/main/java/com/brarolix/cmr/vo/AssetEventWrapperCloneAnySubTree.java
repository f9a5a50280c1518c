package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.AssociationTypeEnum;
import com.brarolix.cmr.colorado.WebClientContext;
import com.brarolix.mt.commons.util.Pair;

import java.util.List;

import org.springframework.util.Assert;

/**
 * Holds the arguments of one clone call for the method name given at construction; each wrap call
 * overwrites the previous values and returns this same instance.
 */
public class AssetEventWrapperCloneAnySubTree extends AssetEventWrapper {

    private static final long serialVersionUID = 1;

    /**
     * Do a sanity check to ensure that the subsequent calls to wrap ARE consistent with
     * the originally called method. Any deviation from this will result in exception.
     * Reset id on successful call to wrap.
     */
    public AssetEventWrapperCloneAnySubTree(String methodName) {
        super(methodName);
    }
    
    /**
     * Wrapper factory for calls to cloneSubTree, cloneTree, cloneTarget.
     * @param assetId Asset ID of the node being cloned; not -1
     * @param replicateAssociations True if associations are to be replicated
     * @param assocTypes Association types, not null
     * @param replicateConcepts True if Concepts are to be replicated; ignored if replicateAssociations is false
     * @param cloneThumbnails True if thumbnails are to be cloned; false if they are to be linked
     * @param parentAssetId New parent of the cloned asset(s); not -1
     * @param beforeSiblingAssetId Right sibling id OR -1
     * @param context Client context; cannot be null
     * 
     * @return Singleton wrapper object
     * 
     */
    @Override
    public AssetEventWrapperCloneAnySubTree wrap(long assetId, String targetNodeType,
                        List<Pair<String, String>> newAttributes,
                        boolean replicateAssociations, AssociationTypeEnum[] assocTypes,
                        boolean replicateConcepts, boolean cloneThumbnails,
                        Long parentAssetId, Long beforeSiblingAssetId,
                        WebClientContext context) {
        
        // Any id of zero or below is rejected, not just -1, so a new, unsaved asset cannot be
        // cloned through this wrapper.
        Assert.isTrue(assetId > 0, "Asset id cannot be -1 here");
        // User content is refused here; the second argument is false because no clone method
        // accepts user content.
        assertUserContent(Asset.isUserContent(assetId), false);
        
        // The old id is cleared before the new one is set, so a wrap that fails an assertion above
        // leaves the earlier id untouched.
        resetId();
        
        setId(assetId);
        this.targetNodeType = targetNodeType;
        this.newAttributes = newAttributes;
        this.includeAssociated = replicateAssociations;
        this.assocTypes = assocTypes;
        this.includeConcepts = replicateConcepts;
        this.cloneThumbnails = cloneThumbnails;
        // Parent and sibling are stored as given, without any null check, even though the javadoc
        // says the parent must not be -1.
        this.parentAssetId = parentAssetId;
        this.beforeSiblingAssetId = beforeSiblingAssetId;

        // The context is checked last, so a null context throws only after all the other fields
        // have already been overwritten.
        Assert.notNull(context, "Client context is required.");
        this.context = context;
        
        return this;
    }

    @Override
    public String getTargetNodeType() {
        return targetNodeType;
    }

    @Override
    public List<Pair<String, String>> getNewAttributes() {
        return newAttributes;
    }
    
    @Override
    public boolean isIncludeAssociated() {
        return includeAssociated;
    }

    @Override
    public AssociationTypeEnum[] getAssocTypes() {
        return assocTypes;
    }

    @Override
    public boolean isIncludeConcepts() {
        return includeConcepts;
    }

    @Override
    public boolean isCloneThumbnails() {
        return cloneThumbnails;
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
