/*
 * Checks only the description of a TimeBlockVO, adding a global error that carries the
 * 4000-character limit when the text is longer; a description that is null or blank is always
 * accepted.
 */
package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.cm_common.ErrorCodes;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Validator for {@link TimeBlockVO} objects.
 *
 */
public class TimeBlockValidator implements Validator {

    /** The maximum allowed length for the description of the time block instance. */
    public static final int MAX_DESCRIPTION_LENGTH = 4000;

    /**
     * {@inheritDoc}
     *
     * @see org.springframework.validation.Validator#supports(Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean supports(Class clazz) {
        // Exact class identity, so a subclass of TimeBlockVO is reported as unsupported.
        return clazz == TimeBlockVO.class;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.springframework.validation.Validator#validate(Object, org.springframework.validation.Errors)
     */
    public void validate(Object object, Errors errors) {
        Assert.notNull(object, "The object parameter cannot be null.");
        Assert.notNull(errors, "The errors parameter cannot be null.");
        // validate does not call supports itself, so any other type fails here with a
        // ClassCastException.
        TimeBlockVO timeBlock = (TimeBlockVO) object;

        // A 4001-character description is rejected and one of 4000 passes; a whitespace-only
        // description passes at any length because isNotBlank is false for it.
        if (StringUtils.isNotBlank(timeBlock.getDescription()) && timeBlock.getDescription().length() > MAX_DESCRIPTION_LENGTH) {
            ErrorCodes.TimeBlock$descriptionTooLong.reject(errors, MAX_DESCRIPTION_LENGTH);
        }
    }
}
