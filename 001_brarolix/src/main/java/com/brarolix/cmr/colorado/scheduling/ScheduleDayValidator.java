/*
 * Validates a ScheduleDayVO by checking only the teacher note length; the ScheduleDayVO
 * constructor already enforces the user ID and date.
 */
package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.cm_common.ErrorCodes;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * The validator for ScheduleDay data.
 */
public class ScheduleDayValidator implements Validator {

    /**
     * The maximum length for a teacher note.
     */
    public static final int MAX_TEACHER_NOTE_LENGTH = 4000;

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("rawtypes")
    @Override
    public boolean supports(final Class clazz) {
        // This is an exact class match, so a subclass of ScheduleDayVO is not supported.
        return clazz == ScheduleDayVO.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(final Object object, final Errors errors) {

        Assert.notNull(object, "The object parameter cannot be null.");
        Assert.notNull(errors, "The errors parameter cannot be null.");

        final ScheduleDayVO scheduleDay = (ScheduleDayVO) object;
        // A null or blank note is accepted, a 4000-character note passes and 4001 fails, with the
        // limit passed as the message argument.
        if (StringUtils.isNotBlank(scheduleDay.getTeacherNote()) && scheduleDay.getTeacherNote().length() > MAX_TEACHER_NOTE_LENGTH) {
            ErrorCodes.ScheduleDay$teacherNoteTooLong.reject(errors, MAX_TEACHER_NOTE_LENGTH);
        }
    }
}
