/*
 * Immutable holder that pairs a new asset status with an edit action and a restricted flag; the
 * fields are set once and have no setters.
 */
package com.brarolix.cmr.colorado;

import java.io.Serializable;

public class StateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private AssetStatusEnum newStatus;
    private EditActionEnum editAction;
    private boolean restricted;
    
    public StateInfo(AssetStatusEnum newStatus, EditActionEnum editAction) {
    	// The two-argument form leaves the state unrestricted.
    	this(newStatus, editAction, false);
    }
    
    public StateInfo(AssetStatusEnum newStatus, EditActionEnum editAction, boolean restricted) {
        super();
        this.newStatus = newStatus;
        this.editAction = editAction;
        this.restricted = restricted;
    }

    public AssetStatusEnum getNewStatus() {
        return newStatus;
    }

    public EditActionEnum getEditAction() {
        return editAction;
    }

    public boolean isRestricted() {
        return restricted;
    }
        
}
