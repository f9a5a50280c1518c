/*
 * Converts typed values to and from strings and checks whether a string is convertible.
 */
package com.brarolix.cm_common;

public interface Converter {

    Object fromString(String s);

    String toString(Object o);

    boolean validate(String s);

}
