package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.cm_common.ErrorCodes;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalTime;
import org.springframework.util.Assert;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Validator for {@link TimeBlockTemplateVO} objects.
 *
 */
public class TimeBlockTemplateValidator implements Validator {

    /** The maximum allowed length for the name of the template. */
    public static final int MAX_NAME_LENGTH = 250;
    /** The minimum that a TimeBlock can last. */
    public static final int MINIMUM_DURATION = 15;
    /** The maximum that a TimeBlock can last that is due to the number of minutes in a day. */
    public static final int MAXIMUM_DURATION = 24 * 60;
    /** The regexp for the hex string to represent a color. */
    private static final String COLOR_REGEXP = "[0-9A-Fa-f]{6}";

    /**
     * {@inheritDoc}
     *
     * @see org.springframework.validation.Validator#supports(Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean supports(Class clazz) {
        // Exact class match, so subclasses of TimeBlockTemplateVO are not supported by this
        // validator.
        return clazz == TimeBlockTemplateVO.class;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.springframework.validation.Validator#validate(Object, org.springframework.validation.Errors)
     */
    public void validate(Object object, Errors errors) {
        Assert.notNull(object, "The object parameter cannot be null.");
        Assert.notNull(errors, "The errors parameter cannot be null.");
        TimeBlockTemplateVO template = (TimeBlockTemplateVO) object;

        if (StringUtils.isBlank(template.getName())) {
            ErrorCodes.TimeBlockTemplate$nameRequired.reject(errors);
        } else if (template.getName().length() > MAX_NAME_LENGTH) {
            ErrorCodes.TimeBlockTemplate$nameTooLong.reject(errors, MAX_NAME_LENGTH);
        }

        if (StringUtils.isBlank(template.getColor())) {
            ErrorCodes.TimeBlockTemplate$colorRequired.reject(errors);
        } else if (!template.getColor().matches(COLOR_REGEXP)) {
            ErrorCodes.TimeBlockTemplate$invalidColor.reject(errors);
        }

        if (null == template.getDates()) {
            ErrorCodes.TimeBlockTemplate$datesRequired.reject(errors);
        }

        // Day problems are collected as flags so each error code is rejected at most once, however
        // many days break the rule.
        boolean durationTooShort = false;
        boolean durationTooLong = false;
        boolean invalidPeriod = false;
        for (TimeBlockTemplateDayVO templateDay : template.getTemplateDays()) {
            // A day must carry both a start time and a duration, or neither; having only one of
            // them makes the period invalid.
            if ((null == templateDay.getStartTime() && null != templateDay.getDuration()) || (null != templateDay.getStartTime()
                    && null == templateDay.getDuration())) {
                invalidPeriod = true;
            }
            if (null != templateDay.getDuration()) {
                // A duration outside the range 15 to 1440 minutes is flagged; a zero or negative
                // duration counts as too short.
                if (templateDay.getDuration().getMinutes() < MINIMUM_DURATION) {
                    durationTooShort = true;
                }
                if (templateDay.getDuration().getMinutes() > MAXIMUM_DURATION) {
                    durationTooLong = true;
                } else if (null != templateDay.getStartTime()) {
                    // An end exactly at midnight is allowed; any other wrap-around means the block spans two days
                    final LocalTime endTime = templateDay.getStartTime().plus(templateDay.getDuration());
                    // LocalTime wraps at midnight, so 22:00 plus 180 minutes gives 01:00, which is
                    // not after the start and is flagged. 22:00 plus 120 minutes gives 00:00 and
                    // passes.
                    if ((0 != endTime.getMillisOfDay()) && (endTime.compareTo(templateDay.getStartTime()) <= 0)) {
                        durationTooLong = true;
                    }
                }
            }
        }
        // Errors are rejected in this order whatever order the days were checked in.
        if (invalidPeriod) {
            ErrorCodes.TimeBlockTemplateDay$invalidPeriod.reject(errors);
        }
        if (durationTooShort) {
            ErrorCodes.TimeBlockTemplateDay$durationTooShort.reject(errors, MINIMUM_DURATION);
        }
        if (durationTooLong) {
            ErrorCodes.TimeBlockTemplateDay$durationTooLong.reject(errors);
        }
    }
}
