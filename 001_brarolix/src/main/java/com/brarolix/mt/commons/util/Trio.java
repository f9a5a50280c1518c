/*
 * Immutable three-value holder with the same null-tolerant equality and hashing as Pair, so it can
 * serve as a composite map key.
 */
package com.brarolix.mt.commons.util;

import java.io.Serializable;

import org.apache.commons.lang.ObjectUtils;

/**
 * Three values; equal when all three values are equal.
 */
public class Trio<A, B, C> implements Serializable {
	private static final long serialVersionUID = 1L;

	private final A first;
	private final B second;
	private final C third;

	public Trio(A first, B second, C third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}

	public C getThird() {
		return third;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Trio))
			return false;
		Trio<?, ?, ?> that = (Trio<?, ?, ?>) obj;
		// Compares part by part; Trio(1, null, "x") equals another Trio(1, null, "x") because null
		// parts count as equal.
		return ObjectUtils.equals(first, that.first) && ObjectUtils.equals(second, that.second)
				&& ObjectUtils.equals(third, that.third);
	}

	@Override
	public int hashCode() {
		// Folds the parts in order with factor 31, so swapping first and second usually changes
		// the hash.
		return (ObjectUtils.hashCode(first) * 31 + ObjectUtils.hashCode(second)) * 31 + ObjectUtils.hashCode(third);
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ", " + third + ")";
	}
}
