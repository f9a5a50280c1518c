/*
 * Checks that an asset locator encodes an asset id into a string and decodes it back to an equal
 * locator. A locator made under another key, or with one character changed, must not decode to the
 * original id. The key is loaded once by AssetLocator.initialize and kept in a static field named
 * key, which the second test swaps and then restores.
 */
package com.brarolix.cmr.colorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Asset locators, encrypted with the key of the shipped key store.
 */
public class AssetLocatorTest {

    @BeforeClass
    public static void loadKey() throws Exception {
        AssetLocator.initialize();
    }

    @Test
    public void locatorDecodesToTheSameId() throws Exception {
        String encoded = new AssetLocator(100000264018L).encode();
        // The encoded form keeps to the characters of this pattern, and locator equality is
        // checked alongside the id.
        assertTrue(encoded, encoded.matches("[@B-Z2-7]+"));
        assertEquals(100000264018L, AssetLocator.decode(encoded).getAssetId());
        assertEquals(new AssetLocator(100000264018L), AssetLocator.decode(encoded));
    }

    @Test
    public void locatorOfAnotherKeyOrDamagedDoesNotDecode() throws Exception {
        String encoded = new AssetLocator(10444101L).encode();
        // The static key is swapped by reflection; the finally block puts the loaded key back so
        // later tests still use it.
        Field keyField = AssetLocator.class.getDeclaredField("key");
        keyField.setAccessible(true);
        SecretKey shipped = (SecretKey) keyField.get(null);
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        keyField.set(null, generator.generateKey());
        String foreign;
        try {
            foreign = new AssetLocator(10444101L).encode();
        } finally {
            keyField.set(null, shipped);
        }
        assertNotEquals(encoded, foreign);
        assertNotDecoded(foreign);
        char first = encoded.charAt(0);
        // The first character becomes Z, or Y when it is already Z, so the string surely differs.
        assertNotDecoded((first == 'Z' ? 'Y' : 'Z') + encoded.substring(1));
        assertNotDecoded(encoded.substring(0, 10) + "!" + encoded.substring(11));
    }

    /**
     * Passes when decoding throws or yields another id; only a decode back to 10444101 fails the
     * test.
     */
    private static void assertNotDecoded(String encoded) {
        try {
            long id = AssetLocator.decode(encoded).getAssetId();
            assertNotEquals(10444101L, id);
        } catch (Exception expected) {
            // refused: the data does not decrypt to a locator
        }
    }
}
