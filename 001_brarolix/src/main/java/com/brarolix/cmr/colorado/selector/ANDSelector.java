package com.brarolix.cmr.colorado.selector;

import com.brarolix.cmr.vo.Asset;

import org.springframework.util.Assert;

/**
 * Composite AssetSelector which combines a number of selectors with AND logic.
 * If all of the given selectors accept the asset, then this selector also 
 * accepts.
 * 
 */
public class ANDSelector implements AssetSelector {
        
    /**
     * The composing selectors, all of which have to return <code>true</code> 
     * for this one to accept. Never null, never any null elements.
     */
    private final AssetSelector[] selectors;
    
    /**
     * Construct an AND selector.
     * @param selectors The composing selectors, all of which have to accept 
     * for this one to accept as well. At least one element must be present; 
     * null elements are not allowed.
     */
    public ANDSelector(AssetSelector... selectors) {
        // Both checks run before the array is stored, so accept never meets an empty array or a
        // null selector.
        Assert.notEmpty(selectors, "at least one selector required");
        Assert.noNullElements(selectors, "can't have a null selector");
        // The varargs array is kept as given, so a caller that later changes its own array also
        // changes this selector.
        this.selectors = selectors;
    }
    
    /**
     * {@inheritDoc}
     * The asset is accepted if all the encapsulated selectors accept it.
     */
    @Override
    public boolean accept(Asset asset) {
        // Selectors are evaluated in order and evaluation stops at the first rejection, so later
        // selectors may never be called.
        for (AssetSelector selector : this.selectors) {
            if (!selector.accept(asset)) {
                return false;
            }
        }
        return true;
    }
}
