package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.AuditActionEnum;
import com.brarolix.cmr.colorado.WebClientContext;

import org.springframework.util.Assert;

/**
 * Wrapper for discardClone that carries only the id and the context.
 */
public class AssetEventWrapperDelDiscClone extends AssetEventWrapper {

    private static final long serialVersionUID = 1;

    /**
     * Do a sanity check to ensure that the subsequent calls to wrap ARE consistent with
     * the originally called method. Any deviation from this will result in exception.
     * Reset id on successful call to wrap.
     */
    public AssetEventWrapperDelDiscClone(String methodName) {
        super(methodName);
    }

    /**
     * Wrapper factory for discardClone.
     * 
     * @param assetId ID of the cloned object to be discarded; not -1
     * @param context Client context; cannot be null
     * @return Singleton wrapper object
     */
    @Override
    public AssetEventWrapper wrap(long assetId, WebClientContext context) {
        
        // Non-positive ids and user content are both refused before the id is replaced.
        Assert.isTrue(assetId > 0, "Asset id cannot be -1 here");
        assertUserContent(Asset.isUserContent(assetId), false);
        
        resetId();
        
        setId(assetId);
        // no associations to be copied on re-add
        // no parent
        // no phantom sibling

        Assert.notNull(context, "Client context is required.");
        this.context = context;
        
        return this;
    }
    
    @Override
    public AuditActionEnum getAction() {
        // Returns the action as it was left by the shared base state, since this wrap never sets
        // it.
        return action;
    }
    
    @Override
    public WebClientContext getClientContext() {
        return context;
    }
}
