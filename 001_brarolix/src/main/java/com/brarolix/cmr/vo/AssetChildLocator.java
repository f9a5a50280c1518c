/*
 * Immutable locator for one child, made of a dependency name and a non-negative position; the
 * constructor rejects a blank name or a negative position.
 */
package com.brarolix.cmr.vo;

import org.springframework.util.Assert;

/**
 * VO Object containing atributing to specify a child
 *
 */
public class AssetChildLocator {
	private static final long serialVersionUID = 1L;

	public final String depName;
	public final int pos;

	public AssetChildLocator(String depName, int pos) {
		this.depName = depName;
		Assert.hasText(depName, "depName must have text");
		this.pos = pos;
		Assert.isTrue(pos >= 0, "pos can't be negative");
	}

}
