/*
 * Maps Boolean values to the strings "Y" and "N" and back; only an exact "Y" reads as true, so
 * null, "y" or "yes" all give false.
 */
package com.brarolix.cm_common;

import org.springframework.util.Assert;

public class BooleanConverter implements Converter {

    @Override
    public Object fromString(String s) {
        return "Y".equals(s);
    }

    @Override
    public String toString(Object o) {
        if (o == null) {
            return null;
        }

        if (o instanceof String) {
            String str = (String) o;
            if (validate(str)) {
                return str;
            } else {
                // Other strings go through Boolean.valueOf: "true" in any case becomes "Y", and
                // anything else, such as "yes", becomes "N".
                o = Boolean.valueOf(str);
            }
        }

        Assert.isInstanceOf(Boolean.class, o, o + " is neither String nor Boolean");
        return o == null ? null : ((Boolean) o).booleanValue() ? "Y" : "N";
    }

    public boolean asBoolean(Object obj) {
        // Non-strings, Boolean.TRUE included, give false.
        if (!(obj instanceof String)) {
            return false;
        }
        return (Boolean) fromString((String)obj);
    }

    @Override
    public boolean validate(String s) {
        return "Y".equals(s) || "N".equals(s);
    }

}
