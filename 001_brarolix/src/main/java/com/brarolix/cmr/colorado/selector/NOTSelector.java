package com.brarolix.cmr.colorado.selector;

import com.brarolix.cmr.vo.Asset;

import org.springframework.util.Assert;

/**
 * Logical NOT applied to an AssetSelector: accepts exactly those assets the 
 * encapsulated selector rejects.
 * 
 * As usual with NOT, use with care! It tends to return dense selections when 
 * the original one is sparse.
 * 
 */
public class NOTSelector implements AssetSelector {
    
    private final AssetSelector selector;
    
    /**
     * Constructor.
     * @param selector The selector to negate for this one. Must not be null.
     */
    public NOTSelector(AssetSelector selector) {
        Assert.notNull(selector, "selector required");
        this.selector = selector;
    }
    
    /**
     * {@inheritDoc} True for assets rejected by the encapsulated selector.
     */
    @Override
    public boolean accept(Asset asset) {
        // Null handling comes from the wrapped selector: when it rejects null, this selector
        // accepts null.
        return !this.selector.accept(asset);
    }
}
