package com.brarolix.mt.commons.util;

/**
 * Class helpers.
 */
public class ClassUtils {

	/**
	 * @return the class, cast without a check to a class of the wanted type
	 */
	@SuppressWarnings("unchecked")
	public static <T> Class<T> castClass(Class<?> c) {
		return (Class<T>) c;
	}
}
