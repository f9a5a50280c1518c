package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.vo.BaseVO;

import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.joda.time.LocalDate;
import org.springframework.util.Assert;

/**
 * The VO class for a Day in a user's schedule.
 */
public class ScheduleDayVO extends BaseVO implements Comparable<ScheduleDayVO> {

    /**
     * The generated serial version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The user ID.
     */
    private final long userId;

    /**
     * The day this ScheduleDayVO pertains to.
     */
    private final LocalDate date;

    /**
     * The time blocks that occur on this day.
     */
    private List<TimeBlockVO> timeBlocks;

    /**
     * The optional teacher note for this day.
     */
    private String teacherNote;

    /**
     * A flag that indicates if assets exist for this day.
     */
    private boolean hasAssets;

    /**
     * The optional list of assets for this day.
     */
    private List<Asset> assets;

    /**
     * Constructor.
     * 
     * @param anUserId
     *            The user ID.
     * @param theDate
     *            the day this ScheduleDayVO pertains to.
     */
    public ScheduleDayVO(final long anUserId, final LocalDate theDate) {
        // The user ID must be positive and the date non-null; these two fields also fix identity
        // and ordering.
        Assert.isTrue(anUserId > 0, "userId must be greater than zero.");
        Assert.notNull(theDate, "date must be non-null");
        this.userId = anUserId;
        this.date = theDate;
    }

    /**
     * @return the userId
     */
    public long getUserId() {
        return userId;
    }

    /**
     * @return the day this ScheduleDayVO pertains to.
     */
    public LocalDate getDate() {
        return date;
    }

    /**
     * @return the timeBlocks
     */
    public List<TimeBlockVO> getTimeBlocks() {
        // Null until set; a loaded empty list and data that was never loaded can look different
        // here.
        return timeBlocks;
    }

    /**
     * @param theTimeBlocks
     *            the timeBlocks to set
     */
    public void setTimeBlocks(final List<TimeBlockVO> theTimeBlocks) {
        timeBlocks = theTimeBlocks;
    }

    /**
     * @return the teacherNote
     */
    public String getTeacherNote() {
        return teacherNote;
    }

    /**
     * @param theTeacherNote
     *            the teacherNote to set
     */
    public void setTeacherNote(final String theTeacherNote) {
        teacherNote = theTeacherNote;
    }

    /**
     * @return the assets exist flag
     */
    public boolean isHasAssets() {
        // This flag can be set separately from the assets list, so it can be true while the list
        // is null.
        return hasAssets;
    }

    /**
     * @param theHasAssets
     *            the assets exist flag to set
     */
    public void setHasAssets(final boolean theHasAssets) {
        hasAssets = theHasAssets;
    }

    /**
     * @return the assets
     */
    public List<Asset> getAssets() {
        return assets;
    }

    /**
     * @param theAssets
     *            the assets to set
     */
    public void setAssets(final List<Asset> theAssets) {
        assets = theAssets;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {

        if (!(obj instanceof ScheduleDayVO)) {
            return false;
        } else if (this == obj) {
            return true;
        }

        final ScheduleDayVO rhs = (ScheduleDayVO) obj;

        final EqualsBuilder builder = new EqualsBuilder();
        // Equality and hashCode use only the user and date; the time blocks, note and assets do
        // not count.
        builder.append(userId, rhs.userId);
        builder.append(date, rhs.date);
        return builder.isEquals();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {

        final HashCodeBuilder builder = new HashCodeBuilder(17, 31);
        builder.append(userId);
        builder.append(date);
        return builder.toHashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(final ScheduleDayVO day) {
        // Ordering uses the date only, so days of different users on the same date compare as 0
        // but are not equal.
        return date.compareTo(day.date);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {

        final ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("userId", userId);
        builder.append("date", date);
        // Only the identity fields are printed, to keep the attached lists out of the text.
        return builder.toString();
    }
}
