/*
 * Comparator for object arrays that puts nulls first at both levels; elements at the same index
 * must be mutually Comparable.
 */
package com.brarolix.mt.commons.util;

import java.util.Comparator;

/**
 * Orders arrays element by element, then by length; null comes first.
 */
public class ArrayComparator implements Comparator<Object[]> {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int compare(Object[] a, Object[] b) {
		if (a == null || b == null)
			return a == b ? 0 : (a == null ? -1 : 1);
		for (int i = 0; i < Math.min(a.length, b.length); i++) {
			if (a[i] == null || b[i] == null) {
				if (a[i] != b[i])
					return a[i] == null ? -1 : 1;
				continue;
			}
			int c = ((Comparable) a[i]).compareTo(b[i]);
			if (c != 0)
				return c;
		}
		// All shared positions matched, so the shorter array comes first: {1,2} sorts before
		// {1,2,3}.
		return a.length - b.length;
	}
}
