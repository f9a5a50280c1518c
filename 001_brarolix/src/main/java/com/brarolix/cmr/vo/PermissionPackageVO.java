package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.util.ArrayList;
import java.util.List;

/**
 * A permission package row; the no-argument form starts with id -1, the same value the sequence
 * classes use before an id is assigned.
 */
public class PermissionPackageVO extends BaseVOWithID {
	
	private static final long serialVersionUID = 1L;
	
	private String disciplineCd;
	
	private String title;
	
	private String description;
	
	/**
	 * flag to distinguish addon items from regular items
	 */
	private boolean addonFlag;
	
	private String ISBNProductCd;
	
	/**
	 * Starts as an empty list rather than null, so callers can add ISBNs without a check unless
	 * setIsbnList passes null.
	 */
	private List<String> isbnList = new ArrayList<String>();
	
	/**
	 * Count carried with the package; nothing here keeps it in step with isbnList or any asset
	 * collection.
	 */
	private int assetsCount = 0;

	public PermissionPackageVO() {
		super(-1);
	}
	
	/**
	 * @param id
	 * @param disciplineCd
	 * @param title
	 * @param description
	 * @param assetsCount
	 * @param addonFlag
	 * @param ISBNProductCd
	 *
	 */
	public PermissionPackageVO(long id, String disciplineCd, String title, String description,
			int assetsCount, boolean addonFlag, String ISBNProductCd) {
		super(id);
		this.disciplineCd = disciplineCd;
		this.title = title;
		this.description = description;
		this.assetsCount = assetsCount;
		this.addonFlag = addonFlag;
		this.ISBNProductCd = ISBNProductCd;
	}

	/**
	 * Creates a non-addon package without an ISBN product code.
	 * @param id
	 * @param disciplineCd
	 * @param title
	 * @param description
	 * @param assetsCount
	 */
	public PermissionPackageVO(long id, String disciplineCd, String title, String description, int assetsCount) {
		// Defaults addonFlag to false and ISBNProductCd to null.
		this(id, disciplineCd, title, description, assetsCount, false, null);
	}

	/**
	 * @return the disciplineCd
	 */
	public String getDisciplineCd() {
		return disciplineCd;
	}

	/**
	 * @param disciplineCd the disciplineCd to set
	 */
	public void setDisciplineCd(String disciplineCd) {
		this.disciplineCd = disciplineCd;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the addonFlag
	 */
	public boolean getAddonFlag() {
		return addonFlag;
	}

	/**
	 * @param addonFlag the addonFlag to set
	 */
	public void setAddonFlag(boolean addonFlag) {
		this.addonFlag = addonFlag;
	}

	/**
	 * @return the ISBNProductCd
	 */
	public String getISBNProductCd() {
		return ISBNProductCd;
	}

	/**
	 * @param ISBNProductCd the ISBNProductCd to set
	 */
	public void setISBNProductCd(String ISBNProductCd) {
		this.ISBNProductCd = ISBNProductCd;
	}

	/**
	 * @return the isbnList
	 */
	public List<String> getIsbnList() {
		return isbnList;
	}

	/**
	 * @param isbnList the isbnList to set
	 */
	public void setIsbnList(List<String> isbnList) {
		this.isbnList = isbnList;
	}

	/**
	 * @return the assetsCount
	 */
	public int getAssetsCount() {
		return assetsCount;
	}

	/**
	 * @param assetsCount the assetsCount to set
	 */
	public void setAssetsCount(int assetsCount) {
		this.assetsCount = assetsCount;
	}

}
