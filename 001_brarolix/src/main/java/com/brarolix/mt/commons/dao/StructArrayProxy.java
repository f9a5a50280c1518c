package com.brarolix.mt.commons.dao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.util.Assert;

/**
 * A collection of items as an array of structs of a database collection type, for a SQL ARRAY
 * parameter.
 */
public abstract class StructArrayProxy<T> {

	private final List<Object[]> structs;

	protected StructArrayProxy(Null type, Collection<T> items) {
		Assert.notNull(type);
		// A null type or collection fails before any item is converted.
		Assert.notNull(items);
		structs = new ArrayList<Object[]>(items.size());
		for (T item : items) {
			// Each item gets a fresh array of the type's arity. Slots that convert leaves unfilled
			// stay null.
			Object[] struct = new Object[type.getArity()];
			convert(item, struct);
			structs.add(struct);
		}
	}

	/**
	 * Fills the fields of the struct from the item.
	 */
	protected abstract void convert(T item, Object[] struct);
}
