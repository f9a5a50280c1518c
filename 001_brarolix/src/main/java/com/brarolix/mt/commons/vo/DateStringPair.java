package com.brarolix.mt.commons.vo;

import com.brarolix.mt.commons.util.Pair;

import org.joda.time.LocalDate;

/**
 * A date with a name, such as a holiday.
 */
public class DateStringPair extends Pair<LocalDate, String> {
	private static final long serialVersionUID = 1L;

	/**
	 * The date is the pair's first value and the name its second.
	 */
	public DateStringPair(LocalDate date, String name) {
		super(date, name);
	}
}
