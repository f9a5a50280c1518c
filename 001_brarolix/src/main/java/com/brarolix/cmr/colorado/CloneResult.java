package com.brarolix.cmr.colorado;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the subTree clone method set: cloneAnySubTree(). This class is
 * intended to hold all of the interesting numerical data about the results of
 * the sub tree copy performed.
 */
public class CloneResult implements Serializable {
	/**
	 * PropertyEnum names are the only keys setValue accepts.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Constant names must match the strings passed to setValue, because valueOf is case-sensitive.
	 */
	private static enum PropertyEnum {
		NODES, ASSOCIATED, VOCAB, QLITE, SSHMEDIA, EMBEDDED;
	}
	/** map<nodeOrigId, nodeNewId> the guts of this feature */
	public Map<Long, Long> nodeMap = new HashMap<>();
	public int clonedNodesCount;
	public int replicatedAssociatedCount;
	public int clonedVocabCount;
	public int clonedQuestionsCount;
	public int clonedSSHMediaCount;

    public int embeddedReferenceCount;

    /**
     * @param name -
     * @param value -
     */
    public void setValue(String name, int value) {
		// An unknown name throws IllegalArgumentException and a null name throws
		// NullPointerException; no counter is changed in either case.
		switch (PropertyEnum.valueOf(name)) {
		case NODES: clonedNodesCount = value; break;
		case ASSOCIATED: replicatedAssociatedCount = value; break;
		case VOCAB: clonedVocabCount = value; break;
		case QLITE: clonedQuestionsCount = value; break;
		case SSHMEDIA: clonedSSHMediaCount = value; break;
        case EMBEDDED: embeddedReferenceCount = value; break;
        }
	}
}
