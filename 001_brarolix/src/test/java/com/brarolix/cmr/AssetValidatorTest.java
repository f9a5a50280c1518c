/*
 * Checks whole-asset validation: required, prohibited and per-group attributes, the text of text
 * assets, a per-type extra validator, and attribute values through the delegated attribute
 * validator. One validator is configured once, after the fixture loads, and all the tests share
 * it. Each call collects its errors as sorted codes.
 */
package com.brarolix.cmr;

import static org.junit.Assert.assertEquals;

import com.brarolix.cm_common.AttributeValidator;
import com.brarolix.cm_common.CMRTestData;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.cmr.vo.LanguageEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.validation.Errors;
import org.springframework.validation.MapBindingResult;

/**
 * Asset validation.
 */
public class AssetValidatorTest {

    private static AssetValidator validator;

    @BeforeClass
    public static void loadData() {
        CMRTestData.load();
        validator = new AssetValidator();
        validator.setAttributeValidator(new AttributeValidator());
        // TITLE is required of every asset, and KEYWORD only of assets in the COURSE_ROOT group.
        validator.setCommonAttrsRequirdForAllNodes(Arrays.asList("TITLE"));
        validator.setCommonAttrsRequiredForSpecificNodes(
                Collections.singletonMap("COURSE_ROOT", Arrays.asList("KEYWORD")));
        // Only IMG assets get this extra check, which adds a global "extMissing" error when EXT
        // has no value.
        validator.setExtraValidators(Collections.<String, ExtraValidator>singletonMap("IMG", new ExtraValidator() {
            @Override
            public void validate(Object target, Errors errors) {
                if (((Asset) target).getAttrVal("EXT") == null) {
                    errors.reject("extMissing");
                }
            }
        }));
    }

    private static List<String> validate(Asset asset) {
        Errors errors = new MapBindingResult(new HashMap<String, Object>(), "asset");
        validator.validate(asset, errors);
        return CMRTestData.codes(errors);
    }

    private static Asset asset(long id, String type) {
        // Every asset built here starts with a TITLE, so the all-node requirement is met unless a
        // test builds its asset directly.
        Asset asset = new Asset(id, AssetType.getInstance(type));
        asset.setAttribute("TITLE", "Volcano");
        return asset;
    }

    @Test
    public void userImageIsCheckedAgainstItsForm() {
        Asset image = asset(900000000001L, "IMG");
        image.setAttribute("WIDTH", "640");
        image.setAttribute("EXT", "jpg");
        // The image passes without DOWNLOADABLE, which image 1 in the next test must have.
        assertEquals(Collections.emptyList(), validate(image));

        image.removeAttribute("WIDTH");
        image.removeAttribute("EXT");
        image.setAttribute("GRADE", "5");
        // Three independent errors: removing EXT trips the IMG extra check, "5" is outside the
        // grade map, and WIDTH is missing although the form requires it.
        assertEquals(Arrays.asList("extMissing", "grade Attribute$invalidValue",
                "width Asset$requiredAttributeMissingAnyType"), validate(image));
    }

    @Test
    public void requiredAndProhibitedAttributesAndText() {
        // outside the user form DOWNLOADABLE is required
        Asset image = asset(1, "IMG");
        image.setAttribute("WIDTH", "640");
        image.setAttribute("EXT", "jpg");
        assertEquals(Arrays.asList("downloadable Asset$requiredAttributeMissingAnyType"), validate(image));
        // but a link must not have it
        Asset link = asset(2, "LINK");
        // A link with only a TITLE is valid, but setting DOWNLOADABLE on it is refused.
        assertEquals(Collections.emptyList(), validate(link));
        link.setAttribute("DOWNLOADABLE", "Y");
        assertEquals(Arrays.asList("downloadable Asset$prohibitedAttribute"), validate(link));

        Asset text = asset(3, "TXT");
        text.setAttribute("DOWNLOADABLE", "N");
        // A TXT asset with no text fails as textRequired and one with blank text fails as
        // textBlank, both under the field "asset.text".
        assertEquals(Arrays.asList("asset.text Asset$textRequired"), validate(text));
        text.setText(LanguageEnum.EN, " ");
        assertEquals(Arrays.asList("asset.text Asset$textBlank"), validate(text));

        // a course root needs its group's KEYWORD too, and every node a TITLE
        Asset course = new Asset(4, AssetType.getInstance("N_COURSE"));
        // Built without the helper, the course has no TITLE; without ROOT only that common rule
        // fails.
        assertEquals(Arrays.asList("title Asset$requiredAttributeMissingAnyType"), validate(course));
        // Marks the asset as a course root through a temporary internal property, which adds the
        // group's KEYWORD requirement.
        course.setInternalTempProperty(AssetValidator.ROOT, Boolean.TRUE);
        assertEquals(Arrays.asList("keyword Asset$requiredAttributeMissingAnyType",
                "title Asset$requiredAttributeMissingAnyType"), validate(course));
    }
}
