/*
 * Names the kinds of media change an edit can make and groups them into three fixed, read-only
 * lists that callers test for membership.
 */
package com.brarolix.cmr.colorado;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum MediaChangeEnum {
    /**
     * MC_NOMEDIA and MC_NOCHANGE are in none of the lists. MC_REMOVE, MC_CHANGEDIR and
     * MC_CHANGEPATH need a media action but do not require media.
     */
    MC_NOMEDIA,
    MC_NOCHANGE,
    MC_REPLACE,
    MC_CHANGEEXT,
    MC_CHANGEPATH,
    MC_CHANGETYPE,
    MC_CHANGEDIR,
    MC_ADD,
    MC_REMOVE;

    /** MediaChangeEnums that require media */
    public static final List<MediaChangeEnum> MEDIAREQUIRED = Collections.unmodifiableList(Arrays.asList(MC_ADD, MC_REPLACE,
            MC_CHANGEEXT, MC_CHANGETYPE));
    /** MediaChangeEnums that require a media action */
    public static final List<MediaChangeEnum> MEDIAACTIONREQUIRED = Collections.unmodifiableList(Arrays.asList(MC_ADD, MC_REMOVE,
            MC_REPLACE, MC_CHANGEEXT, MC_CHANGETYPE, MC_CHANGEDIR, MC_CHANGEPATH));
    /** MediaChangeEnums that add, replace or remove media */
    public static final List<MediaChangeEnum> MEDIACHANGED = Collections.unmodifiableList(Arrays.asList(MC_ADD, MC_REPLACE, MC_REMOVE));

}
