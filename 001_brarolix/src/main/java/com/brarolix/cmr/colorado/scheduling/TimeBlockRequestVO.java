package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.mt.commons.vo.BaseVO;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Represents the parameters to be sent to specify what time blocks should be requested: any of a
 * user, a time block and an interval.
 */
public class TimeBlockRequestVO extends BaseVO {

    /**
     * The generated serial version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The user ID, or null.
     */
    private final Long userId;

    /**
     * The time block ID, or null.
     */
    private final Long timeBlockId;

    /**
     * The interval of the time blocks, or null.
     */
    private final ScheduleDateIntervalVO interval;

    /**
     * Constructor.
     * 
     * @param anUserId
     *            The user ID, or null.
     * @param aTimeBlockId
     *            The time block ID, or null.
     * @param anInterval
     *            The interval, or null.
     */
    public TimeBlockRequestVO(final Long anUserId, final Long aTimeBlockId, final ScheduleDateIntervalVO anInterval) {
        // No argument is checked, so any of the three may be null. All fields are final, so a
        // request cannot change once built.
        userId = anUserId;
        timeBlockId = aTimeBlockId;
        interval = anInterval;
    }

    /**
     * @return the userId
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * @return the timeBlockId
     */
    public Long getTimeBlockId() {
        return timeBlockId;
    }

    /**
     * @return the interval
     */
    public ScheduleDateIntervalVO getInterval() {
        return interval;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // BaseVO compares all fields by reflection, so two requests with the same user, time block
        // and interval are equal.
        return new ToStringBuilder(this).append("userId", userId).append("timeBlockId", timeBlockId)
                .append("interval", interval).toString();
    }
}
