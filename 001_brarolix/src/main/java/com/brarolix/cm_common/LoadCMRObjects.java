package com.brarolix.cm_common;

import com.brarolix.cmi.TOCService;
import com.brarolix.cmr.AssetFormAttrMap;
import com.brarolix.cmr.AssocRuleSet;
import com.brarolix.cmr.CMRService;
import com.brarolix.cmr.colorado.ContentArea;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.cmr.vo.DependencyMap;

import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.util.Assert;

/**
 * Utility to load (or force reload) static CMR data.
 */
public class LoadCMRObjects implements InitializingBean {

    /**
     * Both services are required and non-null, and afterPropertiesSet relies on them being set
     * before it runs.
     */
    private CMRService cmr;

    private TOCService toc;

    /**
     * @param cmr the cmr to set
     */
    @Autowired @Required
    public void setCmr(CMRService cmr) {
        Assert.notNull(cmr);
        this.cmr = cmr;
    }

    /**
     * @param toc the toc to set
     */
    @Autowired @Required
    public void setToc(TOCService toc) {
        Assert.notNull(toc);
        this.toc = toc;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        reloadAll();
    }

    @ManagedOperation
    public void reloadAttrsAndDeps() {
        LogFactory.getLog(getClass()).info("(Re)Loading CMR & TOC attrs and deps...");

        // Attr Defs
        AttributeDefCollection.setAsset(cmr.getAttrDefs());

        // Dependancy Map
        DependencyMap.set(cmr.getDependencyMap());

        //TOC Attr Defs
        AttributeDefCollection.setNode(toc.getAttrDefs());
    }

    /**
     * These two reload methods have no JMX annotation, so they run only through reloadAll or a
     * direct call.
     */
    public void reloadContentArea() {
        LogFactory.getLog(getClass()).info("(Re)Loading Content Areas...");

        // Content Areas
        ContentArea.setData(cmr.getContentAreas());
    }

    public void reloadAssocRules() {
        LogFactory.getLog(getClass()).info("(Re)Loading Association Rules...");

        // Association Rules
        AssocRuleSet.set(cmr.getAssocRuleSet());
    }

    /**
     * Asset types are loaded first, before the attribute definitions, dependencies and form map.
     * No rollback is done, so a failure partway leaves earlier caches already replaced.
     */
    public void reloadAll() {
        LogFactory.getLog(getClass()).info("(Re)Loading Asset Types...");

        // Asset Type Defs
        AssetType.setAllData(cmr.getAllAssetTypes());

        // Attribute Definitions & Dependency Map
        reloadAttrsAndDeps();

        // Content Areas
        reloadContentArea();

        // Association Rules
        reloadAssocRules();

        // Asset Type -> Form Attribute Map
        AssetFormAttrMap.setData(cmr.getAssetFormAttrMapData());
    }

}
