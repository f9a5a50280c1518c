package com.brarolix.mt.commons.vo;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Base of the value objects: serializable, with value-based equality over all fields.
 */
public abstract class BaseVO implements Serializable {
	private static final long serialVersionUID = 1L;

	protected BaseVO() {
	}

	@Override
	public boolean equals(Object obj) {
		// Compares every non-transient field, superclass ones included. Fields added by subclasses
		// therefore count in equals without an override.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	@Override
	public int hashCode() {
		// Reflective like equals, so the two stay consistent.
		return HashCodeBuilder.reflectionHashCode(this);
	}

	/**
	 * @return the reflective string of all fields
	 */
	protected String defaultToString() {
		return ToStringBuilder.reflectionToString(this);
	}

	@Override
	public String toString() {
		return defaultToString();
	}
}
