package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.mt.commons.vo.BaseVO;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

/**
 * Represents the parameters to be sent to specify what day data from the schedule should be requested.
 */
public class DayRequestVO extends BaseVO {

    /**
     * The generated serial version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The user ID.
     */
    private final long userId;

    /**
     * The dates for which day data should be retrieved.
     */
    private final ScheduleDateIntervalVO dates;

    /**
     * A flag that indicates whether or not to return only days that have data.
     */
    private boolean returnDaysWithDataOnly;

    /**
     * A flag that indicates whether or not to load the teacher note for each day.
     */
    private boolean loadTeacherNote;

    /**
     * A flag that indicates whether or not to load the assets for each day.
     */
    private boolean loadAssets;

    /**
     * The time period(s) for which time blocks should be returned.
     */
    private TimeBlockRequestVO timeBlockRequest;

    /**
     * Constructor.
     * 
     * @param anUserId
     *            The user ID.
     * @param theDates
     *            The dates to load day data for.
     */
    public DayRequestVO(final long anUserId, final ScheduleDateIntervalVO theDates) {
        // The user ID must be positive and the dates non-null; the other fields are optional and
        // set afterwards.
        Assert.isTrue(anUserId > 0, "userId must be greater than zero.");
        Assert.notNull(theDates, "dates must be non-null");
        this.userId = anUserId;
        this.dates = theDates;
    }

    /**
     * Gets the user ID.
     * 
     * @return The user ID.
     */
    public long getUserId() {
        return userId;
    }

    /**
     * Gets the dates.
     * 
     * @return the dates
     */
    public ScheduleDateIntervalVO getDates() {
        return dates;
    }

    /**
     * Gets the returnDaysWithDataOnly flag.
     * 
     * @return the returnDaysWithDataOnly
     */
    public boolean isReturnDaysWithDataOnly() {
        // Flags default to false, so a request built only with the constructor returns every day
        // without teacher notes or assets.
        return returnDaysWithDataOnly;
    }

    /**
     * Sets the returnDaysWithDataOnly flag.
     * 
     * @param theReturnDaysWithDataOnly
     *            the returnDaysWithDataOnly to set
     */
    public void setReturnDaysWithDataOnly(final boolean theReturnDaysWithDataOnly) {
        returnDaysWithDataOnly = theReturnDaysWithDataOnly;
    }

    /**
     * Gets the loadTeacherNote flag.
     * 
     * @return the loadTeacherNote
     */
    public boolean isLoadTeacherNote() {
        return loadTeacherNote;
    }

    /**
     * Sets the loadTeacherNote flag.
     * 
     * @param theLoadTeacherNote
     *            the loadTeacherNote to set
     */
    public void setLoadTeacherNote(final boolean theLoadTeacherNote) {
        loadTeacherNote = theLoadTeacherNote;
    }

    /**
     * Gets the loadAssets flag.
     * 
     * @return the loadAssets
     */
    public boolean isLoadAssets() {
        return loadAssets;
    }

    /**
     * Sets the loadAssets flag.
     * 
     * @param theLoadAssets
     *            the loadAssets to set
     */
    public void setLoadAssets(final boolean theLoadAssets) {
        loadAssets = theLoadAssets;
    }

    /**
     * Gets the time block request.
     * 
     * @return the time block request
     */
    public TimeBlockRequestVO getTimeBlockRequest() {
        // Null unless set, which is the default when no time block period has been requested.
        return timeBlockRequest;
    }

    /**
     * Sets the time block request.
     * 
     * @param theTimeBlockRequest
     *            The {@link TimeBlockRequestVO} to set
     */
    public void setTimeBlockRequest(final TimeBlockRequestVO theTimeBlockRequest) {
        timeBlockRequest = theTimeBlockRequest;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // The returnDaysWithDataOnly flag is left out of this text, so two requests that differ
        // only in that flag print the same.
        return new ToStringBuilder(this).append("userId", userId).append("dates", dates)
                .append("loadTeacherNote", loadTeacherNote).append("loadAssets", loadAssets)
                .append("timeBlockRequest", timeBlockRequest).toString();
    }
}
