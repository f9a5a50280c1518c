/*
 * Checks a NonTeachingEventVO through Spring's Validator contract. The name is optional, so only a
 * non-blank name over the limit is reported, and a missing date interval is reported separately.
 * Null arguments fail fast through Assert.
 */
package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.cm_common.ErrorCodes;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * The validator for NonTeachingEvents.
 */
public class NonTeachingEventValidator implements Validator {

    /**
     * The maximum name length.
     */
    public static final int MAX_NAME_LENGTH = 250;
    
    
    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("rawtypes")
    @Override
    public boolean supports(final Class clazz) {
        // This is an exact class match, so subclasses are not supported.
        return clazz == NonTeachingEventVO.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(final Object object, final Errors errors) {

        Assert.notNull(object, "The object parameter cannot be null.");
        Assert.notNull(errors, "The errors parameter cannot be null.");

        NonTeachingEventVO nonTeachingEvent = (NonTeachingEventVO) object;
        
        // A null or blank name passes, and isNotBlank also keeps the length call from running on
        // null.
        if (StringUtils.isNotBlank(nonTeachingEvent.getName()) 
                && nonTeachingEvent.getName().length() > MAX_NAME_LENGTH) {
            ErrorCodes.NonTeachingEvent$nameTooLong.reject(errors, MAX_NAME_LENGTH);
        }
        
        if (null == nonTeachingEvent.getDates()) {
            ErrorCodes.NonTeachingEvent$datesRequired.reject(errors);
        }
    }
}
