package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.Asset;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Wrapper result type for GetUserAssets request. Essentially same as the
 * LocateAssetsResult, but without any facet info.
 * 
 * 
 */
public class UserAssetsResult extends LocateAssetsResult {

  private static final long serialVersionUID = 1L;
  
  /**
   * One shared empty map serves every result; it is immutable, so no caller can add facets through
   * it.
   */
  private static Map<String, Map<String, Integer>> nofacets = 
    Collections.emptyMap();
  
  /**
   * Creates a result without facets.
   * 
   * @param searchResults the found assets
   * @param ttlHits the total number of hits
   */
  public UserAssetsResult(
      List<Asset> searchResults, 
      int ttlHits){
    // Passes ttlHits unchanged, so it can exceed the size of searchResults when the list is one
    // page.
    super(searchResults, ttlHits, nofacets);
  }

}
