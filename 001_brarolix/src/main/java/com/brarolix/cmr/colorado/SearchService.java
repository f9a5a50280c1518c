package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.util.Trio;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Search entry points over the asset repository, covering keyword, advanced and facet lookups.
 */
public interface SearchService {
    
    public static final long serialVersionUID = 1L;

    public static final String ASSET_TYPE_FACET         = "asset_type_name";
    public static final String CONCEPT_FACET              = "concept_id";
    public static final String AB_STANDARD_FACET          = "ab_asset_id";
    /**
     * Similar to other facet (and available only during search, not during asset creation/edit)
     * - it is a facet, because we need it's value distribution between different search results (locations)
     * - however, it is filterable, as it would be for any other simple facet
     */
    public static final String ASSET_ID_PSEUDO_FACET      = "asset_id";
    
    /**
     * Legacy, search by keyword only. Default match mode: all (ANDed).
     * @param forceUpdateCache if true, updates the result set cache regardless of cache synchronization state
     * @param searchCriteria the list of keywords
     * @param resultsLimit max result size
     * @return query results
     */
    public SearchResults search(boolean forceUpdateCache, String searchCriteria, int resultsLimit);

    
    /**
     * Legacy, search by keyword. When cache is forced, facets are not returned. Default match mode: all (ANDed).
     * @param forceUpdateCache if true, updates the result set cache regardless of cache synchronization state
     * @param searchCriteria the list of keywords
     * @param fromRow from row
     * @param toRow to row
     * @return matched assets
     */
    public List<Asset> search(boolean forceUpdateCache, String searchCriteria, int fromRow, int toRow);
    
    
    public SearchResults search(SearchRequest request);
    
    
    public SearchResults searchPartialData(SearchRequest request);
    
    
    public SearchResults search(AdvancedSearchRequest request);


    public SearchResults searchPartialData(AdvancedSearchRequest request);
    

    public QueryData getNormalizedCriteria(SearchRequest request);
    
    
    public QueryData getAdvancedSearchQuery(AdvancedSearchRequest request);

    public List<Trio<String, Integer, BigDecimal>> getQueryStats();

    /**
     * Finds roots (root locations are common to multiple assets).
     * @param facets facet filters
     * @return an array of root assets
     */
    public Asset[] findRoots(final AssetType assetType, final ContentAreaEnum contentArea, final Map<String,String> facets, final boolean useProd);

    /**
     * Searches for standards entries matching standard code (partially).
     * @param stateCode
     * @param subjectCode
     * @param code standard code (partial match)
     * @return
     */
    public List<SSEntry> searchStandardsByCode(String stateCode, String subjectCode, String code);

    public Map<String, Map<String, Integer>> getFacets(long[] assetIds, int facetLimit);

    public LocateAssetsResult findAssetsModifiedByUser(AssetsModifiedByUserRequest request);

    /**
     * first, second and third hold the user query, the normalized query and the relaxation
     * sequence query.
     */
    public static class QueryData extends Trio<String, String, String> {
        private static final long serialVersionUID = 1L;
        private String normalizedWithNoFilters;
        private String sectionedQueryForTitleDescMarkup; // for internal use, title & desc

        public QueryData(String userQuery, String normalizedQuery, String relaxationSequenceQuery) {
            super(userQuery, normalizedQuery, relaxationSequenceQuery);
        }

        public String getUserQuery() {
            return getFirst();
        }

        public String getNormalizedQuery() {
            return getSecond();
        }

        public String getRelaxationSequenceQuery() {
            return getThird();
        }

        public void setNormalizedWithNoFilters(String normalizedWithNoFilters) {
            this.normalizedWithNoFilters = normalizedWithNoFilters;
        }

        public String getNormalizedWithNoFilters() {
            // Falls back to the normalized query when no unfiltered form was set.
            return normalizedWithNoFilters != null ? normalizedWithNoFilters : getNormalizedQuery();
        }

        public String getSectionedQueryForTitleDescMarkup() {
            return sectionedQueryForTitleDescMarkup;
        }

        public void setSectionedQueryForTitleDescMarkup(String sectionedQueryForTitleDescMarkup) {
            this.sectionedQueryForTitleDescMarkup = sectionedQueryForTitleDescMarkup;
        }
    }

}
