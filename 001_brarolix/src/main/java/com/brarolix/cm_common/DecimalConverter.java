/*
 * Converts strings to BigDecimal and back; validate accepts exactly what the BigDecimal
 * constructor accepts, so "1.5E3" passes while "1,5" and null give false.
 */
package com.brarolix.cm_common;

import java.math.BigDecimal;

public class DecimalConverter implements Converter {

    @Override
    public Object fromString(String s) {
        return asBigDecimal(s);
    }

    @Override
    public String toString(Object o) {
        return String.valueOf(o);
    }

    public BigDecimal asBigDecimal(String s) {
        return new BigDecimal(s);
    }

    @Override
    public boolean validate(String s) {
        try {
            asBigDecimal(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

}
