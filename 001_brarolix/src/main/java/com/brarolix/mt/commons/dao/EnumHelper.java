package com.brarolix.mt.commons.dao;

import org.apache.commons.lang.ObjectUtils;

/**
 * Reads enum constants back from their database form.
 */
public class EnumHelper {

	/**
	 * @return the constant named by the code in upper case, or null for a null or unknown code
	 */
	public static <E extends Enum<E>> E fromDBUpperCase(Class<E> cls, String code) {
		if (code == null)
			return null;
		try {
			// The code is upper-cased, so monday and Monday both give MONDAY. toUpperCase uses the
			// default locale.
			return Enum.valueOf(cls, code.toUpperCase());
		} catch (IllegalArgumentException e) {
			// An unknown code gives null instead of the exception from valueOf.
			return null;
		}
	}

	/**
	 * @return the constant whose {@link DBAware#toDB()} equals the value, or null
	 */
	public static <E extends Enum<E> & DBAware> E fromDBBasedOnToDB(Class<E> cls, Object value) {
		// Scans in declaration order. If two constants share a database form, the first declared
		// one wins.
		for (E constant : cls.getEnumConstants()) {
			if (ObjectUtils.equals(constant.toDB(), value))
				return constant;
		}
		return null;
	}
}
