package com.brarolix.cmr.colorado;

import org.springframework.util.Assert;

public enum EmbeddedAssetClassEnum {

    embedded_asset_question("QLITE"),
    embedded_asset_media("SSHMEDIA"),
    embedded_asset_vocabulary("VOCAB"),
    stateStandard("AB_TOPIC"),
    ;

    /**
     * Returns the default asset type for this use type. Types are like "QLITE",
     * "AB_TOPIC", "VOCAB" etc. Hyphens in the use type are treated as
     * underscores.
     *
     * @param useType
     * @return the default asset type, or "ANY" if the use type is unknown
     */
    public static String getDefaultAssetType(String useType) {
        try {
            // A null use type throws NullPointerException, which is caught like an unknown name,
            // so null also yields "ANY"; for example "embedded-asset-media" maps to "SSHMEDIA".
            return valueOf(useType.replace('-', '_')).defaultAssetType;
        } catch (RuntimeException e) {
            return "ANY"; // fallback for unknown use types
        }
    }

    EmbeddedAssetClassEnum(String defaultAssetType) {
        Assert.hasText(defaultAssetType);
        this.defaultAssetType = defaultAssetType;
        // Cached so toString gives the hyphenated form, the inverse of the replacement done in
        // getDefaultAssetType.
        this.toString = this.name().replace('_', '-');
    }

    private final String defaultAssetType;

    private final String toString;

    public String getDefaultAssetType() {
        return this.defaultAssetType;
    }

    /**
     * Returns the name with underscores replaced by hyphens, like
     * "embedded-asset-question".
     */
    @Override
    public String toString() {
        return this.toString;
    }
}
