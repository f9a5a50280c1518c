package com.brarolix.mt.commons.vo;

import java.util.Iterator;

/**
 * A node of a tree that can be walked through its children.
 */
public interface Traversable {
	Traversable getFirstChild();

	/**
	 * getChildrenCount gives the number of children that can be asked for by index.
	 */
	Traversable getChild(int i);

	Iterator<? extends Traversable> getChildren();

	int getChildrenCount();
}
