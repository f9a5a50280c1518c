package com.brarolix.mt.commons.util;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * A range of dates; the end may be left open (null).
 */
public class DateRange implements Serializable {
	private static final long serialVersionUID = 1L;

	public final LocalDate from;
	public final LocalDate to;

	/**
	 * Neither date is checked, so either may be null and from may come after to.
	 */
	public DateRange(LocalDate from, LocalDate to) {
		this.from = from;
		this.to = to;
	}
}
