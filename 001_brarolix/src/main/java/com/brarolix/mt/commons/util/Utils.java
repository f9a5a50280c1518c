package com.brarolix.mt.commons.util;

import java.util.Collection;

import org.springframework.util.Assert;

/**
 * General helpers.
 */
public class Utils {

	/**
	 * @throws IllegalArgumentException if the collection is null or empty or holds a null element
	 */
	public static void assertNotEmptyAndNoEmptyElements(Collection<?> items) {
		Assert.notEmpty(items, "The collection must not be empty");
		// Runs after notEmpty, so a null collection fails on the first check.
		Assert.isTrue(!items.contains(null), "The collection must not hold null elements");
	}

	/**
	 * @return the first argument that is not null, or null
	 */
	public static Object firstNotNull(Object... values) {
		// Checked in argument order; no arguments gives null.
		for (Object value : values) {
			if (value != null)
				return value;
		}
		return null;
	}
}
