package com.brarolix.cmr.colorado;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.springframework.util.Assert;

/**
 * Enum representing different statuses an asset can have. If its live (in
 * published or shadow/draft table) then its using ASSET_SHADOW and
 * PUBLISHED_ASSET to store version.
 */
public enum AssetStatusEnum {
    
    /** original, master record in db, asset is not live yet */
    UNPUBLISHED("Registered"),
    
    /** approved master record in db, asset is not live yet */
    APPROVED("Approved"),
    
    /** found in exactly one of tables: PUBLISHED_ASSET (state 6)|ARCHIVED_ASSET (state 7) */
    PUBLISHED("Published"),
    
    /** draft - copy, found in ASSET_SHADOW, original is found in ASSET */
    SHADOW_EDITING("Registered (Draft)"),
    
    /** draft - copy, found in ASSET_SHADOW, original is found in ASSET */
    SHADOW_APPROVED("Approved (Draft)");

    public static final String ATTR_NAME = "STATUS";
    public static final String ATTR_SHORT_NM = "STAT";

    /** user friendly name of a state */
    private String userFriendlyName;

    public String getUserFriendlyName() {
        return userFriendlyName;
    }

    /** all states stored in PUBLISHED_ASSET and ARCHIVED_ASSET */
    public static final List<AssetStatusEnum> LIVE = Collections.unmodifiableList(
            Arrays.asList(PUBLISHED, SHADOW_EDITING, SHADOW_APPROVED));

    /** all states stored in ASSET*/
    public static final List<AssetStatusEnum> NOT_LIVE;
    static {
        // Three of the five constants are live, so exactly UNPUBLISHED and APPROVED end up here;
        // the initial capacity of 2 matches that count.
        List<AssetStatusEnum> list = new ArrayList<AssetStatusEnum>(2);
        for (AssetStatusEnum v : AssetStatusEnum.values()) {
            if (!v.isLive()) {
                list.add(v);
            }
        }
        NOT_LIVE = Collections.unmodifiableList(list);
    }

    /** List of approved statuses */
    public static final List<AssetStatusEnum> APPROVEDSTATUS = 
        Collections.unmodifiableList(Arrays.asList(APPROVED, SHADOW_APPROVED));

    /** List of unapproved statuses */
    public static final List<AssetStatusEnum> UNAPPROVEDSTATUS = 
        Collections.unmodifiableList(Arrays.asList(UNPUBLISHED, SHADOW_EDITING));


    AssetStatusEnum(String userFriendlyName) {
        Assert.notNull(userFriendlyName);
        this.userFriendlyName = userFriendlyName;
    }

    /**
     * Returns a List of statuses that correspond to given user friendly name.
     * If parameter is null, then function return empty List
     */
    public static List<AssetStatusEnum> getByUserFriendlyName(String userFriendlyName) {
        // The list is mutable and new on each call. Both the null and the no-match case give an
        // empty list.
        List<AssetStatusEnum> list = new ArrayList<AssetStatusEnum>(2);
        if (userFriendlyName == null) {
            return list;
        }

        for (AssetStatusEnum as : AssetStatusEnum.values()) {
            // The match is exact and case-sensitive. No two constants share a friendly name, so
            // the list holds at most one element.
            if (as.userFriendlyName.equals(userFriendlyName)) {
                list.add(as);
            }
        }

        return list;
    }

    /** Returns whether asset is stored in live tables like PUBLISHED_ASSET or ARCHIVED_ASSET */
    public boolean isLive() {
        // This is a linear search over a list of three elements. It must not be called before LIVE
        // is set during class initialisation.
        return LIVE.contains(this);
    }

    public boolean isApproved() {
        return APPROVEDSTATUS.contains(this);
    }

    public boolean isUnapproved() {
        return UNAPPROVEDSTATUS.contains(this);
    }

    /** Is data found only in PUBLISHED_ASSET table */
    public boolean isPublished() {
        // TODO should the UNPUBLISHED be in this category ?
        return this == PUBLISHED;
    }

    /** Does it have 'copy' within ASSET_SHADOW table */
    public boolean hasShadowCopy() {
        // Exactly the two draft states have a shadow copy, and both are also in LIVE.
        return this == SHADOW_EDITING || this == SHADOW_APPROVED;
    }

}
