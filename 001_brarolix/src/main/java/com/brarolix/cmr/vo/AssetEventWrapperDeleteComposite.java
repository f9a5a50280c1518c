package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.AuditActionEnum;
import com.brarolix.cmr.colorado.WebClientContext;

import org.springframework.util.Assert;

/**
 * Composite delete wrapper. It has no user-content check, unlike the other delete wrapper.
 */
public class AssetEventWrapperDeleteComposite extends AssetEventWrapper {

    private static final long serialVersionUID = 1;

    /**
     * Do a sanity check to ensure that the subsequent calls to wrap ARE consistent with
     * the originally called method. Any deviation from this will result in exception.
     * Reset id on successful call to wrap.
     */
    public AssetEventWrapperDeleteComposite(String methodName) {
        super(methodName);
    }

    /**
     * Wrapper factory for delete calls.
     * 
     * @param assetId ID of the asset to be deleted; not -1
     * @param includeDescendants True if descendants are included
     * @param context Client context; cannot be null
     * @return Singleton wrapper object
     */
    @Override
    public AssetEventWrapper wrap(long assetId, boolean includeDescendants, WebClientContext context) {

        // Only positive ids are accepted. User-content ids are not asserted here.
        Assert.isTrue(assetId > 0, "Asset id cannot be -1 here");

        resetId();

        setId(assetId);
        this.includeDescendants = includeDescendants;

        Assert.notNull(context, "Client context is required.");
        this.context = context;

        return this;
    }

    @Override
    public AuditActionEnum getAction() {
        // This wrap never assigns the action, so it returns whatever the base class holds.
        return action;
    }

    @Override
    public boolean isIncludeDescendants() {
        return includeDescendants;
    }

    @Override
    public WebClientContext getClientContext() {
        return context;
    }
}
