/*
 * Converts Joda periods, durations and date-times to and from ISO 8601 text, and periods and
 * durations to and from seconds held as BigDecimal. Null input, and empty text, gives null.
 * Callers share the instance from getInstance.
 */
package com.brarolix.cmi.vo;

import java.math.BigDecimal;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;

public class DateTimeHelper {

	private static final DateTimeHelper INSTANCE = (new DateTimeHelper ());

	private final PeriodFormatter periodFormat;
	private final DateTimeFormatter dateTimeParser;
  private final DateTimeFormatter dateTimeFormat;

  public static DateTimeHelper getInstance () { return INSTANCE; }
	
	public DateTimeHelper () {
		periodFormat = ISOPeriodFormat.standard ();
		// The parser accepts several ISO forms, while the printer always writes a full date-time
		// with milliseconds and offset.
		dateTimeParser = ISODateTimeFormat.dateTimeParser ();
    dateTimeFormat = ISODateTimeFormat.dateTime ();
	}

	public Period parsePeriod (String s) {
		return (s == null || s.length () == 0 ? null
				: periodFormat.parsePeriod (s));
	}

  public String formatPeriod (Period p) {
    return (p == null ? null : periodFormat.print (p));
  }

  /**
   * Seconds become milliseconds, so 1.5 gives a period of 1500 ms. Digits beyond milliseconds are
   * dropped by longValue.
   */
  public Period parsePeriod (BigDecimal d) {
    return (d == null ? null : new Period (d.movePointRight (3).longValue ()));
  }

  /**
   * Only days, hours, minutes, seconds and millis are counted. P1DT2H gives (1*24+2)*3600*1000 =
   * 93600000 ms, which is 93600.000 seconds.
   */
  public BigDecimal convertPeriod (Period p) {
    return (p == null ? null : new BigDecimal (
        (((((p.getDays () * 24L) + p.getHours ()) * 60) + p.getMinutes ()) * 60 + p.getSeconds ()) * 1000 + p.getMillis ()).movePointLeft (3));
  }

	public DateTime parseDateTime (String s) {
		return (s == null || s.length () == 0 ? null : dateTimeParser
				.parseDateTime (s));
	}

  public String formatDateTime (DateTime date) {
    return (date == null ? null : dateTimeFormat.print (date));
  }

  public Duration parseDuration (BigDecimal d) {
    return (d == null ? null : new Duration (d.movePointRight (3).longValue ()));
  }

  public BigDecimal convertDuration (Duration d) {
    // Milliseconds become seconds, so 2500 ms gives 2.500.
    return (d == null ? null : new BigDecimal (d.getMillis()).movePointLeft(3));
  }
}
