package com.brarolix.mt.commons.lang;

/**
 * Array helpers: those of commons-lang.
 */
public class ArrayUtils extends org.apache.commons.lang.ArrayUtils {
}
