/*
 * Holds the outcome of one CMS promotion, meaning counts of promoted nodes, associated assets
 * promoted and not promoted, embedded items promoted and processed media, plus any validation
 * errors. Values arrive either all at once through the full constructor or through the no-arg
 * constructor followed by the mutators.
 */
package com.brarolix.cmr.colorado;

import java.io.Serializable;

import org.springframework.validation.Errors;

/**
 * Result of a CMS promotion.
 * 
 */
public class CMSPromoteResult implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int cntNodesPromoted;
	private int cntAssociatedPromoted;
	private int cntAssociatedNotPromoted;
	private int cntEmbeddedPromoted;
	private int cntProcessedMedia;

	/**
	 * Spring validation errors gathered during the promotion; stays null when built with the
	 * no-arg constructor and never set.
	 */
	Errors errors;

	/**
	 * Leaves every count at zero and errors null, for callers that fill in the result step by
	 * step.
	 */
	public CMSPromoteResult() {
		// empty
	}

	/**
	 * Constructor.
	 * 
	 * @param cntNodesPromoted
	 * @param cntAssociatedPromoted
	 * @param cntAssociatedNotPromoted
	 * @param cntEmbeddedPromoted
	 * @param cntProcessedMedia
	 * @param errors
	 */
	public CMSPromoteResult(int cntNodesPromoted, int cntAssociatedPromoted, int cntAssociatedNotPromoted, int cntEmbeddedPromoted, int cntProcessedMedia, Errors errors) {
		this.cntNodesPromoted = cntNodesPromoted;
		this.cntAssociatedPromoted = cntAssociatedPromoted;
		this.cntAssociatedNotPromoted = cntAssociatedNotPromoted;
		this.cntEmbeddedPromoted = cntEmbeddedPromoted;
		this.cntProcessedMedia = cntProcessedMedia;
		this.errors = errors;
	}

	public void setCntNodesPromoted(int cntNodesPromoted) {
		this.cntNodesPromoted = cntNodesPromoted;
	}

	public void setCntAssociatedPromoted(int cntAssociatedPromoted) {
		this.cntAssociatedPromoted = cntAssociatedPromoted;
	}

	public void setCntAssociatedNotPromoted(int cntAssociatedNotPromoted) {
		this.cntAssociatedNotPromoted = cntAssociatedNotPromoted;
	}
	
	/**
	 * Adds to the current total instead of replacing it, so several passes can each contribute;
	 * for example, adding 2 then 3 leaves 5.
	 */
	public void addCntAssociatedNotPromoted(int cntAssociatedNotPromoted) {
		this.cntAssociatedNotPromoted += cntAssociatedNotPromoted;
	}

	public void setCntEmbeddedPromoted(int cntEmbeddedPromoted) {
		this.cntEmbeddedPromoted += cntEmbeddedPromoted;
	}

	public void setCntProcessedMedia(int cntProcessedMedia) {
		this.cntProcessedMedia += cntProcessedMedia;
	}
	
	public int getCntNodesPromoted() {
		return cntNodesPromoted;
	}

	public int getCntAssociatedPromoted() {
		return cntAssociatedPromoted;
	}

	public int getCntAssociatedNotPromoted() {
		return cntAssociatedNotPromoted;
	}

	public int getCntEmbeddedPromoted() {
		return cntEmbeddedPromoted;
	}
	
	public int getCntProcessedMedia() {
		return cntProcessedMedia;
	}

	public Errors getErrors() {
		return errors;
	}

	public void setErrors(Errors errors) {
		this.errors = errors;
	}
}
