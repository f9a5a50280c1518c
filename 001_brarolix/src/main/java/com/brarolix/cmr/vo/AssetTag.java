/*
 * AssetTag is a lightweight asset view whose string properties (extension, access type, user id,
 * thumbnail flag and others) live in a multi-valued attribute map. getAttrVal reads the first
 * value of a name. The type checks delegate to AssetType.getInstance(type). Repository path and
 * access-type text are derived from the type, the attributes and realId, which follows the target
 * asset when one is set.
 */
package com.brarolix.cmr.vo;

import com.brarolix.cm_common.Attribute;
import com.brarolix.cmr.colorado.AccessTypeEnum;
import com.brarolix.cmr.colorado.AssetStatusEnum;
import com.brarolix.cmr.colorado.AssociationTypeEnum;
import com.brarolix.cmr.colorado.PromoteResultEnum;
import com.brarolix.mt.commons.util.TextUtil;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.util.Assert;

/**
 * A lightweight Asset object containing only basic information (tags)
 */
public class AssetTag extends BaseVOWithID {
    private static final long serialVersionUID = 1L;
    private static final String ACCESS_TYPE_PRIVATE = "PRIVATE";
    private static final String ACCESS_TYPE_USER = "USER";
    public static final String USER_SUBFOLDER = "USER_SUBFOLDER";

    private int level;
    private Long parentId;
    private Long rootAssetId;
    private Integer childSeqNo;

    private String type;
    /**
     * Each name maps to a list of values; lists passed in are stored by reference, not copied.
     */
    private final Map<String, List<String>> attributes = new HashMap<String, List<String>>();

    private URL mediaUrl;
    private URL thumbUrl;
    private int version;

    private AssetStatusEnum status;
    private PromoteResultEnum promoteResult;
    
    /**
     * A value of -1 is treated like null by realId.
     */
    private Long targetAssetId;  // id to use in retrieving the asset's repo path, in case asset is shadow
    private AssociationTypeEnum associationType;

    private boolean isAdditionalMedia;

    public AssetTag(long id, String type, String ext, Long parentId) {
        this(id, type, ext, null, null, parentId);
    }
    public AssetTag(long id, String type, String ext, URL mediaUrl, URL thumbUrl) {
       this(id, type, ext, mediaUrl, thumbUrl, null);
    }
    
    /**
     * A null ext leaves no EXT entry, because setAttribute ignores null values.
     */
    public AssetTag(long id, String type, String ext, URL mediaUrl, URL thumbUrl, Long parentId) {
        super(id);
        this.type = type;
        setExt(ext);
        this.mediaUrl = mediaUrl;
        this.thumbUrl = thumbUrl;
        // the thumbnail is marked as present when a thumb URL is given
        if (thumbUrl != null) {
        	setThumbnailPresent(true);
        }
        this.parentId = parentId;
    }

    /**
     * This constructor sets no attributes, so getExt returns null and isThumbnailPresent reports
     * true until THUMB_EXISTS is set.
     */
    public AssetTag(long id, String type, Long parentId, Integer childSeqNo, Long targetAssetId, AssetStatusEnum status) {
    	super(id);
    	this.type = type;
    	this.parentId = parentId;
    	this.childSeqNo = childSeqNo;
    	this.targetAssetId = targetAssetId;
    	this.status = status;
    }
    
    /**
     * Starts from the five-argument constructor, then lets the asset's explicit thumbnail flag
     * override the one derived from thumbUrl.
     */
    public AssetTag(Asset asset, URL mediaUrl, URL thumbUrl) {
    	this(asset.getId(), asset.getType().getName(), asset.getAttrVal("EXT"), mediaUrl, thumbUrl);
        Boolean thumbnailPresent = asset.getThumbnailPresent();
        if (thumbnailPresent != null) {
        	setThumbnailPresent(thumbnailPresent);
        }
        setTargetAssetId(asset.getTargetAssetId());
        
        if ("SWF".equals(type)) {
            // Integer.parseInt throws NumberFormatException when a SWF asset lacks a numeric
            // VERSION, including when the value is null.
            setVersion(Integer.parseInt(asset.getAttrVal("VERSION")));
        }
        Asset parent = asset.getParent();
        if (parent!=null) {
            setParentId(parent.getId());
        }
        setAttribute("ACCESS_TYPE", asset.getAttrVal("ACCESS_TYPE"));
        setAttribute("CONTENT_AREA", asset.getAttrVal("CONTENT_AREA"));
        // getAttribute returns an Attribute, so the private overload copies its value list; a
        // missing attribute leaves ADDNL_MEDIA unset.
        setAttribute("ADDNL_MEDIA", asset.getAttribute("ADDNL_MEDIA"));
    }
  
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Replaces any existing values for the name with the one value; a null value is ignored rather
     * than clearing the attribute.
     */
    public void setAttribute(String attrName, String attrValue) {
        if (null != attrValue) {
            List<String> values = new ArrayList<String>();
            values.add(attrValue);
            setAttribute(attrName, values);
        }
    }
    
    /**
     * An empty list is stored, but getAttrVal still returns null for it.
     */
    public void setAttribute(String attrName, List<String> attrValues) {
        Assert.notNull(attrName);

        if (null != attrValues) {
            attributes.put(attrName, attrValues);
        }
    }

    private void setAttribute(String attrName, Attribute attribute) {
        Assert.notNull(attrName);

        if (null != attribute) {
            setAttribute(attrName, attribute.getValues());
        }
    }

    public String getExt() {
    	return getAttrVal("EXT");
    }

    public void setExt(String ext) {
        setAttribute("EXT", ext);
    }

    public String getTitle() {
        return getAttrVal("TITLE");
    }

    public AccessTypeEnum getAccessType() {
        String attrVal = getAttrVal("ACCESS_TYPE");
        // Compound and ebook assets must carry ACCESS_TYPE. valueOf throws
        // IllegalArgumentException for a value that is not an AccessTypeEnum constant name.
        Assert.isTrue(!isCompoundOrEbook() || attrVal != null, "Access type cannot be null here.");
        return attrVal == null ? null : AccessTypeEnum.valueOf(getAttrVal("ACCESS_TYPE"));
    }

    public void setAccessType(AccessTypeEnum accessType) {
        if (null != accessType) {
            setAttribute("ACCESS_TYPE", accessType.name());
        }
    }

    public String getAttrVal(String attributeName) {
        List<String> values = attributes.get(attributeName);

        // Returns null both when the name is absent and when its list is empty.
        return CollectionUtils.isNotEmpty(values) ? values.get(0) : null;
    }

    public List<String> getAttrValues(String attributeName) {
        return attributes.get(attributeName);
    }

    public URL getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(URL mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
    
    public URL getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(URL thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Long getParentId() {
        return parentId;
    }

    /**
     * This takes a primitive, so it cannot reset the parent to null; once called, isRoot stays
     * false.
     */
    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public Long getUserId() {
        // Non-user assets never report a user id. For user content, a missing or non-numeric
        // USER_ID also gives null.
        if (!isUserContent()) {
            return null;
        }

        String attrVal = getAttrVal("USER_ID");
        return (attrVal != null && NumberUtils.isNumber(attrVal)) ? Long.valueOf(attrVal) : null;
    }

    public int getLevel() {
        return level;
    }
    
    public void setLevel(int level) {
        this.level = level;
    }

	public Integer getChildSeqNo() {
		return childSeqNo;
	}
	
	public boolean isAdditionalMedia() {
		return isAdditionalMedia;
	}
	
	public void setAdditionalMedia(boolean isAdditionalMedia) {
		this.isAdditionalMedia = isAdditionalMedia;
	}
	
	public void setChildSeqNo(Integer childSeqNo) {
		this.childSeqNo = childSeqNo;
	}

	public AssetStatusEnum getStatus() {
		return status;
	}

	public void setStatus(AssetStatusEnum status) {
		this.status = status;
	}

	/**
	 * @return is external
	 */
    public boolean isExternal() {
    	return AssetType.getInstance(type).isExternal();
    }

	/**
	 * @return is a node
	 */
    public boolean isNode() {
    	return AssetType.getInstance(type).isNode();
    }

	/**
	 * @return is a compound or ebook
	 */
    public boolean isCompoundOrEbook() {
    	return AssetType.getInstance(type).isCompoundOrEbook();
    }

	/**
	 * @return is a compound
	 */
    public boolean isCompound() {
    	return AssetType.getInstance(type).isCompound();
    }

	/**
	 * @return is an ebook
	 */
    public boolean isEbook() {
    	return AssetType.getInstance(type).isEbook();
    }

	/**
	 * @return is a root asset
	 */
    public boolean isRoot() {
    	return (parentId == null);
    }

	/**
	 * @return is an user asset
	 */
    public boolean isUserContent() {
    	return Asset.isUserContent(id);
    }

	/**
	 * @return true if the (media) file is in IWB format
	 */
    public boolean isIWBAsset() {
    	return AssetType.getInstance(type).isIWBAsset();
    }

    public void setThumbnailPresent(boolean isPresent) {
		// The flag is stored as the THUMB_EXISTS attribute, either "Y" or "N".
		setAttribute("THUMB_EXISTS", isPresent ? "Y" : "N");
	}
	public boolean isThumbnailPresent() {
		String hasThumbnail = this.getAttrVal("THUMB_EXISTS");
		// when the attribute is not set, it is assumed to have a thumbnail
		return hasThumbnail == null || "Y".equals(hasThumbnail);
	}

    public String getAccessTypeString() {
        // For example, a user-content image gives "USER", a non-user image gives "PRIVATE", and a
        // compound gives its ACCESS_TYPE name, which is asserted to be present.
        return isCompoundOrEbook() ? getAccessType().name() : (isUserContent() ? ACCESS_TYPE_USER : ACCESS_TYPE_PRIVATE);
    }

    /**
     * @return Asset's relative repository path
     */
    public String getRepoPath() {
    	URL mediaUrl = getMediaUrl();
        // Compound and ebook assets use an empty extension. Without a media URL the EXT attribute
        // is used; otherwise the URL's extension is taken as TextUtil extracts it and lower-cased.
        String extension = isCompoundOrEbook() ? "" : (mediaUrl == null ? getExt() : TextUtil.getFileExtension(
                mediaUrl.toString()).toLowerCase());
        // realId makes a shadow asset resolve to its target's path, and getUserId contributes only
        // for user content.
        return Asset.getRepoPath(realId(), type, extension, getUserId(), getAttrVal(USER_SUBFOLDER));
    }

    /**
     * This returns ID of the asset for which the owner can be retrieved,
     * in cases where an asset is actually a shadow of a 2nd layer (user-created)
     * asset, otherwise, it returns the asset's id.
     */
	public long realId() {
	    // For example, targetAssetId 42 gives 42, while null or -1 gives this tag's own id.
	    return (targetAssetId != null && !targetAssetId.equals(-1L)) ? targetAssetId : id;
    }
	
    public String getTypeExt() {
    	String ext = getExt();
	    // Type and extension are joined with no separator; type "IMG" with EXT "jpg" gives
	    // "IMGjpg", and a missing extension gives just the type.
	    return type + (StringUtils.isEmpty(ext) ? "" : ext);
    }
	public AssociationTypeEnum getAssociationType() {
    	return associationType;
    }

	public void setAssociationType(AssociationTypeEnum associationType) {
    	this.associationType = associationType;
    }

	public Long getRootAssetId() {
		return rootAssetId;
	}

	public void setRootAssetId(Long rootAssetId) {
		this.rootAssetId = rootAssetId;
	}

	public Long getTargetAssetId() {
		return targetAssetId;
	}
	public void setTargetAssetId(Long targetAssetId) {
		this.targetAssetId = targetAssetId;
	}
	
	// Reset the id, preserving the new one
	public void replaceId(long id) {
		resetId();	
		setId(id);
	}
	
	public PromoteResultEnum getPromoteResult() {
		return promoteResult;
	}

	public void setPromoteResult(PromoteResultEnum promoteResult) {
		this.promoteResult = promoteResult;
	}
	
	@Override
	public String toString() {
		return defaultToString();
	}
}
