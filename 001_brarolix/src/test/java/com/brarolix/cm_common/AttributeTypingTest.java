/*
 * Exercises attribute types and their converters, attribute definitions and the static definition
 * collections, and then attribute values and maps. The first test replaces the shared definition
 * caches with its own collections and reloads the test metadata at its end. The second relies on
 * that metadata for image defaults, and the third checks which values and definitions are refused.
 */
package com.brarolix.cm_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brarolix.cmi.vo.NodeTypeEnum;
import com.brarolix.cmr.vo.AssetType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Attribute typing and conversion.
 */
public class AttributeTypingTest {

    /**
     * ANY is the container each collection below is built with; TITLE, defined on it, is expected
     * to be found for ITEM too.
     */
    private static final TypeContainer ITEM = new TypeContainer(NodeTypeEnum.ITEM);
    private static final TypeContainer ANY = new TypeContainer(NodeTypeEnum.ORGANIZATION);

    @Test
    public void typesConvertTheirValuesAndDefsGiveDefaults() {
        assertSame(AttributeTypeEnum.INT, AttributeTypeEnum.getEnum("INT"));
        // INT converts "42" to a Long, and BOOLEAN writes true as "Y".
        assertEquals(Long.valueOf(42), AttributeTypeEnum.INT.converter.fromString("42"));
        assertEquals("Y", AttributeTypeEnum.BOOLEAN.converter.toString(Boolean.TRUE));
        assertTrue(AttributeTypeEnum.DATE.converter.validate("2026-12-12"));
        AttributeTypeEnum.DECIMAL.validateAndRaise("1.5");

        AttributeDef count = new AttributeDef(1, "COUNT", AttributeTypeEnum.INT, ITEM, true, true, true, null, null);
        AttributeDef title = new AttributeDef(2, "TITLE", AttributeTypeEnum.STRING, ANY, false, false, true, null, null);
        // The INT definition is expected to default to "0", and the STRING TITLE definition, given
        // no default, to its own name.
        assertEquals("0", count.getDefaultValue());
        assertEquals("TITLE", title.getDefaultValue());
        // A name wrapped in underscores is expected to mark the definition internal.
        assertTrue(new AttributeDef(3, "_x_", AttributeTypeEnum.STRING, ITEM, false, false, true, null, null).isInternal());

        AttributeDefCollection defs = new AttributeDefCollection(ANY);
        defs.init(Arrays.asList(count, title));
        // setNode replaces the static node definitions that other tests share, hence the reload at
        // the end.
        AttributeDefCollection.setNode(defs);
        assertSame(count, defs.getById(1));
        // TITLE is found for ITEM through the type-neutral definitions
        assertSame(title, defs.getByName(ITEM, "TITLE"));

        Attribute attr = new Attribute(count);
        // The cast picks the Object overload, so a Long and the string "8" are both stored; asLong
        // reads the first value, and getConvertedValues gives both back as Longs.
        attr.addValue((Object) Long.valueOf(7));
        attr.addValue("8");
        assertEquals(7L, attr.asLong());
        assertEquals(Arrays.<Object>asList(7L, 8L), attr.getConvertedValues());

        // Longs go in as a simple name-to-values map for an ITEM; the map keeps them as strings,
        // and toSimple converts them back through COUNT's INT type.
        AttributeMap map = AttributeMap.fromSimple(
                Collections.<String, List<Object>>singletonMap("COUNT", Arrays.<Object>asList(3L, 4L)), false, "ITEM");
        assertEquals(Arrays.asList("3", "4"), map.getAttribute("COUNT").getValues());
        Map<String, List<Object>> simple = map.toSimple();
        assertEquals(Arrays.<Object>asList(3L, 4L), simple.get("COUNT"));

        // with no type-neutral definitions, a lookup by name scans the type-specific ones
        AttributeDefCollection specific = new AttributeDefCollection(ANY);
        specific.init(Arrays.asList(count));
        // setAsset likewise replaces the static asset definitions.
        AttributeDefCollection.setAsset(specific);
        assertEquals(Collections.singleton(count), AttributeDefCollection.getAllAssetAttrsByName("COUNT"));
        // Reloads the shared test metadata, since setNode and setAsset replaced static definitions
        // that other tests use.
        CMRTestData.load();
    }

    @Test
    public void requiredAttributesGetTheirDefaults() {
        CMRTestData.load();
        // IMG's definitions come from CMRTestData: TITLE, DOWNLOADABLE and WIDTH have the first
        // flag set, KEYWORD does not.
        AttributeMap map = new AttributeMap(new TypeContainer(AssetType.getInstance("IMG")));
        map.setAttribute("TITLE", "Sun");
        // Only missing values of required definitions are filled: TITLE keeps "Sun", DOWNLOADABLE
        // gets "N", WIDTH gets "0", and KEYWORD stays absent.
        map.fillWithDefaultsForAllRequired();
        assertEquals("Sun", map.getAttrVal("TITLE"));
        assertEquals("N", map.getAttrVal("DOWNLOADABLE"));
        assertEquals("0", map.getAttrVal("WIDTH"));
        assertNull(map.getAttribute("KEYWORD"));
    }

    @Test
    public void badValuesAreRefused() {
        assertFalse(AttributeTypeEnum.INT.converter.validate("4x"));
        assertFalse(AttributeTypeEnum.BOOLEAN.converter.validate("yes"));
        assertFalse(AttributeTypeEnum.TIMESTAMP.converter.validate("noon"));
        // Month 13 is refused, so dates are checked as calendar values, not just by their shape.
        assertFalse(AttributeTypeEnum.DATE.converter.validate("2026-13-40"));
        try {
            AttributeTypeEnum.INT.validateAndRaise("4x");
            // This is thrown inside the try but not caught by the IllegalArgumentException
            // handler, so it fails the test when no exception came.
            throw new AssertionError("a bad INT value passed");
        } catch (IllegalArgumentException expected) {
            // The message is expected to name the type.
            assertTrue(expected.getMessage().contains("INT"));
        }
        try {
            // An ENUM definition with a null value map is expected to throw.
            new AttributeDef(4, "KIND", AttributeTypeEnum.ENUM, ITEM, false, false, true, null, null);
            throw new AssertionError("an ENUM without values was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
