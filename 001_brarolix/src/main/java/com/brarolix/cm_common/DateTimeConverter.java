/*
 * Converts between Date objects and strings in one pattern fixed at construction, parsing
 * strictly. A String given to toString is only checked and is returned unchanged.
 */
package com.brarolix.cm_common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.time.FastDateFormat;
import org.springframework.util.Assert;

public class DateTimeConverter implements Converter {

    private FastDateFormat fdf;

    public DateTimeConverter(String format) {
        Assert.hasText(format, "format is required");
        fdf = FastDateFormat.getInstance(format);
    }

    private Date parse(String s) throws ParseException {
        // A new SimpleDateFormat is built for each parse because that class is not thread-safe;
        // the shared FastDateFormat is used only to format and to supply the pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(fdf.getPattern());
        // Strict parsing, so an out-of-range field such as "13" as a month fails instead of
        // rolling over into another date.
        sdf.setLenient(false);
        return sdf.parse(s);
    }

    @Override
    public Object fromString(String s) {
        if (s == null) {
            return null;
        }
        try {
            return parse(s);
        } catch (ParseException e) {
            // A parse failure becomes IllegalArgumentException, with the ParseException kept as
            // its cause.
            throw new IllegalArgumentException("Invalid string: " + s, e);
        }
    }

    @Override
    public String toString(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof String) {
            // only checks that the string parses; the string is returned unchanged
            fromString((String) o);
            return (String) o;
        }

        // Any type other than String or Date fails here with IllegalArgumentException.
        Assert.isInstanceOf(Date.class, o);
        return fdf.format((Date) o);
    }

    public Date asDateTime(String s) {
        return (Date)fromString(s);
    }

    @Override
    public boolean validate(String s) {
        // Catches any Exception, so null, on which the parser throws NullPointerException, yields
        // false; with pattern yyyy-MM-dd, "2021-02-30" also yields false.
        try {
            parse(s);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
