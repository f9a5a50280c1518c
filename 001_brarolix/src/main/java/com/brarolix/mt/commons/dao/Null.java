package com.brarolix.mt.commons.dao;

/**
 * The database collection types of structs, with the number of fields of each struct.
 */
public enum Null {
	/**
	 * The arity sets the length of the array that StructArrayProxy builds for each item.
	 */
	INT_STRING_LIST(2), NAME_VALUE_LIST(2);

	private final int arity;

	private Null(int arity) {
		this.arity = arity;
	}

	public int getArity() {
		return arity;
	}
}
