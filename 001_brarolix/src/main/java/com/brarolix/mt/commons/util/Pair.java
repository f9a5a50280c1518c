/*
 * Immutable two-value holder usable as a map key. getKey/getFirst and getValue/getSecond return
 * the same fields, and either part may be null.
 */
package com.brarolix.mt.commons.util;

import java.io.Serializable;

import org.apache.commons.lang.ObjectUtils;

/**
 * Two values; equal when both values are equal.
 */
public class Pair<K, V> implements Serializable {
	private static final long serialVersionUID = 1L;

	private final K key;
	private final V value;

	public Pair(K key, V value) {
		this.key = key;
		this.value = value;
	}

	public K getKey() {
		return key;
	}

	public V getValue() {
		return value;
	}

	public K getFirst() {
		return key;
	}

	public V getSecond() {
		return value;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Pair))
			return false;
		Pair<?, ?> that = (Pair<?, ?>) obj;
		// Type arguments are erased, so any Pair with equal parts matches, whatever its declared
		// types.
		return ObjectUtils.equals(key, that.key) && ObjectUtils.equals(value, that.value);
	}

	@Override
	public int hashCode() {
		// A null part hashes as 0, so Pair(null, null) hashes to 0.
		return ObjectUtils.hashCode(key) * 31 + ObjectUtils.hashCode(value);
	}

	@Override
	public String toString() {
		return "(" + key + ", " + value + ")";
	}
}
