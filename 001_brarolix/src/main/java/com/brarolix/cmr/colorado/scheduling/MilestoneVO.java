package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.mt.commons.vo.BaseVOWithID;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.joda.time.LocalDate;
import org.springframework.util.Assert;

/**
 * The VO class for a Milestone.
 */
public class MilestoneVO extends BaseVOWithID {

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
     * The date of the milestone.
     */
    private LocalDate date;

    /**
     * Constructor.
     * 
     * @param theId
     *            The unique ID.
     * @param anUserId
     *            The user ID. Must be a positive value.
     */
    public MilestoneVO(final long theId, final long anUserId) {
        // Equality comes from BaseVOWithID and goes by class and id alone; user, name and date
        // play no part.
        super(theId);
        // Checked before the field is set, so a zero or negative user ID throws
        // IllegalArgumentException and no milestone is built.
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
     * @return the date
     */
    public LocalDate getDate() {
        return date;
    }

    /**
     * @param theDate
     *            the date to set
     */
    public void setDate(final LocalDate theDate) {
        // A LocalDate holds no time of day or zone; null until set.
        date = theDate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Lists the fields by hand because the inherited toString shows only the class and id.
        return new ToStringBuilder(this).append("id", id).append("userId", userId).append("name", name)
                .append("date", date).toString();
    }
}
