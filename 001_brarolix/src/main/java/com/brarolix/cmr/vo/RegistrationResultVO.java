package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.BaseVO;

import org.springframework.validation.Errors;

/**
 * Outcome of registering one row: the row number, the resulting asset id and type, the file path,
 * related media asset ids, and any validation errors.
 */
public class RegistrationResultVO extends BaseVO {
	
	private static final long serialVersionUID = 1L;
	private int rowNumber;
	/**
	 * A boxed Long so that a row with no asset created can leave it null.
	 */
	private Long assetId;
	private String assetType;
	private String filePath;
	private long[] mediaAssetIds;
	/**
	 * Stays null until set; callers must check it before asking about errors.
	 */
	private Errors errors;

	/*
	 * property accessor methods
	 */

	/**
	 * @return the rowNumber
	 */
	public int getRowNumber() {
		return rowNumber;
	}

	/**
	 * @param rowNumber the rowNumber to set
	 */
	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

	/**
	 * @return the assetType
	 */
	public String getAssetType() {
		return assetType;
	}

	/**
	 * @param assetType the assetType to set
	 */
	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}

	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @param filePath the filePath to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @return the assetId
	 */
	public Long getAssetId() {
		return assetId;
	}

	/**
	 * @param assetId the assetId to set
	 */
	public void setAssetId(Long assetId) {
		this.assetId = assetId;
	}

	/**
	 * @return the errors
	 */
	public Errors getErrors() {
		return errors;
	}

	/**
	 * @param errors the errors to set
	 */
	public void setErrors(Errors errors) {
		this.errors = errors;
	}

	/**
	 * @return the mediaAssetIds
	 */
	public long[] getMediaAssetIds() {
		return mediaAssetIds;
	}

	/**
	 * @param mediaAssetIds the mediaAssetIds to set
	 */
	public void setMediaAssetIds(long[] mediaAssetIds) {
		this.mediaAssetIds = mediaAssetIds;
	}
}
