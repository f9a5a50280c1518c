package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.AssetTag;

import java.io.Serializable;

import org.springframework.validation.Errors;

/**
 * Part of the subTree delete method set: deleteSubTree(). This class is
 * intended to hold some data interesting in association with the results of the
 * sub tree delete tried.
 */
public class DeleteResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private static enum PropertyEnum {
		NODES, VOCAB, ASSOCIATED, NODELETEASSOC;
	}

	public int countNodes;
	public int countVocabEntries;
	public int countAssociated;
	public int countAssociatedNotDeleted;
	/**
	 * setValue has no key for this counter, so it can only be set directly.
	 */
	public int countMediaFailed;

	/**
	 * Starts as an empty array rather than null, so it can be iterated without a null check.
	 */
	public AssetTag[] assetsDeleted = new AssetTag[0];

	public Errors errors;

	/**
	 * @param name -
	 * @param value -
	 */
	public void setValue(String name, int value) {
		// An unknown name throws IllegalArgumentException and a null name throws
		// NullPointerException.
		switch (PropertyEnum.valueOf(name)) {
		case NODES:
			countNodes = value;
			break;
		case VOCAB:
			countVocabEntries = value;
			break;
		case ASSOCIATED:
			countAssociated = value;
			break;
		case NODELETEASSOC:
			countAssociatedNotDeleted = value;
			break;
		}
	}
}
