/*
 * Checks a custom sequence tree: findById searches the entries at every depth, entries find their
 * next sibling and index in their parent, replaceChild and removeChild change the tree, and
 * metadata attributes are set on the sequence.
 */
package com.brarolix.cmr.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brarolix.cmi.vo.ApplicationEnum;
import com.brarolix.cmr.colorado.RepositoryTestData;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sequences.
 */
public class SequenceTest {

    @BeforeClass
    public static void loadRepositoryData() {
        RepositoryTestData.load();
    }

    @Test
    public void entriesAreFoundAndWalkedInTheirSequence() {
        // Entries take the sequence they belong to, but joining it needs addEntry or addChild.
        SequenceVO sequence = new CustomSequenceVO(ApplicationEnum.COLORADO, "My path", 9);
        SequenceEntryVO unit1 = new SequenceEntryVO(1, "Unit 1", sequence);
        SequenceEntryVO unit2 = new SequenceEntryVO(2, "Unit 2", sequence);
        sequence.addEntry(unit1);
        sequence.addEntry(unit2);
        SequenceEntryVO lesson = new SequenceEntryVO(3, "Lesson", sequence);
        SequenceEntryVO quiz = new SequenceEntryVO(4, "Quiz", sequence);
        unit1.addChild(lesson);
        unit1.addChild(quiz);

        // findById reaches children nested under an entry, and gives null for an id not in the
        // tree.
        assertSame(quiz, sequence.findById(4));
        assertSame(unit2, sequence.findById(2));
        assertNull(sequence.findById(5));
        assertSame(unit2, unit1.getNextSibling());
        // The last entry of a level has no next sibling.
        assertNull(unit2.getNextSibling());
        assertSame(quiz, lesson.getNextSibling());
        // The index is zero-based: quiz is unit 1's second child.
        assertEquals(1, quiz.indexOf());

        SequenceEntryVO test = new SequenceEntryVO(5, "Test", sequence);
        // The first replace gives true and sets test's parent; the second gives false, as quiz is
        // no longer a child.
        assertTrue(unit1.replaceChild(quiz, test));
        assertFalse(unit1.replaceChild(quiz, test));
        assertSame(unit1, test.getParent());
        assertSame(test, sequence.findById(5));
        assertNull(sequence.findById(4));
        // Removing unit 2 leaves unit 1 as the sequence's one child.
        assertTrue(sequence.removeChild(unit2));
        assertEquals(1, sequence.getChildrenCount());

        sequence.setMetaDataAttr("TITLE", "Notes");
        assertEquals("Notes", sequence.getMetaDataAttr("TITLE"));
        // The sequence's metadata is of type NODE_MD.
        assertEquals("NODE_MD", sequence.getMetaData().getType().getName());
        // an entry that its sequence does not hold has no next sibling to find
        assertThrows(IllegalArgumentException.class, () -> new SequenceEntryVO(6, "Loose", sequence).getNextSibling());
    }
}
