package com.brarolix.cmr.colorado.selector;

import com.brarolix.cmr.vo.Asset;

import org.springframework.util.Assert;

/**
 * OR-composition of AssetSelectors. This selector is meant at accepting all 
 * those assets accepted by at least one of the composing selectors.
 * 
 */
public class ORSelector implements AssetSelector {
        
    /**
     * The composing selectors, at least one of which has to return 
     * <code>true</code> for this one to accept too.
     */
    private final AssetSelector[] selectors;
    
    /**
     * Business constructor.
     * @param selectors At least one element must be provided. No element can 
     * be null.
     */
    public ORSelector(AssetSelector... selectors) {
        // Both checks guarantee that accept iterates over at least one non-null selector.
        Assert.notEmpty(selectors, "at least one selector required");
        Assert.noNullElements(selectors, "can't have a null selector");
        this.selectors = selectors;
    }
    
    /**
     * {@inheritDoc} True if at least one of the composing selectors tells True.
     */
    @Override
    public boolean accept(Asset asset) {
        // Evaluation stops at the first selector that accepts; later selectors are not called.
        for (AssetSelector selector : this.selectors) {
            if (selector.accept(asset)) {
                return true;
            }
        }
        return false;
    }
}
