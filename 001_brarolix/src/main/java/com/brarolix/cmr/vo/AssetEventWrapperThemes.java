package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.AuditActionEnum;
import com.brarolix.cmr.colorado.WebClientContext;

import java.util.List;

import org.springframework.util.Assert;

/**
 * Themes wrapper.
 */
public class AssetEventWrapperThemes extends AssetEventWrapper {

    private static final long serialVersionUID = 1;

    /**
     * Do a sanity check to ensure that the subsequent calls to wrap ARE consistent with
     * the originally called method. Any deviation from this will result in exception.
     * Reset id on successful call to wrap.
     */
    public AssetEventWrapperThemes(String methodName) {
        super(methodName);
    }

    /**
     * Wrapper factory for Themes calls.
     * 
     * @param assetId Source asset; positive
     * @param productCd Product code; cannot be null
     * @param themes List of themes; cannot be null
     * @param context Client context; cannot be null
     * @return Singleton wrapper object
     */
    @Override
    public AssetEventWrapper wrap(long assetId, String productCd, 
                                 List<C20Theme> themes,
                                 WebClientContext context) {

        // All the assertions run before resetId, so any failure leaves the earlier state
        // unchanged.
        Assert.isTrue(assetId > 0, "Asset id should have non-negative value here");
        Assert.notNull(productCd, "Product cannot be null.");
        Assert.notNull(themes, "Themes cannot be null.");
        assertUserContent(Asset.isUserContent(assetId), false);
        Assert.notNull(context, "Client context is required.");

        resetId();

        setId(assetId);
        this.productCd = productCd;
        this.themes = themes;
        this.context = context;
        
        return this;
    }
    
    @Override
    public AuditActionEnum getAction() {
        // The action is never set by this wrap.
        return action;
    }
    
    @Override
    public String getProductCd() {
        return productCd;
    }
    
    @Override
    public List<C20Theme> getThemes() {
        return themes;
    }
    
    @Override
    public WebClientContext getClientContext() {
        return context;
    }
}
