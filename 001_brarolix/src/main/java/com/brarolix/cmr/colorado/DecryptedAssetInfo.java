package com.brarolix.cmr.colorado;

import com.brarolix.cm_common.Attribute;
import com.brarolix.cm_common.BooleanConverter;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

/**
 * Web-friendly info about an asset
 */
public class DecryptedAssetInfo extends BaseVOWithID {
	private static final long serialVersionUID = 1L;
	private static final BooleanConverter bconv = new BooleanConverter();

	private final String assetType;// eg. QC, MEDIA_VID, EBOOKPAGE
	/** if > 0, null except for ebook pages */
	private final Long parentAssetId;
	/** asset url */
	private final String url;
	private final AccessTypeEnum accessType;
	private final String title; // display title
	/** legacy concept, but still as needed */
	private final boolean published;
	/** if downloadable = 1 only for media */
	private final boolean downloadable;
	/** additional media list */
	private List<String> additionalMediaExtn;
	/** launch page */
	private String entryPoint;
	/** user */
	private Long userId;

	/**
	 * @param asset
	 * @param url
	 * @param accessType
	 * @param published
	 * @param entryPoint
	 */
	public DecryptedAssetInfo(Asset asset, String url, AccessTypeEnum accessType, boolean published,
			String entryPoint) {
		// The title and downloadable values are read from the TITLE and DOWNLOADABLE attributes.
		this(asset.getId(), asset.getType().getName(), asset.getParentIdFromAllSources(), url, accessType,
				asset.getAttrVal("TITLE"),
				published, asset.getUserId(), bconv.asBoolean(asset.getAttrVal("DOWNLOADABLE")));
		// Must run after this() because the delegated constructor sets additionalMediaExtn to
		// null.
		this.setAdditionalMediaExtensions(asset);
		this.entryPoint = entryPoint;
	}

	private void setAdditionalMediaExtensions(Asset asset) {
		// A missing ADDNL_MEDIA attribute leaves the list null, not empty.
		Attribute addnlMedia = asset.getAttribute("ADDNL_MEDIA");
		this.additionalMediaExtn = null != addnlMedia ? addnlMedia.getValues() : null;
	}

	/**
	 * @param id 
	 * @param assetType 
	 * @param parentId 
	 * @param assetUrl 
	 * @param accessType 
	 * @param titleAttrVal 
	 * @param isPublished 
	 * @param userId 
	 * @param downloadable 
	 */
	public DecryptedAssetInfo(long id, String assetType, Long parentId, String assetUrl, AccessTypeEnum accessType,
			String titleAttrVal, boolean isPublished, Long userId, boolean downloadable) {
		super(id);// an asset id, not to be confused with tokenId
		Assert.hasText(assetType);
		this.assetType = assetType;
		this.parentAssetId = parentId;
		this.url = assetUrl;
		this.accessType = accessType;
		this.title = titleAttrVal;
		this.published = isPublished;
		this.userId = userId;
		this.downloadable = downloadable;
		// Constructing with ids alone gives null extensions and a null entry point.
		this.additionalMediaExtn = null;
	}

	/**
	 * @return asset type
	 */
	public String getAssetType() {
		return assetType;
	}

	/**
	 * @return url for the stored entry point
	 */
	public String getUrl() {
		// A null entry point makes getUrl(String) return the bare url.
		return this.getUrl(entryPoint);
	}

	/**
	 * @return boolean
	 */
	public boolean isCompoundOrEbook() {
		// Blank types return false before AssetType.getInstance is called.
		return StringUtils.isNotBlank(assetType) && AssetType.getInstance(assetType).isCompoundOrEbook();
	}

	/**
	 * @param entryPoint
	 * @return url
	 */
	public String getUrl(String entryPoint) {
		// The entry point is appended only for compound or ebook assets; other types ignore it.
		if (StringUtils.isNotBlank(entryPoint) && this.isCompoundOrEbook())
			return this.url + "/" + entryPoint;
		else
			return this.url;
	}

	/**
	 * @return AccessTypeEnum
	 */
	public AccessTypeEnum getAccessType() {
		return accessType;
	}

	/**
	 * @return String title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return boolean
	 */
	public boolean isPublished() {
		return published;
	}

	/**
	 * @return boolean
	 */
	public boolean isDownloadable() {
		return downloadable;
	}

	/**
	 * @return Long userId
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * @return List<String>
	 */
	public List<String> getAdditionalMediaExtensions() {
		return this.additionalMediaExtn;
	}

	/**
	 * @return Long parent id
	 */
	public Long getParentAssetId() {
		return parentAssetId;
	}
}
