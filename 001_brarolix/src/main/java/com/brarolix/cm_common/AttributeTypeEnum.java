package com.brarolix.cm_common;

import org.springframework.util.Assert;

/**
 * Attribute types e.g. string, integer, etc.
 */
public final class AttributeTypeEnum extends org.apache.commons.lang.enums.Enum {

	private static final long serialVersionUID = 2L;

	/**
	 * Some sort of string, i.e. the most default type.
	 */
	public static final AttributeTypeEnum STRING = new AttributeTypeEnum("STRING",
			new StringConverter());
	/**
	 * Integer.
	 */
	public static final AttributeTypeEnum INT = new AttributeTypeEnum("INT",
			new IntConverter());
	/**
	 * Float, double.
	 */
	public static final AttributeTypeEnum DECIMAL = new AttributeTypeEnum("DECIMAL",
			new DecimalConverter());
	/**
	 * 0 or 1, true/false or something.
	 */
	public static final AttributeTypeEnum BOOLEAN = new AttributeTypeEnum("BOOLEAN",
			new BooleanConverter());
	/**
	 * String the value of which is expected to be specified in attribute
	 * definition.
	 */
	public static final AttributeTypeEnum ENUM = new AttributeTypeEnum("ENUM",
			new StringConverter());
	/**
	 * Date only.
	 */
	public static final AttributeTypeEnum DATE = new AttributeTypeEnum("DATE",
			new DateTimeConverter("yyyy-MM-dd"));
	/**
	 * Date and time with second precision.
	 */
	public static final AttributeTypeEnum TIMESTAMP = new AttributeTypeEnum(
			"TIMESTAMP", new DateTimeConverter("yyyy-MM-dd HH:mm:ss"));

	/**
	 * Transient, but commons-lang Enum deserialization resolves to the shared constant, which
	 * restores the converter.
	 */
	public final transient Converter converter;

	public static AttributeTypeEnum getEnum(String name) {
		// Returns null for an unknown name.
		return (AttributeTypeEnum) getEnum(AttributeTypeEnum.class, name);
	}

	private AttributeTypeEnum(final String name, final Converter c) {
		super(name);
		this.converter = c;
	}

	public void validateAndRaise(String s) {
		// The message includes the rejected value and this type's name.
		Assert.isTrue(converter.validate(s),
				"value <" + s + "> is not compatible with the type " + getName());
	}
}
