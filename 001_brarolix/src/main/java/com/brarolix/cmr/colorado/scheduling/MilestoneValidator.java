/*
 * Checks a MilestoneVO through Spring's Validator contract, reporting problems onto the given
 * Errors; only a null argument throws. The blank-name and overlong-name checks exclude each other,
 * while the date check runs on its own, so one call records at most two errors.
 */
package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.cm_common.ErrorCodes;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * The validator for Milestones.
 */
public class MilestoneValidator implements Validator {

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
        // This is an exact class match, so subclasses of MilestoneVO are not supported.
        return clazz == MilestoneVO.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(final Object object, final Errors errors) {

        Assert.notNull(object, "The object parameter cannot be null.");
        Assert.notNull(errors, "The errors parameter cannot be null.");

        MilestoneVO milestone = (MilestoneVO) object;
        
        if (StringUtils.isBlank(milestone.getName())) {
            ErrorCodes.Milestone$nameRequired.reject(errors);
        } else if (milestone.getName().length() > MAX_NAME_LENGTH) {
            // A name of exactly 250 characters passes and 251 fails; the limit is passed as the
            // message argument.
            ErrorCodes.Milestone$nameTooLong.reject(errors, MAX_NAME_LENGTH);
        }
        
        if (null == milestone.getDate()) {
            ErrorCodes.Milestone$dateRequired.reject(errors);
        }
    }
}
