package com.brarolix.cmr.colorado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brarolix.cmr.vo.LanguageEnum;
import com.brarolix.mt.commons.util.Pair;

import org.junit.Test;

/**
 * Tags resolved through the cms service, by id and by name and language.
 */
public class AssetTagResolverTest extends TestBase {

    @Test
    public void tagsResolveByIdAndByNameAndLanguage() {
        init();
        // The resolver is bound to EM4, so tags of other content areas are not found.
        AssetTagResolver resolver = new AssetTagResolver((CMSService) getBean("cms"), 60, ContentAreaEnum.EM4);
        assertEquals(new Pair<String, LanguageEnum>("Fractions", LanguageEnum.EN), resolver.getTagById(1101));
        assertEquals(Integer.valueOf(1103), resolver.getTagByName("Fracciones", "es"));
        // A name lookup must also match the language: "Fractions" is English, so in Spanish it
        // gives null.
        assertNull(resolver.getTagByName("Fractions", "es"));
        assertNull(resolver.getTagByName("Unknown", "en"));
        // a tag of another content area
        assertNull(resolver.getTagById(1201));
    }
}
