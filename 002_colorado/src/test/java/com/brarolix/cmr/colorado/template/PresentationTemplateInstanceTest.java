/*
 * Builds a presentation template from a PRES_RSC asset and assigns it to an N_LPLAN node. It then
 * checks that PresentationTemplateInstance.create picks that template from the list it is given,
 * with its name, title and text source and the node's id. It also checks that the node's media
 * assets come through the browse service.
 */
package com.brarolix.cmr.colorado.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.brarolix.cmr.colorado.BrowseService;
import com.brarolix.cmr.colorado.TestBase;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.util.Collections;

import org.junit.Test;

/**
 * A node's TEMPLATE names a template; the instance carries the node's media assets from browse.
 */
public class PresentationTemplateInstanceTest extends TestBase {

    @Test
    public void createFindsTheNamedTemplateAndTheNodesMedia() {
        init();
        // The template asset's name and TITLE attribute become the instance's template name and
        // title, which are checked below.
        Asset templateAsset = new Asset(AssetType.getInstance("PRES_RSC"));
        templateAsset.setName("TWO_MEDIA");
        templateAsset.setAttribute("TITLE", "Two media side by side");
        templateAsset.setAttribute("EXTRA_DATA", "2");
        PresentationTemplate template = new PresentationTemplate(templateAsset);
        Asset node = new Asset(100000267599L, AssetType.getInstance("N_LPLAN"));
        template.assignToAsset(node, TextSourceEnum.FULL_TEXT);

        PresentationTemplateInstance instance = PresentationTemplateInstance.create(node,
                Collections.singletonList(template), (BrowseService) getBean("browse"), false);
        assertEquals("TWO_MEDIA", instance.getTemplateName());
        assertEquals("Two media side by side", instance.getTemplateTitle());
        assertEquals(TextSourceEnum.FULL_TEXT, instance.getTextSource());
        assertEquals(100000267599L, instance.getCourseNodeId());
        // The expected ids are the media assets that the test data associates to node
        // 100000267599, in the order browse returns them.
        assertArrayEquals(new long[] { 100000267701L, 100000267702L }, BaseVOWithID.getIDs(instance.getMediaAssets()));
    }
}
