/*
 * Converts bytes to and from a 32-character alphabet by moving bits through an int buffer, five
 * bits per character.
 */
package com.brarolix.mt.commons.util.encodings;

import java.io.ByteArrayOutputStream;

import org.springframework.util.Assert;

/**
 * Base32 of RFC 4648 with '@' in place of 'A', written without padding; padding is accepted on
 * decoding.
 */
public class Base32 {

	private static final String ALPHABET = "@BCDEFGHIJKLMNOPQRSTUVWXYZ234567";

	public static String encode(byte[] data) {
		StringBuilder sb = new StringBuilder((data.length * 8 + 4) / 5);
		int buffer = 0;
		int bits = 0;
		for (byte b : data) {
			buffer = (buffer << 8) | (b & 0xff);
			bits += 8;
			while (bits >= 5) {
				bits -= 5;
				sb.append(ALPHABET.charAt((buffer >> bits) & 31));
			}
		}
		// Pads the last partial group with zero bits on the right: byte 0xFF gives indices 31 then
		// 28, that is "74".
		if (bits > 0)
			sb.append(ALPHABET.charAt((buffer << (5 - bits)) & 31));
		return sb.toString();
	}

	/**
	 * @throws IllegalArgumentException on a character outside the alphabet
	 */
	public static byte[] decode(String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(text.length() * 5 / 8);
		int buffer = 0;
		int bits = 0;
		for (char c : text.toCharArray()) {
			if (c == '=')
				break;
			int value = ALPHABET.indexOf(c);
			Assert.isTrue(value >= 0, "Not a Base32 character: " + c);
			buffer = (buffer << 5) | value;
			bits += 5;
			if (bits >= 8) {
				bits -= 8;
				// Emits each full byte from the top of the pending bits; fewer than eight leftover
				// bits are dropped, so "74" decodes back to 0xFF.
				out.write((buffer >> bits) & 0xff);
			}
		}
		return out.toByteArray();
	}
}
