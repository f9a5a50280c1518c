package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.AssociationTypeEnum;
import com.brarolix.cmr.colorado.AuditActionEnum;
import com.brarolix.cmr.colorado.WebClientContext;

import org.springframework.util.Assert;

/**
 * Node promotion wrapper. The action decides whether this is a full or a simple promotion.
 */
public class AssetEventWrapperPromoNode extends AssetEventWrapper {

    private static final long serialVersionUID = 1;

    /**
     * Do a sanity check to ensure that the subsequent calls to wrap ARE consistent with
     * the originally called method. Any deviation from this will result in exception.
     * Reset id on successful call to wrap.
     */
    public AssetEventWrapperPromoNode(String methodName) {
        super(methodName);
    }

    /**
     * Wrapper factory for node (full or simple) promotion calls.
     * 
     * @param assetId ID of the source asset to be promoted; not -1
     * @param includeDescendants True if subtree of this node is to be promoted
     * @param includeAssociated True if associations are to be replicated
     * @param action Action type; not null
     * @param context Client context; cannot be null
     * @return Singleton wrapper object
     */
    @Override
    public AssetEventWrapper wrap(long assetId, AuditActionEnum action, 
                                    boolean includeDescendants, boolean includeAssociated,
                                    WebClientContext context) {

        // User content can never be promoted through this overload.
        Assert.isTrue(assetId > 0, "Asset id cannot be -1 here");
        assertUserContent(Asset.isUserContent(assetId), false);
        
        resetId();

        setId(assetId);
        // The action check happens after setId, so a null action fails with the new id already
        // stored.
        Assert.notNull(action, "Action is required");
        this.action = action;
        this.includeDescendants = includeDescendants;
        this.includeAssociated = includeAssociated;
        
        Assert.notNull(context, "Client context is required.");
        this.context = context;
        
        return this;
    }

    @Override
    public AssetEventWrapper wrap(long assetId, AuditActionEnum action, 
            boolean includeDescendants, boolean includeAssociated,
            AssociationTypeEnum[] assocTypes,
            WebClientContext context) {

        // The overload with association types skips the user-content assertion.
        Assert.isTrue(assetId > 0, "Asset id cannot be -1 here");
        resetId();

        setId(assetId);
        Assert.notNull(action, "Action is required");
        this.action = action;
        this.includeDescendants = includeDescendants;
        this.includeAssociated = includeAssociated;
        // An association types array of null is accepted.
        this.assocTypes = assocTypes;

        Assert.notNull(context, "Client context is required.");
        this.context = context;

        return this;
    }

    @Override
    public AuditActionEnum getAction() {
        return action;
    }
    
    @Override
    public boolean isIncludeDescendants() {
        return includeDescendants;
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
    public WebClientContext getClientContext() {
        return context;
    }
}
