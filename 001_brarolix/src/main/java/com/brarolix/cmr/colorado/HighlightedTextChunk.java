package com.brarolix.cmr.colorado;

import com.brarolix.mt.commons.vo.BaseVO;

import java.awt.Color;

import org.springframework.util.Assert;

public class HighlightedTextChunk extends BaseVO {
	private static final long serialVersionUID = 1L;
	public static final String DEFAULT_COLOR = "0xFFFF00";
	
	private String chunkId;
	private String text;
	private int occurrenceNo;
	private String color;

	/**
	 * Uses DEFAULT_COLOR, which passes the Color.decode check.
	 */
	public HighlightedTextChunk(String chunkId, String text, int occurrenceNo) {
		this(chunkId, text, occurrenceNo, DEFAULT_COLOR);
	}

    public HighlightedTextChunk(String chunkId, String text, int occurrenceNo, String color) {
        setChunkId(chunkId);
        setText(text);
        setOccurrenceNo(occurrenceNo);
		setColor(color);
	}

	public String getChunkId() {
		return chunkId;
	}

	public void setChunkId(String chunkId) {
		// Whitespace-only ids are rejected, unlike text.
		Assert.hasText(chunkId, "chunkId cannot be null, empty, or blank");
		this.chunkId = chunkId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
        // Only null or empty text is rejected, so a chunk of spaces is allowed.
        Assert.hasLength(text, "text chunk cannot be empty");
        this.text = text;
	}

	public int getOccurrenceNo() {
		return occurrenceNo;
	}

	public void setOccurrenceNo(int occurrenceNo) {
		Assert.isTrue(occurrenceNo >= 0, "occurrence number cannot be negative");
		this.occurrenceNo = occurrenceNo;
	}

    /**
     * Returns the color value as it was set. For valid values, see
     * {@link Color#decode(String)}
     *
     * @return
     */
	public String getColor() {
		return this.color;
	}

    /**
     * Sets the color and asserts that it is a valid color value. For valid
     * values, see {@link Color#decode(String)}
     *
     * @param color
     */
    public void setColor(String color) {
        try {
            // Decoded only to validate; the value is stored exactly as given, e.g. "0xFFFF00"
            // stays with its prefix.
            Color.decode(color);
        } catch (RuntimeException re) {
            throw new IllegalArgumentException("Invalid color value: " + color, re);
        }
        this.color = color;
    }

    /**
     * Same as {@link #getColor()}, but returns a pure hex value without '0x' at
     * the beginning.
     *
     * @return
     */
    public String getColorAsHex() {
        // "0xFFFF00" becomes "FFFF00"; a value set in another accepted form, such as "#FFFF00", is
        // returned unchanged.
        return color.startsWith("0x") ? color.substring(2) : color;
    }

    /**
     * Sets the color from a hex value; '0x' is prepended to the string if not
     * already present.
     *
     * @param hexColor
     */
    public void setColorFromHex(final String hexColor) {
        // Null is passed through so setColor reports it as an invalid color.
        setColor((hexColor == null || hexColor.startsWith("0x")) ? hexColor : "0x" + hexColor);
    }
}
