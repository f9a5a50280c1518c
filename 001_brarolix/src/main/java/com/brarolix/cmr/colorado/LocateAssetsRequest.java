package com.brarolix.cmr.colorado;

import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.mt.commons.vo.BaseVO;
import com.brarolix.mt.commons.vo.StateEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;

/**
 * Request object to locate/list/count assets in the system.
 */
public class LocateAssetsRequest extends BaseVO {

    private static final long serialVersionUID = 1L;

    private static final Log LOG = LogFactory.getLog(LocateAssetsRequest.class);

    public static final int MAX_PAGE_SIZE = 100;

    public static final int MIN_FACETS_PER_GROUP = 2;

    public static final String NATIONAL = "National";

    /** See {@link #init}. */
    public enum InitEnum {
        /** No initial result. */
        NOTHING("N"),
        /** Initial result with the number of hits only. */
        HITS_ONLY("H"),
        /** Initial result with the number of hits and facet counts. */
        HITS_AND_FACETS("F");

        public final String code;

        private InitEnum(String code) {
            Assert.isTrue(StringUtils.isNotBlank(code) && code.length() == 1);
            this.code = code;
        }
    }

    /**
     * What the initial search result should contain. Defaults to
     * {@link InitEnum#NOTHING} on {@link #validate()}.
     */
    private InitEnum init;

    /**
     * Rows are 1-based and inclusive; the defaults give a page of 20.
     */
    private int fromRow = 1;
    private int toRow = 20;

    /**
     * Map where keys are names of facets and values are lists of
     * corresponding values.
     */
    private Map<String, List<String>> facets;
    private SortOrderEnum sortOrder;

    /**
     * Specifies which asset categories should be included in the search.
     * Default is {@link ShowInSearchEnum#ALL}. See
     * {@link #getFacetsIncludingSpecial()}.
     */
    private ShowInSearchEnum assetCategory;

    /**
     * See {@link AccessTypeEnum}; <code>null</code> adds no access type facet.
     */
    private AccessTypeEnum accessType;

    /**
     * See {@link TargetAudienceEnum}; only {@link TargetAudienceEnum#STUDENTS}
     * adds a facet.
     */
    private TargetAudienceEnum targetAudience;

    /**
     * Locale for this user. If <code>null</code>, no locale facet is added;
     * otherwise the locale and {@link #NATIONAL} are included.
     */
    private String locale;

    /**
     * Only negative values are corrected, to 0, in validate.
     */
    private int minFacetsPerGroup = MIN_FACETS_PER_GROUP;

    /**
     * ID of the user running the search; nullable.
     */
    private Long userId;

    /**
     * Whether the asset cache should be updated during this request.
     */
    private boolean forceUpdateCache;

    /**
     * Empty LocateAssetsRequest
     */
    public LocateAssetsRequest() {
    }

    /**
     * No validation happens here; call validate before use.
     */
    public LocateAssetsRequest(final InitEnum init, final int fromRow, final int toRow, final ShowInSearchEnum assetCategory,
            final Map<String, List<String>> facets, final SortOrderEnum sortOrder) {
        this.init = init;
        this.fromRow = fromRow;
        this.toRow = toRow;
        this.assetCategory = assetCategory;
        setFacets(facets);
        this.sortOrder = sortOrder;
    }

    /**
     * Validates this LocateAssetsRequest and fills in defaults for missing
     * values.
     *
     * @throws IllegalArgumentException
     *             on an invalid combination of fromRow and toRow
     */
    public void validate() {
        if (this.sortOrder == null) {
            this.sortOrder = SortOrderEnum.RELEVANCE;
        }
        // Inclusive bounds allow at most MAX_PAGE_SIZE rows: fromRow 1 with toRow 100 is valid,
        // toRow 101 is not.
        if (fromRow < 1 || toRow < fromRow || toRow - fromRow >= MAX_PAGE_SIZE) {
            throw new IllegalArgumentException("Invalid combination of fromRow and toRow - " + this.fromRow + " : " + this.toRow);
        }
        if (assetCategory == null) {
            this.assetCategory = ShowInSearchEnum.ALL;
        }
        if (minFacetsPerGroup < 0) {
            this.minFacetsPerGroup = 0;
        }
        if (init == null) {
            this.init = InitEnum.NOTHING;
        }
    }

    public static ShowInSearchEnum getAssetCategory(final boolean liveOnly) {
        return liveOnly ? ShowInSearchEnum.PUBLIC : ShowInSearchEnum.CMS;
    }

    public InitEnum getInit() {
        return this.init;
    }

    public void setInit(final InitEnum init) {
        Assert.notNull(init);
        this.init = init;
    }

    public int getFromRow() {
        return this.fromRow;
    }

    public void setFromRow(final int fromRow) {
        this.fromRow = fromRow;
    }

    public int getToRow() {
        return this.toRow;
    }

    public void setToRow(final int toRow) {
        this.toRow = toRow;
    }

    /** Returns a "facet" (empty for ALL or unset) corresponding to asset category. */
    public Map<String, List<String>> getAssetCategoryAsFacetMap() {
        // A category with no entry in REQUEST_TO_FACET_XREF maps to a null value list.
        return (assetCategory != ShowInSearchEnum.ALL && assetCategory != null) ? Collections.singletonMap("SHOW_IN_SEARCH",
                ShowInSearchEnum.REQUEST_TO_FACET_XREF.get(assetCategory)) : Collections.<String, List<String>> emptyMap();
    }

    /**
     * Returns a "facet" corresponding to access type. On <code>null</code> and
     * {@link AccessTypeEnum#PREMIUM} the map is empty, on
     * {@link AccessTypeEnum#PROTECTED} it is "PROTECTED+PUBLIC", otherwise
     * "PUBLIC".
     */
    public Map<String, List<String>> getAccessTypeAsFacetMap() {
        if (this.accessType == null || this.accessType == AccessTypeEnum.PREMIUM) {
            return Collections.emptyMap();
        } else {
            final List<String> list = new ArrayList<String>(2);
            if (this.accessType == AccessTypeEnum.PROTECTED) {
                // PROTECTED comes before PUBLIC in the list, giving PROTECTED, PUBLIC.
                list.add(AccessTypeEnum.PROTECTED.name());
            }
            list.add(AccessTypeEnum.PUBLIC.name());
            return Collections.singletonMap("ACCESS_TYPE", list);
        }
    }

    /** Name of the target audience facet; subclasses may override. */
    protected String getTargetAudienceFacetName() {
        return "TARGET_AUDIENCE";
    }

    /** Value of the target audience facet for students; subclasses may override. */
    protected String getTargetAudienceStudentsValue() {
        return TargetAudienceEnum.STUDENTS.name();
    }

    /**
     * Returns map with zero or one facet indicating target-audience (bucket of
     * users)
     */
    public Map<String, List<String>> getTargetAudienceAsFacetMap() {
        return (this.targetAudience != TargetAudienceEnum.STUDENTS) ? Collections.<String, List<String>> emptyMap()
                : Collections.singletonMap(getTargetAudienceFacetName(),
                        Collections.singletonList(getTargetAudienceStudentsValue()));
    }

    /**
     * This facet reduces the scope of the search to the specified state (or
     * state & National). If the locale is <code>null</code>, no facet is
     * added.
     *
     * @return Map with the state facet
     * @see #locale
     */
    public Map<String, List<String>> getStateAsFacetMap() {
        if (this.locale == null) {
            return Collections.emptyMap();
        }
        final List<String> list = new ArrayList<String>(2);
        // For "National" the list holds just one entry instead of the value twice.
        if (!NATIONAL.equals(this.locale)) {
            list.add(NATIONAL);
        }
        list.add(this.locale);
        return Collections.singletonMap("LOCALE", list);
    }

    public ShowInSearchEnum getAssetCategory() {
        return this.assetCategory;
    }

    public void setAssetCategory(final ShowInSearchEnum assetCategory) {
        this.assetCategory = assetCategory;
    }

    public AccessTypeEnum getAccessType() {
        return accessType;
    }

    public void setAccessType(AccessTypeEnum accessType) {
        this.accessType = accessType;
    }

    public TargetAudienceEnum getTargetAudience() {
        return targetAudience;
    }

    public void setTargetAudience(final TargetAudienceEnum targetAudience) {
        this.targetAudience = targetAudience;
    }

    /**
     * @return <code>null</code> if no valid locale was set, or the locale name
     * @see #setLocale(String)
     * @see StateEnum#toLocale(StateEnum)
     * @see #setLocale(StateEnum)
     */
    public String getLocale() {
        return this.locale;
    }

    /**
     * Returns the locale as is if it is <code>null</code> or a known LOCALE
     * value; otherwise logs a warning and returns <code>null</code>.
     */
    public static String assertLocaleValid(String locale) {
        // Every non-null locale is checked against the LOCALE attribute's enumerated values.
        if (null == locale || AttributeDefCollection.getAssetAttr("ANY", "LOCALE").getEnumValues().containsKey(locale)) {
            return locale;
        } else {
            LOG.warn("Invalid locale: " + locale);
            return null;
        }
    }

    /**
     * Sets the locale; an invalid value is replaced with <code>null</code>.
     *
     * @param locale
     *            the locale value
     */
    public void setLocale(final String locale) {
        this.locale = assertLocaleValid(locale);
    }

    /**
     * Shortcut method for setting the locale from state value.
     *
     * @param state
     * @see #setLocale(String)
     * @see StateEnum#toLocale(StateEnum)
     */
    public void setLocale(final StateEnum state) {
        setLocale(StateEnum.toLocale(state));
    }

    public Map<String, List<String>> getFacets() {
        return this.facets;
    }

    public final void setFacets(final Map<String, List<String>> facets) {
        this.facets = facets;
        // Handle special cases here on a copy, so the passed map is not changed
        if (facets != null && facets.containsKey("STATUS")) {
            // The copy lets STATUS be rewritten while other facet lists stay shared with the
            // caller's map.
            this.facets = new HashMap<String, List<String>>(facets);
            final List<String> statuses = new ArrayList<String>();
            for (String statusName : facets.get("STATUS")) {
                // One user-friendly name may expand to several status names; names that match
                // nothing add none, which can leave STATUS empty.
                for (AssetStatusEnum status : AssetStatusEnum.getByUserFriendlyName(statusName)) {
                    statuses.add(status.name());
                }
            }
            this.facets.put("STATUS", statuses);
        }
    }

    /**
     * Returns facets associated with this request including those that are
     * derived from non-facet fields: asset category, access type, target
     * audience and locale.
     *
     * @return
     */
    public Map<String, List<String>> getFacetsIncludingSpecial() {
        // Later puts win, so explicit facets override derived facets of the same key, and the
        // portal flag overrides everything.
        final Map<String, List<String>> map = new LinkedHashMap<String, List<String>>(getAssetCategoryAsFacetMap());
        map.putAll(getAccessTypeAsFacetMap());
        map.putAll(getTargetAudienceAsFacetMap());
        map.putAll(getStateAsFacetMap());
        if (this.facets != null) {
            map.putAll(this.facets);
        }
        final String sips = getShowInPortalSearchFlag(map);
        if (sips != null) {
            map.put("SHOW_IN_PORTAL_SEARCH_FLAG", Collections.singletonList(sips));
        }
        return map;
    }

    /**
     * Returns "Y" if the asset category is PUBLIC and no CONTENT_AREA facet is
     * given, otherwise <code>null</code>.
     *
     * @param map
     * @return
     */
    protected String getShowInPortalSearchFlag(final Map<String, List<String>> map) {
        // Reads the category field, so results before validate treat an unset category as not
        // PUBLIC.
        return (!map.containsKey("CONTENT_AREA") && getAssetCategory() == ShowInSearchEnum.PUBLIC) ? "Y" : null;
    }

    public boolean isPublic() {
        return assetCategory == ShowInSearchEnum.PUBLIC;
    }

    public SortOrderEnum getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(final SortOrderEnum sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getMinFacetsPerGroup() {
        return this.minFacetsPerGroup;
    }

    public void setMinFacetsPerGroup(final int minFacetsPerGroup) {
        this.minFacetsPerGroup = minFacetsPerGroup;
    }

    /**
     * @return the userId
     */
    public Long getUserId() {
        return this.userId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LocateAssetsRequest)) {
            return false;
        }

        final LocateAssetsRequest that = (LocateAssetsRequest) obj;

        // Compares the merged facets, so category, access type, audience and locale count toward
        // equality.
        return this.init == that.init && this.fromRow == that.fromRow && this.toRow == that.toRow
                && this.sortOrder == that.sortOrder
                && this.getFacetsIncludingSpecial().equals(that.getFacetsIncludingSpecial())
                && ObjectUtils.equals(this.userId, that.userId);
    }

    @Override
    public int hashCode() {
        // Hashes the merged facets, as equals compares them, so equal objects get equal hashes.
        return new HashCodeBuilder().append(this.init).append(this.fromRow).append(this.toRow).append(getFacetsIncludingSpecial())
                .append(this.userId).toHashCode();
    }

    /**
     * Note that this value is not a part of {@link #equals(Object)}.
     *
     * @return true if asset cache should be updated during this request
     */
    public boolean isForceUpdateCache() {
        return this.forceUpdateCache;
    }

    /**
     * See {@link #isForceUpdateCache()} for details.
     *
     * @param forceUpdateCache
     *            true if asset cache should be forcefully updated during the
     *            search.
     */
    public void setForceUpdateCache(final boolean forceUpdateCache) {
        this.forceUpdateCache = forceUpdateCache;
    }

    private static final Object[][] EMPTY_ARR = new Object[0][];

    /**
     * Transient, so it is not serialized, and it is not part of equals.
     */
    public transient int processingPassCount;

    /**
     * Transforms {@link #getFacetsIncludingSpecial()} result into a form which
     * is PLSQL-friendly -- 2D-array with each (attribute ID, value) pair (in a
     * one-dimensional array).
     *
     * @return 2D Object array as an input parameter of a PLSQL function
     */
    public Object[][] getFacetsAsPLSQLParam() {
        final Map<String, List<String>> facets = getFacetsIncludingSpecial();
        if (facets.isEmpty()) {
            return EMPTY_ARR;
        }
        final List<Object[]> attrs = new ArrayList<Object[]>(facets.size());
        for (final Map.Entry<String, List<String>> entry : facets.entrySet()) {
            final String attrName = entry.getKey();
            // SHOW_IN_SEARCH is skipped here, so the asset category never reaches the attribute
            // pairs.
            if ("SHOW_IN_SEARCH".equals(attrName)) {
                // not passed as an attribute
                continue;
            }
            // The pseudo-attribute "asset_type_name" uses id 0 instead of an attribute lookup.
            final long attrId = "asset_type_name".equals(attrName) ? 0 : AttributeDefCollection.getAssetAttr("ANY", attrName)
                    .getId();
            for (final String value : entry.getValue()) {
                // A blank value stops the whole conversion with IllegalArgumentException.
                Assert.hasText(value, "Facet has blank value");
                attrs.add(new Object[] { attrId, value });
            }
        }
        return attrs.toArray(new Object[attrs.size()][]);
    }

    protected ToStringBuilder conciseTSB() {
        return new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE).append(this.init).append(this.fromRow).append(this.toRow)
                .append(getFacetsIncludingSpecial());
    }

    /**
     * Only prints out data that is of interest in the search context.
     * Subclasses can extend {@link #conciseTSB()}.
     */
    public final String toConciseString() {
        return conciseTSB().toString();
    }

}
