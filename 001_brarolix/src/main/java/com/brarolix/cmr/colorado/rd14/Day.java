/*
 * Represents one day node of a table of contents, located by unit number, week number and day
 * number, with an optional calendar date. Equality and hashing use only those three numbers, so
 * two Days with different dates or asset ids compare equal.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.cmr.vo.Asset;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.joda.time.LocalDate;
import org.springframework.util.Assert;

public class Day extends TOCNodeBase
{
	private static final long serialVersionUID = 1L;
	
	private LocalDate date;
	private final int unitNo;
	private final int weekNo;
	
	public Day(long assetId, int number, LocalDate date, int unitNo, int weekNo)
	{
		super(assetId, number);
		this.date = date;
		// Unit and week numbers must be 0 or greater; the date is not checked and may be null.
		Assert.isTrue(unitNo > -1, "Invalid unitNo");
		this.unitNo = unitNo;
		Assert.isTrue(weekNo > -1, "Invalid weekNo");
		this.weekNo = weekNo;
	}
	
	public Day(int number, LocalDate date, int unitNo, int weekNo)
	{
		// Used when no asset is bound yet; the asset id is -1.
		this(-1l, number, date, unitNo, weekNo);
	}
	
	/**
	 * Package-private builder from a lesson asset's temporary properties. It throws if any
	 * property is missing and sets the day number from the argument.
	 */
	Day(Asset lesson, int dayNo)
	{
		this(dayNo,
				(LocalDate)lesson.getInternalTempPropertyNotNull("CAL_DATE"),
				(Integer)lesson.getInternalTempPropertyNotNull("UNIT_NO"),
				(Integer)lesson.getInternalTempPropertyNotNull("WEEK_NO"));
	}
	
	public LocalDate getDate()
	{
		return date;
	}
	
	public int getUnitNo()
	{
		return unitNo;
	}
	
	public int getWeekNo()
	{
		return weekNo;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof Day))
		{
			return false;
		}
		Day that = (Day) o;
		return (this.unitNo == that.unitNo && this.weekNo == that.weekNo && this.getNumber() == that.getNumber());
	}
	
	@Override
	public int hashCode()
	{
		// For example, unit 2, week 3, day 4 gives 62 + 39 + 4 = 105. Different days can share a
		// hash, such as unit 0/week 1/day 0 and unit 0/week 0/day 13, which both give 13.
		return (this.unitNo * 31 + this.weekNo * 13 + this.getNumber());
	}
	
	@Override
	public String toString()
	{
		return new ToStringBuilder(this)
			.append("assetId", id)
			.append("u/w/d", StringUtils.join(new Object[] {unitNo, weekNo, getNumber()}, '/'))
			.append("date", this.date)
			.toString();
	}

}
