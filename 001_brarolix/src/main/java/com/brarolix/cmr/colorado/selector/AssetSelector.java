package com.brarolix.cmr.colorado.selector;

import com.brarolix.cmr.vo.Asset;

/**
 * I represent an asset selection rule.
 * 
 */
public interface AssetSelector {

    /**
     * @param asset The asset to inspect
     * @return <code>true</code> if the given asset is accepted.
     */
    public boolean accept(Asset asset);
}
