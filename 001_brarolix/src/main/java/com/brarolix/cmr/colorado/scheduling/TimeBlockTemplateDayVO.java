package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.mt.commons.vo.BaseVO;

import org.joda.time.LocalTime;
import org.joda.time.Minutes;
import org.springframework.util.Assert;

/**
 * The VO class for the day-specific data for a TimeBlockTemplate.
 */
public class TimeBlockTemplateDayVO extends BaseVO {

    /**
     * The generated serial version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The day of the week to which this template day pertains.
     */
    private final DayOfWeekEnum dayOfWeek;

    /**
     * The time of day a series of time blocks begin for this day of the week.
     */
    private LocalTime startTime;

    /**
     * The duration of time blocks for this day of the week.
     */
    private Minutes duration;

    /**
     * Constructor.
     * 
     * @param theDayOfWeek
     *            The day of the week.
     */
    public TimeBlockTemplateDayVO(final DayOfWeekEnum theDayOfWeek) {
        // The field is assigned before the null check, but the check still rejects a null day
        // before the object can be used.
        dayOfWeek = theDayOfWeek;
        Assert.notNull(theDayOfWeek, "dayOfWeek should be non-null");
    }

    /**
     * @return the dayOfWeek
     */
    public DayOfWeekEnum getDayOfWeek() {
        return dayOfWeek;
    }

    /**
     * @return the startTime
     */
    public LocalTime getStartTime() {
        return startTime;
    }

    /**
     * @param theStartTime
     *            the startTime to set
     */
    public void setStartTime(final LocalTime theStartTime) {
        startTime = theStartTime;
    }

    /**
     * @return the duration
     */
    public Minutes getDuration() {
        return duration;
    }

    /**
     * @param theDuration
     *            the duration to set
     */
    public void setDuration(final Minutes theDuration) {
        duration = theDuration;
    }

    /**
     * Sets the interval for which time blocks will be created.
     * 
     * @param aStartTime
     *            The start time for the time blocks.
     * @param aDuration
     *            The duration of the time blocks.
     */
    public void setInterval(final LocalTime aStartTime, final Minutes aDuration) {
        // Start time and duration are set together so a template day is either fully set or
        // cleared.
        startTime = aStartTime;
        duration = aDuration;
    }

    /**
     * Clears the startTime and duration to indicate that no time blocks will be created for this day of the week.
     */
    public void clear() {
        startTime = null;
        duration = null;
    }

    /**
     * A convenience method to determine if both startTime and duration are null to indicate that no time blocks will be created for this day
     * of the week.
     * 
     * @return true if both startTime and duration are null.
     */
    public boolean isClear() {
        // Clear only when both are null; a day with just one of them set counts as not clear.
        return (null == startTime) && (null == duration);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {

        final StringBuilder builder = new StringBuilder();

        builder.append(dayOfWeek);
        builder.append("(").append(startTime).append(' ').append(duration).append(')');

        return builder.toString();
    }
}
