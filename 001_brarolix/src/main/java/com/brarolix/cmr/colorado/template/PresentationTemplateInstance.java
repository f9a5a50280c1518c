package com.brarolix.cmr.colorado.template;

import com.brarolix.cmr.colorado.BrowseService;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.util.UnexpectedServiceException;
import com.brarolix.mt.commons.vo.BaseVO;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;

/**
 * The association of a course node to a presentation template.
 */
public class PresentationTemplateInstance extends BaseVO {

    private static final long serialVersionUID = 1;

    private static final Log LOG = LogFactory.getLog(PresentationTemplateInstance.class);
    
    /**
     * Tries to interpret the value of TEMPLATE attribute found on the given 
     * node.
     * 
     * @param courseNode The interesting course node to inspect. Must not be null.
     * @param templates The configured available templates. Must not be null or empty.
     * @param browse Used to retrieve the media assets. Must not be null.
     * @param publicFlag Passed on when retrieving the media assets.
     * @return The interpretation of value found for TEMPLATE attribute. Can be null 
     *     if no template is found.
     * @throws UnexpectedServiceException When the content of TEMPLATE 
     *     attribute does not match expectations (i.e. unknown template name, 
     *     invalid text source assigned).
     */
    public static PresentationTemplateInstance create(Asset courseNode,
                                                      List<PresentationTemplate> templates,
                                                      BrowseService browse,
                                                      boolean publicFlag) {
        Assert.notNull(courseNode);
        // The id is read right after the null check because the error messages below use it.
        long nodeId = courseNode.getId();
        Assert.notEmpty(templates);
        Assert.notNull(browse);
        String templateAndTextSource = courseNode.getAttrVal("TEMPLATE");
        // A missing TEMPLATE attribute is the only case that returns null instead of throwing an
        // error.
        if (templateAndTextSource == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Node " + nodeId + " has no template");
            }
            return null;
        }
        
        // Split template asset name and text source enum name using a 
        // well-known separator
        int sepPos = templateAndTextSource.indexOf(PresentationTemplate.TEMPLATE_ASSET_NAME_TEXT_SOURCE_SEPARATOR);
        // indexOf finds the first separator. It must have at least one character before and after
        // it: "|X" and "X|" are rejected. A name that itself contains "|" would be split at the
        // wrong place.
        Assert.isTrue(sepPos > 0 && sepPos < templateAndTextSource.length() - 1,
                      "Invalid TEMPLATE format for node " + nodeId + ": " +
                              templateAndTextSource);
        String templateName = templateAndTextSource.substring(0, sepPos);
        // Everything after the first separator is the text source, so a value with a second
        // separator fails the enum lookup.
        String textSourceName = templateAndTextSource.substring(sepPos + 1);
        if (LOG.isDebugEnabled()) {
            LOG.debug("node " + nodeId + " has template " + templateName +
                      " and text source " + textSourceName);
        }
        
        PresentationTemplate template = PresentationTemplate.findByName(templates,
                                                                        templateName);
        if (template == null) {
            throw new UnexpectedServiceException("Node " + nodeId + " has template " +
                    templateName + " but it doesn't exist among template definitions");
        }
        
        TextSourceEnum textSource = null;
        try {
            // The lookup is case-sensitive and must match a constant name exactly, as written by
            // assignToAsset.
            textSource = TextSourceEnum.valueOf(textSourceName);
        } catch (IllegalArgumentException e) {
            // Invalid text source
            throw new UnexpectedServiceException("node " + nodeId +
                                                 " has invalid text source value " +
                                                 textSourceName);
        }
        
        // A mismatch in the number of media assets is only logged
        Asset[] media = browse.getTemplateMediaAssets(nodeId, publicFlag);
        // Calling getRequiredMediaAssetsNumber can throw if the template's EXTRA_DATA is not an
        // integer.
        if (media.length != template.getRequiredMediaAssetsNumber()) {
            LOG.error("Node " + nodeId + " has template " + templateName +
                      " which requires " + template.getRequiredMediaAssetsNumber() +
                      " media assets, however " + media.length +
                      " is/are actually associated");
        }
        // The stored name is the one parsed from the node's attribute; it equals
        // template.getName() because findByName matched it.
        PresentationTemplateInstance pti = new PresentationTemplateInstance(templateName,
                                                                            nodeId,
                                                                            textSource,
                                                                            media);
        // The title is the only optional field, so it is set after construction and may be null.
        pti.setTemplateTitle(template.getTitle());
        return pti;
    }

    /** Template asset name. Never null. This is used in template selection 
     * logic. */
    private String templateName;
    
    /** Template title (for display). */
    private String templateTitle;
    
    /** Course node to present. */
    private long courseNodeId;

    /** The source of the text for the chosen presentation mode. */
    private TextSourceEnum textSource;
    
    /** The media assets associated to the template. Never null. */
    private Asset[] mediaAssets;

    /**
     * Constructor.
     * @param templateName Template asset name. Must not be blank.
     * @param courseNodeId Course node to present.
     * @param textSource The source of the text. Must not be null.
     * @param mediaAssets The media assets. Must not be null. 
     */
    public PresentationTemplateInstance(String templateName, long courseNodeId,
                                        TextSourceEnum textSource,
                                        Asset[] mediaAssets) {
        // These checks reject only a blank name, a null text source and a null media array.
        // Nothing checks courseNodeId.
        Assert.hasText(templateName);
        this.templateName = templateName;
        this.courseNodeId = courseNodeId;
        Assert.notNull(textSource);
        this.textSource = textSource;
        Assert.notNull(mediaAssets);
        this.mediaAssets = mediaAssets;
    }

    /**
     * @return The template asset name. Never null. This is used in template 
     * selection logic.
     */
    public String getTemplateName() {
        return this.templateName;
    }

    /**
     * @return Template title (for display).
     */
    public String getTemplateTitle() {
        return this.templateTitle;
    }

    /**
     * @param templateTitle Template title (for display).
     */
    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    /**
     * @return Course node to present.
     */
    public long getCourseNodeId() {
        return this.courseNodeId;
    }

    /**
     * @return The source of the text for the chosen presentation mode.
     */
    public TextSourceEnum getTextSource() {
        return this.textSource;
    }

    /**
     * @return The media assets associated to the template. Never null.
     */
    public Asset[] getMediaAssets() {
        // The internal array is returned, so callers can modify the instance's media.
        return this.mediaAssets;
    }
}
