package com.brarolix.cmr.comparator;

import com.brarolix.cmr.IAsset;

import org.springframework.util.Assert;

/**
 * Compares assets by the default text of the asset reached by following a dependency path. It could have a variable
 * number of levels. If any of them return null, the expression evaluates to null.
 *
 */
public class TextComparator extends BaseAssetComparator {

	private static final long serialVersionUID = 1L;

	/**
	 * Dependency path.
	 */
	private String[] depPath;

	public TextComparator(String... depPath) {
		super();
		this.depPath = depPath;
		// An empty path would make eval return the asset's own text.
		Assert.notEmpty(depPath, "At least one level of dependency expected");
	}

	@Override
	protected Object eval(IAsset a) {
		int i = 0;
		// Stops early once a level yields null, so a missing link anywhere gives a null key.
		while (a != null && i < depPath.length) {
			a = a.firstChild(depPath[i]);
			i++;
		}

		return a == null
				? null
				: a.defaultText();
	}

}
