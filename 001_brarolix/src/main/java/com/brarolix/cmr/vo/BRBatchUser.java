package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.BaseVOWithID;

import org.apache.commons.lang.StringUtils;

/**
 * A user who created or changed a bulk registration batch; the id is the user id.
 */
public class BRBatchUser extends BaseVOWithID {
    private static final long serialVersionUID = 1L;

    private String firstName;
    private String lastName;

    public BRBatchUser(long userId) {
        // The user id is the VO id, so two batch users are equal when the user ids match, whatever
        // the names.
        super(userId);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return the first and the last name, separated by a space
     */
    public String getFirstLastName() {
        // A null name counts as empty and the result is trimmed. A first name alone gives that
        // name with no trailing space; no names give an empty string.
        return StringUtils.trimToEmpty(StringUtils.defaultString(firstName) + " " + StringUtils.defaultString(lastName));
    }
}
