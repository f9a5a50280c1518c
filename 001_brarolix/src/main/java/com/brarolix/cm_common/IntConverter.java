/*
 * Converts strings to Long and back; validate accepts any signed decimal that fits a long, so
 * "-42" passes while "9223372036854775808", "4.0" or null give false.
 */
package com.brarolix.cm_common;

public class IntConverter implements Converter {

    @Override
    public Object fromString(String s) {
        return new Long(s);
    }

    @Override
    public String toString(Object o) {
        return String.valueOf(o);
    }

    public long asLong(String s) {
        return Long.parseLong(s);
    }

    @Override
    public boolean validate(String s) {
        try {
            Long.parseLong(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

}
