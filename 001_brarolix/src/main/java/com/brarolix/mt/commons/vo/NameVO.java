/*
 * Holds a person's first name, middle initial and last name as plain mutable strings, with one
 * getter and setter each. Nothing is checked, so any of them may be null.
 */
package com.brarolix.mt.commons.vo;

/**
 * A person's name.
 */
public class NameVO extends BaseVO {
	private static final long serialVersionUID = 1L;

	private String firstName;
	private String middleInitial;
	private String lastName;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleInitial() {
		return middleInitial;
	}

	public void setMiddleInitial(String middleInitial) {
		this.middleInitial = middleInitial;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
}
