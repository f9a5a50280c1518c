/*
 * AssetStatusInfo is a status snapshot for one asset, keyed by its id through BaseVOWithID. The
 * constructor routes status and show-in-search through their setters, so both must be non-null
 * from the start. It then encodes the asset id, and the shadow id when present, into secure ids
 * with AssetLocator, exactly once. Later setShadowId calls change only the raw id, not the encoded
 * shadow secure id.
 */
package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.AssetLocator;
import com.brarolix.cmr.colorado.AssetStatusEnum;
import com.brarolix.cmr.colorado.ShowInSearchEnum;
import com.brarolix.mt.commons.util.UnexpectedServiceException;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.io.IOException;
import java.util.Date;

import org.springframework.util.Assert;

public class AssetStatusInfo extends BaseVOWithID {

	private static final long serialVersionUID = 1L;
	
	private AssetStatusEnum status;
	private ShowInSearchEnum showInSearch;
	private boolean publicFlag;
	private boolean marketingFlag;
	private Date pubDate;
	private Long shadowId;
	private String secureId;
	private String shadowSecureId;
	
	public AssetStatusInfo(long assetId, AssetStatusEnum status, ShowInSearchEnum showInSearch, boolean publicFlag, boolean marketingFlag, Date pubDate, Long shadowId) {
		super(assetId);
		setStatus(status);
		setShowInSearch(showInSearch);
		setPublicFlag(publicFlag);
		setMarketingFlag(marketingFlag);
		setPubDate(pubDate);
		setShadowId(shadowId);
		// Encoding failures surface as an UnexpectedServiceException. Because the constructor
		// declares no checked exception, this wrapper must be unchecked.
		try {
	            secureId = new AssetLocator(assetId).encode();
	            // Without a shadow id, shadowSecureId stays null, which is what getRealSecureId
	            // tests.
	            if (shadowId != null)
	            	shadowSecureId = new AssetLocator(shadowId.longValue()).encode();
        } catch (IOException e) {
	            throw new UnexpectedServiceException("Failed to generate secure ID",e);
        }
	}

	public AssetStatusEnum getStatus() {
		return status;
	}

	public void setStatus(AssetStatusEnum status) {
		// Spring's Assert.notNull throws IllegalArgumentException, so a null status fails both
		// here and in the constructor.
		Assert.notNull(status);
		this.status = status;
	}

	public ShowInSearchEnum getShowInSearch() {
		return showInSearch;
	}

	public void setShowInSearch(ShowInSearchEnum showInSearch) {
		Assert.notNull(showInSearch);
		this.showInSearch = showInSearch;
	}

	public boolean isPublicFlag() {
		return publicFlag;
	}

	public void setPublicFlag(boolean publicFlag) {
		this.publicFlag = publicFlag;
	}

	public boolean isMarketingFlag() {
		return marketingFlag;
	}

	public void setMarketingFlag(boolean marketingFlag) {
		this.marketingFlag = marketingFlag;
	}

	public Date getPubDate() {
		return pubDate;
	}

	public void setPubDate(Date pubDate) {
		this.pubDate = pubDate;
	}

	public Long getShadowId() {
		return shadowId;
	}

	public void setShadowId(Long shadowId) {
		this.shadowId = shadowId;
	}

	public String getSecureId() {
		return secureId;
	}

	public String getShadowSecureId() {
		return shadowSecureId;
	}

	/**
	 * For example, with shadowId null this yields secureId; with a shadow given it yields the
	 * shadow's encoded id.
	 */
	public String getRealSecureId() {
		return shadowSecureId != null ? shadowSecureId : secureId;
	}

	@Override
	public String toString() {
		return defaultToString();
	}
	
}
