package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.cm_common.ErrorCodes;
import com.brarolix.mt.commons.spring.ValidationException;

/**
 * An exception thrown when the duration of an item exceeds the remaining time available in the schedule.
 */
public class InsufficientTimeBlocksException extends ValidationException {

    /**
     * The generated serial version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The number of days requested.
     */
    private final int requestedDays;

    /**
     * The number of days available in the schedule.
     */
    private final int availableDays;

    /**
     * Constructor.
     * 
     * @param objectName
     *            The name of the object that was given a duration that exceeds.
     * @param theRequestedDays
     *            The number of days requested.
     * @param theAvailableDays
     *            The number of days available.
     */
    public InsufficientTimeBlocksException(final String objectName, int theRequestedDays, int theAvailableDays) {
        // The object name is passed to the validation base type as the object that was rejected.
        super(objectName);
        requestedDays = theRequestedDays;
        availableDays = theAvailableDays;
        // The error code is registered on this exception while it is being built, with the
        // requested and available days as the message arguments.
        ErrorCodes.ScheduleService$insufficientTimeBlocksForAsset.reject(this, theRequestedDays, theAvailableDays);
    }

    /**
     * @return the requestedDays
     */
    public int getRequestedDays() {
        return requestedDays;
    }

    /**
     * @return the availableDays
     */
    public int getAvailableDays() {
        return availableDays;
    }
}
