// Stand-in for the repository server: the CMRService members the project's code calls.
package com.brarolix.stubs;

import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.cmr.AssetFormAttrMap;
import com.brarolix.cmr.AssocRuleSet;
import com.brarolix.cmr.colorado.ContentArea;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.cmr.vo.DependencyMap;

import java.util.Map;

import org.springframework.util.Assert;

/**
 * The repository metadata that {@link com.brarolix.cm_common.LoadCMRObjects} loads, from the
 * stand-in's data. Exposed as a CMRService by {@link StandInProxy}.
 */
public class CMRServiceStandIn {

    private final StandInRepository repository;

    public CMRServiceStandIn(StandInRepository repository) {
        Assert.notNull(repository);
        this.repository = repository;
    }

    public Map<String, AssetType> getAllAssetTypes() {
        return repository.getAssetTypes();
    }

    public AttributeDefCollection getAttrDefs() {
        return repository.getAssetAttrDefs();
    }

    public DependencyMap getDependencyMap() {
        return repository.getDependencyMap();
    }

    public AssocRuleSet getAssocRuleSet() {
        return repository.getAssocRuleSet();
    }

    public Map<String, ContentArea> getContentAreas() {
        return repository.getContentAreas();
    }

    public Map<String, AssetFormAttrMap> getAssetFormAttrMapData() {
        return repository.getAssetFormAttrMaps();
    }
}
