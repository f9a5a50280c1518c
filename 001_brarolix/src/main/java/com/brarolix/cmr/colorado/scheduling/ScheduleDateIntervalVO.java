package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.mt.commons.vo.BaseVO;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.springframework.util.Assert;

/**
 * Represents a date interval with a start date and an end date inclusive.
 */
public class ScheduleDateIntervalVO extends BaseVO implements Serializable,
        Iterable<LocalDate> {

    /**
     * Both ends are inclusive and never null, and end is never before start, so every interval
     * holds at least one day.
     */
    private static final long serialVersionUID = 1L;

    private final LocalDate start;

    private final LocalDate end;

    /**
     * Constructs a date interval with the same start and end date.
     * 
     * @param date
     *            The start and end date of this interval which cannot be null.
     */
    public ScheduleDateIntervalVO(final LocalDate date) {
        this(date, date);
    }

    /**
     * Constructs a date interval with the start and end dates specified.
     * 
     * @param theStart
     *            The start date of this interval which cannot be null.
     * @param theEnd
     *            The end date of this interval which cannot be null.
     */
    public ScheduleDateIntervalVO(final LocalDate theStart, final LocalDate theEnd) {
        Assert.notNull(theStart, "Start date must not be null.");
        Assert.notNull(theEnd, "End date must not be null.");
        // An equal start and end is allowed and gives a single-day interval.
        Assert.isTrue(! theEnd.isBefore(theStart),
                "The end date must be greater than or equal to the start date.");
        start = theStart;
        end = theEnd;
    }

    /**
     * Constructs a date interval with the specified start date and number of days.
     * 
     * @param theStart
     *            The start date of this interval which cannot be null.
     * @param days
     *            The number of days in this interval.
     */
    public ScheduleDateIntervalVO(final LocalDate theStart, final int days) {
        Assert.notNull(theStart, "Start date must not be null.");
        // Zero or a negative count is rejected, so a count-built interval always spans at least
        // one day.
        Assert.isTrue(days > 0, "The number of days must be greater than zero.");
        start = theStart;
        // The end is inclusive, hence minus one: start 1 March with 3 days ends on 3 March.
        end = theStart.plusDays(days - 1);
    }

    /**
     * Gets the start date of this interval.
     * 
     * @return The start date.
     */
    public LocalDate getStart() {
        return start;
    }

    /**
     * Gets the end date of this interval.
     * 
     * @return The end date.
     */
    public LocalDate getEnd() {
        return end;
    }

    /**
     * Converts this interval to a period in days.
     * 
     * @return The Days period.
     */
    public Days toDays() {
        // One day is added to the end because the end is inclusive: 1 to 3 March gives 3 days, and
        // a single-day interval gives 1.
        return Days.daysBetween(start, end.plusDays(1));
    }

    /**
     * Adds the number of days given to both the start and end dates.
     * 
     * @param days
     *            The number of days to add to each date of this interval.
     * @return A new date interval with the given days added to both the start and end dates.
     */
    public ScheduleDateIntervalVO plusDays(final int days) {
        return plusDays(days, days);
    }

    /**
     * Adds the specified number of days to the start and end dates of this date interval.
     * 
     * @param startDays
     *            The number of days to be added to the start date.
     * @param endDays
     *            The number of days to be added to the end date.
     * @return A new date interval with the specified number of days added to the start and end dates.
     */
    public ScheduleDateIntervalVO plusDays(final int startDays, final int endDays) {
        // A new interval is returned, so this one never changes; if the shifted end falls before
        // the shifted start, the constructor throws IllegalArgumentException.
        return new ScheduleDateIntervalVO(start.plusDays(startDays), end.plusDays(endDays));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Iterator<LocalDate> iterator() {
        return new IntervalIterator();
    }

    /**
     * Tests whether this interval overlaps with another interval.
     * 
     * @param theInterval
     *            The interval to test.
     * @return true if this date interval overlaps with the interval specified; false otherwise.
     */
    public boolean overlaps(final ScheduleDateIntervalVO theInterval) {
        Assert.notNull(theInterval, "Interval cannot be null.");
        // Identity is a shortcut only; the comparison below gives the same result for the same
        // interval.
        if (this == theInterval) {
            return true;
        }
        // Ends are inclusive, so intervals that only share their boundary day count as
        // overlapping.
        if ((theInterval.getStart().compareTo(getEnd()) <= 0)
                && (theInterval.getEnd().compareTo(getStart()) >= 0)) {
            return true;
        }
        return false;
    }

    /**
     * Gets the union of this interval and another. The resulting interval will have the start date that is earlier than both, and the end
     * date that is the end date of the later interval.
     * 
     * @param theInterval
     *            The interval to be joined.
     * @return The new interval resulting from the union.
     */
    public ScheduleDateIntervalVO union(final ScheduleDateIntervalVO theInterval) {
        Assert.notNull(theInterval, "Interval cannot be null.");
        // The union spans both intervals even when they do not touch, so the days between them are
        // included.
        final LocalDate unionStart = start.isBefore(theInterval.getStart()) ? start : theInterval.getStart();
        final LocalDate unionEnd = end.isAfter(theInterval.getEnd()) ? end : theInterval.getEnd();

        return new ScheduleDateIntervalVO(unionStart, unionEnd);
    }

    /**
     * Gets the intersection of this interval and another. The resulting interval will have the later of the two start dates and the earlier
     * of the two end dates.
     * 
     * @param theInterval
     *            The interval to be intersected.
     * @return The interval resulting from the intersection of the two other intervals, or null if they do not intersect.
     */
    public ScheduleDateIntervalVO intersection(final ScheduleDateIntervalVO theInterval) {
        Assert.notNull(theInterval, "Interval cannot be null.");
        final LocalDate intersectionStart = start.isAfter(theInterval.getStart()) ? start : theInterval.getStart();
        final LocalDate intersectionEnd = end.isBefore(theInterval.getEnd()) ? end : theInterval.getEnd();

        // Disjoint intervals give null instead of an invalid interval; callers must check for it.
        if (intersectionEnd.isBefore(intersectionStart)) {
            return null;
        }

        return new ScheduleDateIntervalVO(intersectionStart, intersectionEnd);
    }

    /**
     * Tests to see if the given date occurs within the interval.
     * 
     * @param testDate
     *            The date to test.
     * @return true if <code>testDate</code> occurs between the start date and the end date; false otherwise.
     */
    public boolean contains(final LocalDate testDate) {
        Assert.notNull(testDate, "Date cannot be null.");
        // Both bounds are inclusive, so the start and end dates are contained.
        return testDate.compareTo(start) >= 0 && testDate.compareTo(end) <= 0;
    }

    /**
     * Tests to see if the given date occurs after this interval.
     * 
     * @param date
     *            The date to test.
     * @return true if <code>date</code> occurs after the end date; false otherwise.
     */
    public boolean isAfter(final LocalDate date) {
        Assert.notNull(date, "Date cannot be null.");
        // True means the given date lies after this interval, not that the interval lies after the
        // date.
        return date.isAfter(end);
    }

    /**
     * Tests to see if the given date occurs before this interval.
     * 
     * @param date
     *            The date to test.
     * @return true if <code>date</code> occurs before the start date; false otherwise.
     */
    public boolean isBefore(final LocalDate date) {
        Assert.notNull(date, "Date cannot be null.");
        // True means the given date lies before the start of this interval.
        return date.isBefore(start);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {

        // A null argument fails the instanceof test and returns false.
        if (!(obj instanceof ScheduleDateIntervalVO)) {
            return false;
        } else if (this == obj) {
            return true;
        }

        final ScheduleDateIntervalVO rhs = (ScheduleDateIntervalVO) obj;

        final EqualsBuilder builder = new EqualsBuilder();
        // Equality uses only start and end, and hashCode uses the same two fields, so equal
        // intervals hash alike.
        builder.append(start, rhs.start);
        builder.append(end, rhs.end);
        return builder.isEquals();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {

        final HashCodeBuilder builder = new HashCodeBuilder(13, 37);
        builder.append(start);
        builder.append(end);
        return builder.toHashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return start + " to " + end;
    }

    /**
     * An iterator over the dates contained within this date interval.
     */
    private class IntervalIterator implements Iterator<LocalDate> {

        /**
         * The current iteration {@link LocalDate}.
         */
        private LocalDate current = start;

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean hasNext() {
            // Null marks the end of iteration; a new iterator starts again at start.
            return null != current;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public LocalDate next() {
            if (null == current) {
                throw new NoSuchElementException();
            }
            LocalDate temp = current;
            current = current.plusDays(1);
            // After the inclusive end is returned, current becomes null so that hasNext reports
            // false.
            if (current.isAfter(end)) {
                current = null;
            }
            return temp;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void remove() {
            // An interval is immutable, so dates cannot be removed through the iterator.
            throw new UnsupportedOperationException();
        }
    }
}
