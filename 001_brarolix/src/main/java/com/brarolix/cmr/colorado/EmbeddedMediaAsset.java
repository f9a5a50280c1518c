/*
 * Builds a checked embedded media object: an SSHMEDIA wrapper holding one media asset, one IMG
 * image and zero or more QLITE questions. The short constructor creates the wrapper and hands off
 * to the main one. The main constructor checks each part with Spring assertions and throws
 * IllegalArgumentException at the first bad part. Because the fields are private and have no
 * setters, a built object always has a non-null media, a non-null image and a read-only question
 * list. Locale visibility needs every held asset to be visible.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.vo.StateEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.util.Assert;

/**
 * A media asset embedded in an SSHMEDIA wrapper. Along with the media asset,
 * there is an image asset and an optional list of question assets.
 */
public class EmbeddedMediaAsset extends EmbeddedAsset {

    private static final long serialVersionUID = 1L;

    private static final Set<String> VALID_EMBEDDED_MEDIA_TYPES = new HashSet<String>();

    public static final List<String> EMBEDDED_MEDIA_TYPES_LIST;

    static {
        final String[] allowedMediaTypes = { "SND",
                "COMPOUND", "DOC", "EBOOK",
                "SWF",
                "IMG", "LINK",
                "VID",
                "COMPOSIT",
                };
        for (final String type : allowedMediaTypes) {
            VALID_EMBEDDED_MEDIA_TYPES.add(type);
        }
        // The list is copied from the hash set, so its order follows the set's iteration order
        // rather than the order of the array above.
        EMBEDDED_MEDIA_TYPES_LIST = new ArrayList<String>(VALID_EMBEDDED_MEDIA_TYPES);
    }

    /**
     * Matches only on the type name. A null type fails the assertion with
     * IllegalArgumentException.
     */
    public static boolean isValidEmbeddedMediaType(AssetType type) {
        Assert.notNull(type);
        return VALID_EMBEDDED_MEDIA_TYPES.contains(type.getName());
    }

    private Asset media;
    private Asset image;
    private List<Asset> questions;

    /**
     * Shortcut constructor to create a fake wrapper and launch the main
     * constructor
     *
     * @param wrapperAssetId
     * @param media
     * @param image
     * @param questions
     */
    public EmbeddedMediaAsset(final long wrapperAssetId, final Asset media, final Asset image,
            final List<Asset> questions) {
        // The wrapper is made with the SSHMEDIA type and a null span class, so the wrapper-type
        // check in the main constructor always passes for this path.
        this(new Asset(wrapperAssetId, AssetType.SSHMEDIA()), null, media, image, questions);
    }

    public EmbeddedMediaAsset(final Asset wrapperAsset, final String spanClass, final Asset media, final Asset image,
            List<Asset> questions) {
        super(wrapperAsset, spanClass);
        Assert.isTrue(wrapperAsset.getType().equals(AssetType.SSHMEDIA()),
                "Unexpected wrapper asset type: " + wrapperAsset.getType().getName());

        Assert.notNull(media, "missing media");
        // Zero is accepted; only negative ids are rejected.
        Assert.isTrue(media.getId() > -1);
        Assert.isTrue(isValidEmbeddedMediaType(media.getType()), "Unexpected media asset type: " + media.getType().getName());
        this.media = media;

        Assert.notNull(image, "missing image");
        Assert.isTrue(image.getId() > -1);
        Assert.isTrue(image.getType().getName().equals("IMG"), "Unexpected image asset type: " + image.getType().getName());
        this.image = image;
        // Null becomes an empty list, so getQuestions never returns null and visibleForLocale can
        // size its list from it.
        if (questions == null) {
            questions = Collections.emptyList();
        }
        if (!questions.isEmpty()) {
            for (final Asset question : questions) {
                Assert.notNull(question);
                Assert.isTrue(question.getId() > -1);
                Assert.isTrue(question.getType().equals(AssetType.QLITE()),
                        "Unexpected question asset type: " + question.getType().getName());
            }
        }
        // The caller's list is wrapped as a read-only view, not copied.
        this.questions = Collections.unmodifiableList(questions);
    }

    public Asset getMedia() {
        return this.media;
    }

    public Asset getImage() {
        return this.image;
    }

    public List<Asset> getQuestions() {
        return this.questions;
    }

    @Override
    public boolean visibleForLocale(final StateEnum state) {
        // The capacity is the question count plus two, one slot each for media and image.
        final List<Asset> allAssets = new ArrayList<Asset>(this.questions.size() + 2);
        allAssets.add(this.media);
        allAssets.add(this.image);
        allAssets.addAll(this.questions);
        for (final Asset a : allAssets) {
            // Returns false at the first asset that is not visible. For example, if the image is
            // hidden, the questions are never checked.
            if (a != null && !a.visibleForLocale(state)) {
                return false;
            }
        }
        return true;
    }

}
