package com.brarolix.cmr;

/**
 * The direction to move an asset or node among its siblings.
 */
public enum Direction {
    /**
     * There are exactly two constants, so a switch over Direction needs both cases.
     */
    UP, DOWN
}
