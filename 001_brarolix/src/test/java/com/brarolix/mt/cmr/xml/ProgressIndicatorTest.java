/*
 * Tests ProgressIndicator's percent results: step 2 of 3 is expected as 33, a third, and record
 * counts add to the counter only once a total is set.
 */
package com.brarolix.mt.cmr.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Progress of steps and of record loops.
 */
public class ProgressIndicatorTest {

    @Test
    public void progressIsCountedInPercent() {
        ProgressIndicator progress = new ProgressIndicator();
        progress.setTotal(3);
        assertEquals(33, progress.updateStep(2, new String[] { "Read", "Check", "Store" }, "maps"));
        assertEquals("Step 2: Check | maps", progress.getMessage());

        progress.reset();
        // no total yet: nothing is counted
        assertEquals(0, progress.update(5));
        progress.setTotal(8);
        // The counter is 3, not 8, so the earlier 5 was dropped: 3 of 8 is 37.5, expected as 38,
        // and the later 13 of 8 is capped at 100.
        assertEquals(38, progress.update(3));
        assertEquals(100, progress.update(10));
        assertEquals(13, progress.getCounter());
    }
}
