package com.brarolix.cmr.colorado.rd14;

import java.util.Collections;
import java.util.List;

import org.springframework.util.Assert;

/**
 * Class representing a unit in a course TOC model.
 * 
 */
public class Unit extends TOCNodeBase {

    /**
     * Generated serial version ID.
     */
    private static final long serialVersionUID = 1L;

    private List<Week> weeks;

    /**
     * Constructor.
     * 
     * @param assetId The asset ID.
     * @param number The number.
     * @param weeks The weeks contained in this unit.
     */
    Unit(final long assetId, final int number, final List<Week> weeks) {
        // Assert.notNull rejects a null list, so an empty list is the only way to build a unit
        // with no weeks.
        super(assetId, number);
        Assert.notNull(weeks);
        // The list is wrapped, not copied, so callers cannot change the weeks through this unit,
        // but changes made to the passed list by its owner still show here.
        this.weeks = Collections.unmodifiableList(weeks);
    }

    /**
     * @return the weeks
     */
    public List<Week> getWeeks() {
        return weeks;
    }

    /**
     * Returns a week with the number passed.
     * 
     * @param weekNumber the week number.
     * @return the week with the number passed.
     */
    public Week getWeekByNumber(final int weekNumber) {

        // Find the week with the number matching that passed.
        for (Week week : weeks) {
            // Weeks are matched by number, not by position; if two weeks share a number, the first
            // in list order wins.
            if (week.getNumber() == weekNumber) {
                return week;
            }
        }

        // The week was not found, throw an exception.
        throw new IllegalArgumentException(String.format("No week number %s in unit number %s", weekNumber,
                getNumber()));
    }
}
