/*
 * Tests Randomizer.Manager, which tracks for each collection which items it has already given.
 * Twenty draws from a list give each item exactly once, and a further draw throws
 * UsedAllItemsException. Positionable items receive their draw order. An empty list and an
 * argument that is not a collection are refused with IllegalArgumentException.
 */
package com.brarolix.mt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.brarolix.cm_common.Positionable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * Random items of a collection, each given once.
 */
public class RandomizerTest {

    /**
     * Records the position the manager passes to it; -1 means it has not been drawn yet.
     */
    private static class Card implements Positionable {
        int position = -1;

        public void position(int i) {
            position = i;
        }
    }

    @Test
    public void eachItemIsGivenOnceAndPositioned() {
        Randomizer.Manager manager = new Randomizer.Manager();
        List<Integer> words = new ArrayList<Integer>();
        for (int i = 0; i < 20; i++) {
            words.add(i);
        }
        Set<Object> drawn = new HashSet<Object>();
        for (int i = 0; i < words.size(); i++) {
            drawn.add(manager.rnd(words));
        }
        assertEquals(new HashSet<Object>(words), drawn);
        assertEquals(20, manager.currPos(words));
        assertThrows(Randomizer.UsedAllItemsException.class, () -> manager.rnd(words));

        Card[] cards = { new Card(), new Card() };
        Card first = (Card) manager.rnd(cards);
        Card second = (Card) manager.rnd(cards);
        // Positions count from 0 for this array, separately from the 20 draws made from the list.
        assertEquals(0, first.position);
        assertEquals(1, second.position);

        assertThrows(IllegalArgumentException.class, () -> manager.rnd(new ArrayList<String>()));
        assertThrows(IllegalArgumentException.class, () -> manager.rnd("map"));
    }
}
