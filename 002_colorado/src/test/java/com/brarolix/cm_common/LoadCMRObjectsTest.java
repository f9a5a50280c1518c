package com.brarolix.cm_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarolix.cmr.colorado.ContentArea;
import com.brarolix.cmr.colorado.TestBase;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.cmr.vo.DependencyMap;

import org.junit.Test;

/**
 * After init() the caches that LoadCMRObjects.reloadAll fills answer from the repository's data.
 */
public class LoadCMRObjectsTest extends TestBase {

    @Test
    public void reloadAllFillsTheCachesFromTheRepository() {
        // The static lookups below read only what reloadAll loaded during init.
        init();
        AssetType lesson = AssetType.getInstance("LESSON");
        assertEquals("Lesson", lesson.getLongName());
        // a type-specific lookup falls back to the definitions for ANY
        assertTrue(AttributeDefCollection.getAssetAttr("DOC", "LOCALE").getEnumValues().containsKey("OH"));
        assertEquals("Everyday Math 4", ContentArea.getNotNull("EM4").getDescription());
        // The default dependency from LESSON to DOC is CHILD.
        assertEquals("CHILD", DependencyMap.get().getDefaultDependency(lesson, AssetType.DOC()).getName());
    }
}
