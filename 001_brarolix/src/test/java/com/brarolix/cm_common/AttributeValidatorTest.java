/*
 * Runs the attribute validator over every attribute of an image asset and checks the sorted error
 * codes from CMRTestData.codes. Each attribute is validated on its own, paired with its asset,
 * into one shared Errors object. The built-in checks for type, value count and empty values run
 * together with the custom validators registered by attribute name.
 */
package com.brarolix.cm_common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.util.Pair;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.validation.Errors;
import org.springframework.validation.MapBindingResult;
import org.springframework.validation.Validator;

/**
 * Attribute validation.
 */
public class AttributeValidatorTest {

    /**
     * Asset types and definitions must be loaded before any Asset is built.
     */
    @BeforeClass
    public static void loadData() {
        CMRTestData.load();
    }

    private static Errors validate(AttributeValidator validator, Asset asset) {
        // A map-backed binding result named "asset" collects field errors under the attribute's
        // lower-case name, such as "title".
        Errors errors = new MapBindingResult(new HashMap<String, Object>(), "asset");
        for (Attribute attr : asset.attrMap().values()) {
            validator.validate(new Pair<Attribute, Asset>(attr, asset), errors);
        }
        return errors;
    }

    @Test
    public void valuesPassTheBuiltInAndCustomChecks() {
        RegexpAttrValidator capitalized = new RegexpAttrValidator();
        capitalized.setPattern("[A-Z].*");
        AttributeValidator validator = new AttributeValidator();
        // Custom validators are keyed by attribute name, so only TITLE gets the capitalization
        // pattern.
        validator.setCustomValidators(Collections.<String, Validator>singletonMap("TITLE", capitalized));

        Asset image = new Asset(AssetType.getInstance("IMG"));
        image.addAttribute("TITLE", "Draft");
        image.addAttribute("TITLE", "Old draft");
        // setting the value wipes all others
        image.setAttribute("TITLE", "Volcano");
        image.addAttribute("KEYWORD", "lava");
        image.addAttribute("KEYWORD", "rock");
        image.setAttribute("GRADE", "K");
        image.setAttribute("WIDTH", "640");
        // All values pass: one TITLE, two KEYWORDs, GRADE "K" from the ENUM map, and WIDTH a valid
        // INT.
        assertEquals(Collections.emptyList(), CMRTestData.codes(validate(validator, image)));

        image.setAttribute("TITLE", "volcano");
        Errors errors = validate(validator, image);
        // The lower-case title fails only the custom pattern.
        assertEquals(Arrays.asList("title Attribute$invalidValue"), CMRTestData.codes(errors));
        // The error arguments are the attribute name and the refused value.
        assertArrayEquals(new Object[] {"TITLE", "volcano"}, errors.getFieldError("title").getArguments());
    }

    @Test
    public void eachBadValueIsRejected() {
        RegexpAttrValidator noDigits = new RegexpAttrValidator();
        noDigits.setPattern("\\d");
        // With validIfMatches false, a value is refused when the pattern matches; the test expects
        // "route 66" to be refused, so a digit anywhere in the value counts.
        noDigits.setValidIfMatches(false);
        AttributeValidator validator = new AttributeValidator();
        validator.setCustomValidators(Collections.<String, Validator>singletonMap("KEYWORD", noDigits));

        Asset image = new Asset(AssetType.getInstance("IMG"));
        // the INT converter refuses it
        image.setAttribute("WIDTH", "4x");
        // outside the ENUM's map
        image.setAttribute("GRADE", "3");
        // TITLE takes one value only
        image.addAttribute("TITLE", "One");
        image.addAttribute("TITLE", "Two");
        // the custom validator refuses the first, the empty one is refused before it
        image.addAttribute("KEYWORD", "route 66");
        image.addAttribute("KEYWORD", "");
        // An attribute stored with no values at all gives noValues.
        image.attrMap().store(new Attribute(AttributeDefCollection.getAssetAttrByNameOnly("EXT")));
        // KEYWORD appears twice, one error for each bad value.
        assertEquals(Arrays.asList("ext Attribute$noValues", "grade Attribute$invalidValue",
                "keyword Attribute$invalidValue", "keyword Attribute$invalidValue", "title Attribute$tooManyValues",
                "width Attribute$invalidValue"), CMRTestData.codes(validate(validator, image)));
    }
}
