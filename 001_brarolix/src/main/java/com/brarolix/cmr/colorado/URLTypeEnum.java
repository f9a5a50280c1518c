/*
 * Resolves paths and URLs for the full-size variant, three thumbnail sizes and a custom variant.
 * For an asset or asset tag, FULL returns its repository path, and each thumbnail size builds a
 * path under "thumbs/<size>" with the jpg extension. For a temporary upload URL, FULL returns it
 * unchanged, and the thumbnail and custom variants rewrite it to a sibling thumbs location.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetTag;

import java.net.URL;

import org.springframework.util.Assert;

public enum URLTypeEnum {

    FULL,
    
    LARGE_THUMBNAIL("large"), 
    MEDIUM_THUMBNAIL("medium"),
    SMALL_THUMBNAIL("small"),
    
    CUSTOM("custom");
    
    
    public static final String thumbExt = "jpg";

    private final String thumbSubPath;
    
    private URLTypeEnum() {
        this(null);
    }
    
    private URLTypeEnum(String thumbSubPath) {
        this.thumbSubPath = thumbSubPath;
    }
    
    /**
     * CUSTOM is not handled here and reaches the default branch, so it throws, even though
     * getTempURL accepts it.
     */
    public String getPath(Asset asset) {
        Assert.notNull(asset);
        
        switch (this) {
        case FULL:
            return asset.repoPath();
            
        case LARGE_THUMBNAIL:
        case MEDIUM_THUMBNAIL:
        case SMALL_THUMBNAIL:
            // The path is built from the real id, the sub-path such as "thumbs/large", and the
            // extension "jpg".
            return Asset.getRepoPath(asset.realId(), getThumbPath(), thumbExt);
            
        default:
            throw new IllegalArgumentException("Unable to get path for: [asset= "+asset.realId()+", urlType="+name()+"]");
        }
    }
    
    /**
     * Mirrors the asset version for tags, with the same rule that CUSTOM throws.
     */
    public String getPath(AssetTag assetTag) {
        Assert.notNull(assetTag);
     
        switch (this) {
        case FULL:
            return assetTag.getRepoPath();
            
        case LARGE_THUMBNAIL:
        case MEDIUM_THUMBNAIL:
        case SMALL_THUMBNAIL:
            return Asset.getRepoPath(assetTag.realId(), getThumbPath(), thumbExt);
            
        default:
            throw new IllegalArgumentException("Unable to get path for: [asset= "+assetTag.realId()+", urlType="+name()+"]");
        }
    }
    
    public String getTempURL(URL tempURL) {
        Assert.notNull(tempURL);
        return getTempURL(tempURL.toString());
    }
    

    /**
     * tempURL: .../tempFolder/file
     * thumb: .../tempFolder/thumbs/{{thumbSubPath}}/file.{{thumbnailExtension}}
     * e.g. /one/two/three/node/thumbs/medium/image.jpg is the medium thumbnail of the full image /one/two/three/node/image.png in the temp folder 
     *
     */
    public String getTempURL(String url, String thumbnailExtension) {
        Assert.notNull(url);
        Assert.notNull(thumbnailExtension);
        
        switch (this) {
        case FULL:
            return url;
            
        case LARGE_THUMBNAIL:
        case MEDIUM_THUMBNAIL:
        case SMALL_THUMBNAIL:
        case CUSTOM:
        	// Worked example for MEDIUM_THUMBNAIL with "/a/node/image.png". The file part is
        	// "/image.png" and keeps its slash, and lastDot is 6. The result is "/a/node/" +
        	// "thumbs/medium" + "/image" + ".jpg", which gives "/a/node/thumbs/medium/image.jpg".
        	int lastSlash = url.lastIndexOf('/');
        	// A URL with no slash, or with its only slash at index 0, is rejected.
        	Assert.isTrue(lastSlash > 0, "Invalid tempURL");
			
			String file = url.substring(lastSlash);
			
			int lastDot = file.lastIndexOf('.');
			
			// Because the file part starts with the slash, the name must contain a dot after it.
			// "/a/b/file" fails, while "/a/.x" passes with an empty base name.
			Assert.isTrue(lastDot> 0, "Invalid tempURL");
			
			return url.substring(0, lastSlash+1) + getThumbPath() + file.substring(0, lastDot) + "." + thumbnailExtension;
            
        default:
            throw new IllegalArgumentException("Unable to get temp url for: url="+url+", urlType="+name()+"]");
        }
    }
    
    public String getTempURL(String url) {
    	return getTempURL(url, thumbExt);
    }
    
    /**
     * Returns the sub-path without a trailing slash; getTempURL relies on the file part's leading
     * slash to separate it from the name.
     */
    private String getThumbPath() {
        Assert.notNull(thumbSubPath);
        return "thumbs/"+thumbSubPath;
    }
    
}
