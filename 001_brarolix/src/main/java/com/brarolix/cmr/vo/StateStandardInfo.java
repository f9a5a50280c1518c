/*
 * Holds the search metadata of a state standard document. The id is the root node id. The
 * constructor routes every value through the setters, so the same checks apply at build time and
 * on later updates.
 */
package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.util.Pair;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import org.springframework.util.Assert;

/**
 * Useful meta-data fields related to the asset used for searching.
 *
 */
public class StateStandardInfo extends BaseVOWithID {
	
	private static final long serialVersionUID = 1L;
	private String documentTitle;
	private Pair<String, String> state; // code -> name
	private String subject;
	private int year;
	
	/**
	 * All mandatory
	 * @param rootNodeId
	 * @param documentTitle
	 * @param state
	 * @param subject
	 * @param year
	 */
	public StateStandardInfo(long rootNodeId, String documentTitle, Pair<String, String> state, String subject, int year) {
		super(rootNodeId);
		// Calling the setters here makes a bad argument fail construction with
		// IllegalArgumentException.
		this.setDocumentTitle(documentTitle);
		this.setState(state);
		this.setSubject(subject);
		this.setYear(year);
	}
	
	/*
	 * property accessor methods
	 */

	public String getDocumentTitle() {
		return documentTitle;
	}

	public void setDocumentTitle(String documentTitle) {
		// Spring's hasText rejects null, empty and whitespace-only titles.
		Assert.hasText(documentTitle);
		this.documentTitle = documentTitle;
	}

	public String getStateCode() {
		// state cannot be null here, since the constructor sets it through setState, which asserts
		// it.
		return state.getKey();
	}

	public String getStateName() {
		return state.getValue();
	}
	
	public void setState(Pair<String, String> state) {
		Assert.notNull(state, "state info required");
		// Both the code and the name must contain text, for example a pair such as ("CA",
		// "California").
		Assert.hasText(state.getKey(), "state code required");
		Assert.hasText(state.getValue(), "state name required");
		this.state = state;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		Assert.hasText(subject);
		this.subject = subject;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		// The year is not checked; zero or negative values are accepted.
		this.year = year;
	}
}
