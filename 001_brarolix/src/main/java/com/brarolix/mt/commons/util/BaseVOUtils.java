/*
 * Static shortcuts to BaseVOWithID.getIDs; both overloads return an empty array for null and keep
 * element order.
 */
package com.brarolix.mt.commons.util;

import com.brarolix.mt.commons.vo.BaseVOWithID;
import com.brarolix.mt.commons.vo.HasID;

import java.util.Collection;

/**
 * Helpers for value objects.
 */
public class BaseVOUtils {

	public static long[] getIDs(Collection<? extends HasID> items) {
		return BaseVOWithID.getIDs(items);
	}

	public static long[] getIDs(HasID[] items) {
		return BaseVOWithID.getIDs(items);
	}
}
