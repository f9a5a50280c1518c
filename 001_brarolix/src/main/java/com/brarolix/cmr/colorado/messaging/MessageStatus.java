package com.brarolix.cmr.colorado.messaging;

/**
 * Moderation state of a single message.
 */
public enum MessageStatus {
    LIVE, // Live, for broadcast
    PEND, // Pending teacher approval
    RJCT, // Rejected by teacher
    DELE  // Deleted by teacher
}
