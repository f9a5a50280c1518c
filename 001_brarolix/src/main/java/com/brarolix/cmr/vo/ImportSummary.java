package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.BaseVO;
import com.brarolix.mt.commons.vo.BaseVOWithID;

/**
 * Summary of an Upload operation.
 *
 */
public class ImportSummary extends BaseVO {
	
	private static final long serialVersionUID = 1L;
	private int totalCnt;
	private int topLevelCnt;
	private Asset[] rootAssets;
	
	/**
	 * Represents the results of uploading an Asset Hierarchy
	 * 
	 * @param assets
	 */
	public ImportSummary(Asset[] assets) {
		// A null array leaves both counts at zero and rootAssets null, so getRootAssets and
		// getRootAssetIds can see null.
		if (assets == null)
			return;
		this.topLevelCnt = assets.length;
		this.rootAssets = new Asset[topLevelCnt];
		for(int i=0; i<assets.length; i++) {
			// Each root contributes its own getTotalChildrenCnt(true), so totalCnt sums whole
			// hierarchies while topLevelCnt counts only roots.
			this.totalCnt += assets[i].getTotalChildrenCnt(true);
			this.rootAssets[i] = assets[i].makeCopy();
		}
	}

	public Asset[] getRootAssets () {
		return this.rootAssets;
	}

	public long[] getRootAssetIds() {
		return BaseVOWithID.getIDs(rootAssets);
	}

	/**
	 * @return the totalCnt
	 */
	public int getTotalCnt() {
		return totalCnt;
	}

	/**
	 * @return the topLevelCnt
	 */
	public int getTopLevelCnt() {
		return topLevelCnt;
	}

}
