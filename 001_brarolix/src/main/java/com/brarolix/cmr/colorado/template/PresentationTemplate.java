package com.brarolix.cmr.colorado.template;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.vo.BaseVO;

import java.util.Collection;

import org.springframework.util.Assert;

/**
 * The definition of a layout for presenting course nodes and their media assets.
 */
public class PresentationTemplate extends BaseVO {

    private static final long serialVersionUID = 1;
    
    /**
     * This is the separator between the template name and the text source name in a node's
     * TEMPLATE attribute value, for example name|FULL_TEXT.
     */
    public static final String TEMPLATE_ASSET_NAME_TEXT_SOURCE_SEPARATOR = "|";
    
    /**
     * @param templates Templates to examine. Must not be null or empty.
     * @param templateName Asset name of the interesting template. Must not be blank.
     * @return The template with the given asset name, or NULL if it is not found.
     */
    public static PresentationTemplate findByName(Collection<PresentationTemplate> templates,
                                                  String templateName) {
        Assert.hasText(templateName);
        // An empty collection fails here rather than returning null.
        Assert.notEmpty(templates);
        for (PresentationTemplate t : templates) {
            // Matching is exact and case-sensitive; with duplicate names, the first one in
            // iteration order wins.
            if (templateName.equals(t.getName())) {
                return t;
            }
        }
        return null;
    }

    private Asset asset;

    public PresentationTemplate(Asset asset) {
        Assert.notNull(asset);
        this.asset = asset;
    }

    /**
     * @return The Asset ID of the backing template asset.
     */
    public long getId() {
        return this.asset.getId();
    }
    
    /**
     * @return The Asset name of the backing template asset, to be used as 
     * unique identifier of the template.
     */
    public String getName() {
        return this.asset.getName();
    }
    
    /**
     * @return The title of the template.
     */
    public String getTitle() {
        return this.asset.getAttrVal("TITLE");
    }
    
    /**
     * @return The URL of the layout image.
     */
    public String getLayoutImageURL() {
        return this.asset.getAttrVal("URL");
    }
    
    /**
     * @return The number of media assets expected by this template.
     */
    public int getRequiredMediaAssetsNumber() {
        // This throws NumberFormatException if EXTRA_DATA is missing or not an integer.
        return Integer.parseInt(this.asset.getAttrVal("EXTRA_DATA"));
    }
    
    /**
     * Associates the given node or link asset with this template and text source.
     */
    public void assignToAsset(Asset node, TextSourceEnum textSource) {
        Assert.notNull(node);
        // Only node and link assets may carry a template.
        Assert.isTrue(node.getType().isNode() || node.getType().isLink(),
                      "Presentation templates cannot be assigned to "
                              + node.getType().getName() + " assets");
        Assert.notNull(textSource);
        // The TEMPLATE value is written in the format that PresentationTemplateInstance.create
        // parses; changing the separator or using enum names breaks existing stored values.
        node.setAttribute("TEMPLATE",
                          this.getName() + TEMPLATE_ASSET_NAME_TEXT_SOURCE_SEPARATOR
                                  + textSource.name());
    }
}
