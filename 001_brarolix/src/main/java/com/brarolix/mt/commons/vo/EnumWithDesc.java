/*
 * Adds a fixed description to a Commons Lang named enum constant. The name goes to the superclass
 * and the description is kept here.
 */
package com.brarolix.mt.commons.vo;

import org.apache.commons.lang.enums.Enum;

/**
 * A named enumeration constant with a description.
 */
public abstract class EnumWithDesc extends Enum {
	private static final long serialVersionUID = 1L;

	private final String description;

	protected EnumWithDesc(String name, String desc) {
		super(name);
		this.description = desc;
	}

	public String getDescription() {
		return description;
	}
}
