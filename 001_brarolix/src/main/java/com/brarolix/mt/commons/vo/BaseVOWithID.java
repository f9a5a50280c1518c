package com.brarolix.mt.commons.vo;

import java.util.Collection;

import org.springframework.util.Assert;

/**
 * A value object identified by its id; -1 marks an id that is not set. Equality, hash code and
 * order go by the runtime class and the id alone.
 */
public abstract class BaseVOWithID extends BaseVO implements HasID, Comparable<BaseVOWithID> {
	private static final long serialVersionUID = 1L;

	protected long id;

	protected BaseVOWithID() {
		this(-1);
	}

	protected BaseVOWithID(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	/**
	 * Sets the id; it must not be set yet (see {@link #resetId()}).
	 */
	public void setId(long id) {
		// An assigned id cannot be overwritten; a second set throws IllegalStateException unless
		// resetId is called first.
		Assert.state(this.id == -1, "The id is already set");
		this.id = id;
	}

	public void resetId() {
		id = -1;
	}

	@Override
	public boolean equals(Object obj) {
		// Uses getClass rather than instanceof, so objects of different subclasses with the same
		// id are not equal.
		return obj != null && obj.getClass() == getClass() && ((BaseVOWithID) obj).id == id;
	}

	@Override
	public int hashCode() {
		// Folds the high and low halves of the id together, as Long.hashCode does.
		return (int) (id ^ id >>> 32);
	}

	public int compareTo(BaseVOWithID that) {
		// Long.compare avoids the overflow that subtracting two long ids could cause.
		return Long.compare(id, that.id);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[id=" + id + "]";
	}

	public static long[] getIDs(HasID[] items) {
		if (items == null)
			return new long[0];
		long[] ids = new long[items.length];
		for (int i = 0; i < items.length; i++)
			ids[i] = items[i].getId();
		return ids;
	}

	public static long[] getIDs(Collection<? extends HasID> items) {
		// A null collection gives an empty array, not null.
		return items == null ? new long[0] : getIDs(items.toArray(new HasID[items.size()]));
	}
}
