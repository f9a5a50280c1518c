package com.brarolix.cmr.colorado.selector;

import com.brarolix.cmr.vo.Asset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.springframework.util.Assert;

/**
 * Provides some helpful utility methods around AssetSelector.
 * 
 */
public class AssetSelectorHelper {
        
    /**
     * Applies the given selector and filters out non-matching assets.
     * @param selector The criterion defining whether given asset is to be 
     * included in the resulting list. Must not be null.
     * @param assets The assets to filter out. Can be null, in which case an 
     * empty list is returned.
     * @return The given assets list, minus non matching ones. Never null, but 
     * can be empty. Never contains nulls.
     */
    public static List<Asset> apply(AssetSelector selector,
                                    Collection<Asset> assets) {
        Assert.notNull(selector, "selector required");
        if (assets == null) {
            // This is the raw, immutable empty list, so callers must not add to the result in this
            // case.
            return Collections.EMPTY_LIST;
        }
        
        // A new list is always built; the input collection is never modified.
        List<Asset> selection = new ArrayList<Asset>();
        for (Asset asset : assets) {
            // The collection may contain null elements; they are silently 
            // filtered out.
            if (asset == null) {
                continue;
            }
            // Each non-null asset is passed to the selector once, in the collection's iteration
            // order.
            if (selector.accept(asset)) {
                selection.add(asset);
            }
        }
        return selection;
    }
    
    private AssetSelectorHelper() {
        // utility class, not instantiable
    }
}
