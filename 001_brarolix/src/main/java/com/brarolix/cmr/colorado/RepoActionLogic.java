package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.AssetTag;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RepoActionLogic {
    
    /**
     * Get a list of the repository media changes needed to move from @AssetTag from to @AssetTag to
     * 
     * @param from
     *            source tag
     * @param to
     *            target tag
     * @return list of media changes
     */
    public static List<MediaChangeEnum> getMediaChange(final AssetTag from, final AssetTag to) {

        // LinkedList is returned so callers may append; the list is never empty, because every
        // branch adds at least one entry.
        final List<MediaChangeEnum> mediaChange = new LinkedList<MediaChangeEnum>();

        // A null tag counts as not external, so null on either side is treated like an internal
        // asset.
        final boolean hasFromExternalAttribute = from == null ? false : from.isExternal();
        final boolean hasToExternalAttribute = to == null ? false : to.isExternal();

        // External to internal yields only MC_REMOVE; no attribute comparison is done.
        if (hasFromExternalAttribute && !hasToExternalAttribute) {
            mediaChange.add(MediaChangeEnum.MC_REMOVE);
        } else {

            if (!hasFromExternalAttribute && hasToExternalAttribute) {
                mediaChange.add(MediaChangeEnum.MC_ADD);
            } else if (!hasFromExternalAttribute && !hasToExternalAttribute) {
                mediaChange.add(MediaChangeEnum.MC_NOMEDIA);
            } else {

                // Reached only when both tags are external, so neither from nor to is null here.
                final String fromExt = from.getExt();
                final String toExt = to.getExt();
                // Two null extensions count as equal; one null and one non-null count as
                // different.
                final boolean bSameExt = (fromExt == null && toExt == null) ? true : ((fromExt != null && toExt != null && fromExt.equals(toExt)) ? true : false);
                // Path, type and access type are assumed non-null on from; a null there throws
                // NullPointerException.
                final boolean bSamePath = from.getRepoPath().equals(to.getRepoPath());
                final boolean bSameType = from.getType().equals(to.getType());
                final boolean bSameDir = from.getAccessType().equals(to.getAccessType());

                // A media URL on the target means new media was supplied, so MC_REPLACE is listed
                // first, ahead of any attribute changes.
                if (to.getMediaUrl() != null) {
                    mediaChange.add(MediaChangeEnum.MC_REPLACE);
                }

                if (!bSameExt) {
                    mediaChange.add(MediaChangeEnum.MC_CHANGEEXT);
                }
                if (!bSamePath) {
                    mediaChange.add(MediaChangeEnum.MC_CHANGEPATH);
                }

                if (!bSameType) {
                    mediaChange.add(MediaChangeEnum.MC_CHANGETYPE);
                }

                if (!bSameDir) {
                    mediaChange.add(MediaChangeEnum.MC_CHANGEDIR);
                }
            }

        }

        return mediaChange;
    }

    /**
     * Get a list of the repository thumb changes needed to move from @AssetTag from to @AssetTag to
     * 
     * @param from
     *            source tag
     * @param to
     *            target tag
     * @return list of thumb changes
     */
    public static List<ThumbChangeEnum> getThumbChange(final AssetTag from, final AssetTag to) {

        final List<ThumbChangeEnum> thumbChange = new LinkedList<ThumbChangeEnum>();

        // A null tag counts as having no thumbnail.
        final boolean hasFromThumbAttribute = from == null ? false : from.isThumbnailPresent();
        // target keeps the source thumbnail or gets a newly uploaded one
        final boolean hasToThumbAttribute = to == null ? false : (hasFromThumbAttribute || to.getThumbUrl() != null);

        // Because the target inherits the source thumbnail, TC_REMOVE is reached only when to is
        // null.
        if (!hasFromThumbAttribute && hasToThumbAttribute) {
            thumbChange.add(ThumbChangeEnum.TC_ADD);
        } else if (hasFromThumbAttribute && !hasToThumbAttribute) {
            thumbChange.add(ThumbChangeEnum.TC_REMOVE);
        } else if (!hasFromThumbAttribute) {
            thumbChange.add(ThumbChangeEnum.TC_NOTHUMB);
        } else {

            // Both sides have a thumbnail, so from and to are non-null.
            final boolean bSamePath = from.getRepoPath().equals(to.getRepoPath());

            if (to.getThumbUrl() != null) {
                thumbChange.add(ThumbChangeEnum.TC_CHANGETHUMB);
            }

            if (!bSamePath) {
                thumbChange.add(ThumbChangeEnum.TC_CHANGEPATH);
            }

        }

        return thumbChange;
    }

    /**
     * Returns true if the media changes between the tags include one that requires media
     */
    public static boolean isMediaRequired(final AssetTag from, final AssetTag to) {

        final List<MediaChangeEnum> mediaChanges = getMediaChange(from, to);
        // True when any of the computed changes is in MEDIAREQUIRED.
        return !Collections.disjoint(mediaChanges, MediaChangeEnum.MEDIAREQUIRED);

    }

    /**
     * Returns true if the media changes between the tags include one that requires an action
     */
    public static boolean isMediaActionRequired(final AssetTag from, final AssetTag to) {

        final List<MediaChangeEnum> mediaChanges = getMediaChange(from, to);
        return !Collections.disjoint(mediaChanges, MediaChangeEnum.MEDIAACTIONREQUIRED);

    }

    /**
     * Returns true if the thumb changes between the tags include one that requires a thumbnail
     */
    public static boolean isThumbRequired(final AssetTag from, final AssetTag to) {

        final List<ThumbChangeEnum> thumbChanges = getThumbChange(from, to);
        return !Collections.disjoint(thumbChanges, ThumbChangeEnum.THUMBREQUIRED);

    }

    /**
     * Returns true if the thumb changes between the tags include one that requires an action
     */
    public static boolean isThumbActionRequired(final AssetTag from, final AssetTag to) {

        final List<ThumbChangeEnum> thumbChanges = getThumbChange(from, to);
        // TC_NOTHUMB is not in THUMBACTIONREQUIRED, so no thumbnail on either side gives false.
        return !Collections.disjoint(thumbChanges, ThumbChangeEnum.THUMBACTIONREQUIRED);

    }

    /**
     * Returns true if the media changes between the tags include a change of the media
     */
    public static boolean isMediaChange(final AssetTag from, final AssetTag to) {

        final List<MediaChangeEnum> mediaChanges = getMediaChange(from, to);
        return !Collections.disjoint(mediaChanges, MediaChangeEnum.MEDIACHANGED);

    }
}
