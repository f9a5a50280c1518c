package com.brarolix.cmr.comparator;

import com.brarolix.cmr.IAsset;

import java.util.Comparator;

import org.springframework.util.comparator.NullSafeComparator;

/**
 * Compares two assets by evaluating a constant expression on each. By default, null values go at the bottom.
 * This behavior can be inverted.
 *
 */
public abstract class BaseAssetComparator implements Comparator<IAsset> {

	private static final long serialVersionUID = 1L;

	/**
	 * Whether to inclue null values on top or at the bottom
	 */
	protected final boolean nullsFirst;

	/**
	 * Comparator to use
	 */
	private final Comparator cmp;

	/**
	 * Defaults to nulls at the bottom.
	 */
	protected BaseAssetComparator() {
		this(false);
	}

	protected BaseAssetComparator(boolean nullsFirst) {
		super();
		this.nullsFirst = nullsFirst;
		// Both sides evaluating to null compare equal; non-null keys are compared by natural
		// order, so eval must return mutually Comparable values.
		cmp = nullsFirst
				? NullSafeComparator.NULLS_LOW
				: NullSafeComparator.NULLS_HIGH;
	}

	@Override
	public int compare(IAsset a1, IAsset a2) {
		// Each asset is evaluated once per comparison, so eval runs about twice per compare call
		// during a sort.
		return cmp.compare(eval(a1), eval(a2));
	}

	/**
	 * Return a constant expression on the asset, to be used as the sorting key.
	 * @param a Asset. May be null. Implementers may choose to throw a NullPointerException.
	 * @return The expression, evaluated on the given asset. May be null.
	 */
	protected abstract Object eval(IAsset a);

}
