package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.WebClientContext;

import org.springframework.util.Assert;

/**
 * Delete wrapper. Whether a context is needed depends on whether the id is user content.
 */
public class AssetEventWrapperDeleteComplex extends AssetEventWrapper {

    private static final long serialVersionUID = 1;

    /**
     * Do a sanity check to ensure that the subsequent calls to wrap ARE consistent with
     * the originally called method. Any deviation from this will result in exception.
     * Reset id on successful call to wrap.
     */
    public AssetEventWrapperDeleteComplex(String methodName) {
        super(methodName);
    }
    
    /**
     * Wrapper factory for delete calls.
     * 
     * @param assetId ID of the asset to be deleted; not -1
     * @param includeAssociated True if associated assets are included
     * @param retainRoot True if the root asset is to be retained
     * @param context Client context; required unless the asset is user content
     * @return Singleton wrapper object
     */
    @Override
    public AssetEventWrapper wrap(long assetId, 
                                  boolean includeAssociated, 
                                  boolean retainRoot, 
                                  WebClientContext context) {

        // Defaults to a real delete rather than a simulation.
        return wrap(assetId, includeAssociated, retainRoot, false, context);
    }

    @Override
    public AssetEventWrapper wrap(long assetId, 
            boolean includeAssociated, 
            boolean retainRoot,
            boolean isSimulation,
            WebClientContext context) {

        Assert.isTrue(assetId > 0, "Asset id cannot be -1 here");
        // User content is allowed here only when the method name is deleteUserSubTree.
        assertUserContent(Asset.isUserContent(assetId), methodName.equals("deleteUserSubTree"));
        
        resetId();

        setId(assetId);
        this.includeAssociated = includeAssociated;
        this.retainRoot = retainRoot;
        this.isSimulation = isSimulation;

        // For user content no context is needed or stored, so getClientContext may return a
        // context left from an earlier wrap.
        if (Asset.isUserContent(assetId) == false) {
            Assert.notNull(context, "Context is required");
            this.context = context;
        }
        return this;
    }

    @Override
    public boolean isIncludeAssociated() {
        return includeAssociated;
    }

    @Override
    public boolean isRetainRoot() {
        return retainRoot;
    }
    
    @Override
    public boolean isSimulation() {
        return isSimulation;
    }

    @Override
    public WebClientContext getClientContext() {
        return context;
    }
}
