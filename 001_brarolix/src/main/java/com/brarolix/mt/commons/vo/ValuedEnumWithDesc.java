/*
 * Extends a Commons Lang valued enum constant, which carries a name and an int value, with a
 * description and an optional array of extra strings.
 */
package com.brarolix.mt.commons.vo;

import org.apache.commons.lang.enums.ValuedEnum;

/**
 * A valued enumeration constant with a description and optional extra data.
 */
public abstract class ValuedEnumWithDesc extends ValuedEnum {
	private static final long serialVersionUID = 1L;

	private final String description;
	private final String[] data;

	protected ValuedEnumWithDesc(String name, int value, String desc) {
		// The shorter constructor leaves the extra data null.
		this(name, value, desc, null);
	}

	protected ValuedEnumWithDesc(String name, int value, String desc, String[] data) {
		super(name, value);
		this.description = desc;
		this.data = data;
	}

	public String getDescription() {
		return description;
	}
}
