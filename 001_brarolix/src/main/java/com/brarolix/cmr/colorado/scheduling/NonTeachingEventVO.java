package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.mt.commons.vo.BaseVOWithID;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

/**
 * The VO class for a NonTeachingEvent.
 */
public class NonTeachingEventVO extends BaseVOWithID {

    /**
     * The generated serial version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The user ID.
     */
    private final long userId;

    /**
     * The name.
     */
    private String name;

    /**
     * The dates of the event.
     */
    private ScheduleDateIntervalVO dates;

    /**
     * Constructor.
     * 
     * @param theId
     *            The unique ID.
     * @param anUserId
     *            The user ID. Must be a positive value.
     */
    public NonTeachingEventVO(final long theId, final long anUserId) {
        // Equality comes from BaseVOWithID and goes by class and id alone; user, name and dates
        // play no part.
        super(theId);
        // Checked before the field is set, so a zero or negative user ID throws
        // IllegalArgumentException and no event is built.
        Assert.isTrue(anUserId > 0, "userId must be greater than zero.");
        userId = anUserId;
    }

    /**
     * @return the userId
     */
    public long getUserId() {
        return userId;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param theName
     *            the name to set
     */
    public void setName(final String theName) {
        name = theName;
    }

    /**
     * @return the dates
     */
    public ScheduleDateIntervalVO getDates() {
        return dates;
    }

    /**
     * @param theDates
     *            the dates to set
     */
    public void setDates(final ScheduleDateIntervalVO theDates) {
        // Null until set.
        dates = theDates;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Lists the fields by hand because the inherited toString shows only the class and id.
        return new ToStringBuilder(this).append("id", id).append("userId", userId).append("name", name)
                .append("dates", dates).toString();
    }
}
