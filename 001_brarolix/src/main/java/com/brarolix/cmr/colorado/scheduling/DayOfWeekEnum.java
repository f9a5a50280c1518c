package com.brarolix.cmr.colorado.scheduling;

/**
 * The days of the week, Monday first.
 */
public enum DayOfWeekEnum {
    /**
     * Declared Monday first, so ordinal() gives 0 for MONDAY up to 6 for SUNDAY.
     */
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
}
