package com.brarolix.mt.commons.vo;

import java.io.Serializable;

import org.springframework.util.Assert;

/**
 * A namespace of a product's data: a kind and an id, such as a course.
 */
public final class Namespace implements Serializable {
	private static final long serialVersionUID = 1L;

	public static enum KindEnum {
		PRODUCT, COURSE
	}

	private final KindEnum kind;
	private final long id;

	public Namespace(KindEnum kind, long id) {
		// Checked here because equals, hashCode and toString all use kind, and hashCode would fail
		// on a null one.
		Assert.notNull(kind, "kind is required");
		this.kind = kind;
		this.id = id;
	}

	/**
	 * @throws IllegalArgumentException unless the namespace is a course
	 */
	public static void assertIsCourse(Namespace namespace) {
		// A null namespace fails this check too, so callers need no null test of their own.
		Assert.isTrue(namespace != null && namespace.kind == KindEnum.COURSE, "A course namespace is required");
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Namespace && ((Namespace) obj).kind == kind && ((Namespace) obj).id == id;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int, the same way Long.hashCode does.
		return kind.hashCode() * 31 + (int) (id ^ id >>> 32);
	}

	@Override
	public String toString() {
		return kind + ":" + id;
	}
}
