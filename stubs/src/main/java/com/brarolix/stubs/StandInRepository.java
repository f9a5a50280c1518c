// Stand-in for the repository server: its data, read from one JSON file at first use.
package com.brarolix.stubs;

import com.brarolix.cm_common.Attribute;
import com.brarolix.cm_common.AttributeDef;
import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.cm_common.AttributeTypeEnum;
import com.brarolix.cm_common.TypeContainer;
import com.brarolix.cmr.AssetFormAttrMap;
import com.brarolix.cmr.AssocRuleSet;
import com.brarolix.cmr.EditFormAttrDef;
import com.brarolix.cmr.colorado.AssociationTypeEnum;
import com.brarolix.cmr.colorado.AttrIndexingOptions;
import com.brarolix.cmr.colorado.ContentArea;
import com.brarolix.cmr.colorado.SectionTypeEnum;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetTagVO;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.cmr.vo.DependencyDef;
import com.brarolix.cmr.vo.DependencyMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.util.Assert;

/**
 * The stand-in's data: asset types, asset and node attribute definitions, dependencies, content
 * areas, association rules, the form attribute map, tags, and the assets with their attributes,
 * children and associations. The file is a Spring resource location (such as
 * <code>classpath:...</code>) given by the system property {@link #DATA_PROPERTY}, read at the first
 * call, not when the Spring context is built.
 */
public class StandInRepository {

    public static final String DATA_PROPERTY = "cmr.standin.data";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private Map<String, AssetType> assetTypes;
    private AttributeDefCollection assetAttrDefs;
    private AttributeDefCollection nodeAttrDefs;
    private DependencyMap dependencyMap;
    private Map<String, ContentArea> contentAreas;
    private AssocRuleSet assocRuleSet;
    private Map<String, AssetFormAttrMap> assetFormAttrMaps;
    private List<AssetTagVO> assetTags;
    /** The assets' data by id, in the file's order. */
    private Map<Long, JsonNode> assets;
    /** Parent id by child id. */
    private Map<Long, Long> parents;

    private synchronized StandInRepository loaded() {
        if (assets == null) {
            String location = System.getProperty(DATA_PROPERTY);
            Assert.hasText(location, "System property " + DATA_PROPERTY + " (the stand-in's data file) is not set");
            try (InputStream in = new DefaultResourceLoader().getResource(location).getInputStream()) {
                load(MAPPER.readTree(in));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the stand-in's data from " + location, e);
            }
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void load(JsonNode root) throws IOException {
        // AssetType's own loader builds the types from the rows and installs them as the registry,
        // which the type lookups below and DependencyMap's ANY rely on.
        AssetType.setAllData(MAPPER.readValue(root.get("assetTypes"), List.class));
        assetTypes = new HashMap<String, AssetType>(AssetType.getAll());
        assetAttrDefs = attributeDefs(new AttributeDefCollection(AssetType.ANY().tc), root.get("assetAttrDefs"), true);
        nodeAttrDefs = attributeDefs(new AttributeDefCollection(), root.get("nodeAttrDefs"), false);

        List<DependencyDef> dependencies = new ArrayList<DependencyDef>();
        for (JsonNode d : root.get("dependencies")) {
            dependencies.add(new DependencyDef(d.get("id").getLongValue(), type(d.get("parent")), type(d.get("child")),
                    d.get("name").getTextValue(), d.path("desc").getTextValue(), d.path("default").getBooleanValue()));
        }
        dependencyMap = new DependencyMap(dependencies);

        contentAreas = new HashMap<String, ContentArea>();
        for (JsonNode c : root.get("contentAreas")) {
            contentAreas.put(c.get("code").getTextValue(), new ContentArea(c.get("code").getTextValue(),
                    c.get("description").getTextValue(), c.path("microsite").getBooleanValue(),
                    c.path("applyFilter").getBooleanValue(), c.path("webContextPath").getTextValue(),
                    c.path("indexProgramId").getBooleanValue()));
        }

        List<AssocRuleSet.Rule> rules = new ArrayList<AssocRuleSet.Rule>();
        for (JsonNode r : root.get("assocRules")) {
            Set<AssocRuleSet.Restriction> restrictions = new HashSet<AssocRuleSet.Restriction>();
            for (JsonNode restriction : r.path("restrictions")) {
                restrictions.add(new AssocRuleSet.Restriction(AssocRuleSet.Restriction.Kind.valueOf(restriction.get("kind")
                        .getTextValue()), restriction.get("value").getTextValue()));
            }
            rules.add(new AssocRuleSet.Rule(r.get("id").getLongValue(), type(r.get("complexType")), type(r
                    .get("associatedType")), AssociationTypeEnum.valueOf(r.get("assocType").getTextValue()), restrictions));
        }
        assocRuleSet = new AssocRuleSet(rules);

        assetFormAttrMaps = new HashMap<String, AssetFormAttrMap>();
        for (JsonNode f : root.get("formAttrs")) {
            String key = AssetFormAttrMap.getKey(f.get("domain").getTextValue(), f.path("contentArea").getTextValue());
            if (!assetFormAttrMaps.containsKey(key)) {
                assetFormAttrMaps.put(key, new AssetFormAttrMap());
            }
            assetFormAttrMaps.get(key).addAttributeDef(AssetFormAttrMap.AssetDomainCdEnum.valueOf(f.get("domain").getTextValue()),
                    type(f.get("assetType")), f.path("root").getBooleanValue(), new EditFormAttrDef(f.get("attribute")
                            .getTextValue(), f.path("required").getBooleanValue(), f.path("default").getTextValue()));
        }

        assetTags = new ArrayList<AssetTagVO>();
        for (JsonNode t : root.get("tags")) {
            assetTags.add(new AssetTagVO(t.get("id").getLongValue(), t.get("contentArea").getTextValue(), t.get("lang")
                    .getTextValue(), t.get("text").getTextValue()));
        }

        Map<Long, JsonNode> byId = new LinkedHashMap<Long, JsonNode>();
        parents = new HashMap<Long, Long>();
        for (JsonNode a : root.get("assets")) {
            byId.put(a.get("id").getLongValue(), a);
            for (JsonNode child : a.path("children")) {
                parents.put(child.getLongValue(), a.get("id").getLongValue());
            }
        }
        assets = byId;
    }

    private static AttributeDefCollection attributeDefs(AttributeDefCollection collection, JsonNode defs, boolean asset)
            throws IOException {
        List<AttributeDef> list = new ArrayList<AttributeDef>();
        for (JsonNode d : defs) {
            @SuppressWarnings("unchecked")
            Map<String, String> enumValues = d.has("enumValues") ? MAPPER.readValue(d.get("enumValues"), LinkedHashMap.class) : null;
            AttributeDef def = new AttributeDef(d.get("id").getLongValue(), d.get("name").getTextValue(),
                    AttributeTypeEnum.getEnum(d.get("type").getTextValue()), new TypeContainer(asset, d.get("entityType")
                            .getTextValue()), d.path("required").getBooleanValue(), d.path("multiple").getBooleanValue(),
                    d.path("editable").getBooleanValue(), d.path("description").getTextValue(), enumValues);
            if (d.has("section")) {
                def.setIndexingOptions(new AttrIndexingOptions(SectionTypeEnum.valueOf(d.get("section").getTextValue()), d
                        .path("facet").getBooleanValue()));
            }
            list.add(def);
        }
        collection.init(list);
        return collection;
    }

    private AssetType type(JsonNode name) {
        AssetType type = assetTypes.get(name.getTextValue());
        Assert.notNull(type, "No asset type " + name + " in the stand-in's data");
        return type;
    }

    private JsonNode assetData(long id) {
        JsonNode data = loaded().assets.get(id);
        Assert.notNull(data, "No asset " + id + " in the stand-in's data");
        return data;
    }

    private static List<Long> ids(JsonNode array) {
        List<Long> ids = new ArrayList<Long>();
        for (JsonNode id : array) {
            ids.add(id.getLongValue());
        }
        return ids;
    }

    public Map<String, AssetType> getAssetTypes() {
        return loaded().assetTypes;
    }

    public AttributeDefCollection getAssetAttrDefs() {
        return loaded().assetAttrDefs;
    }

    public AttributeDefCollection getNodeAttrDefs() {
        return loaded().nodeAttrDefs;
    }

    public DependencyMap getDependencyMap() {
        return loaded().dependencyMap;
    }

    public Map<String, ContentArea> getContentAreas() {
        return loaded().contentAreas;
    }

    public AssocRuleSet getAssocRuleSet() {
        return loaded().assocRuleSet;
    }

    public Map<String, AssetFormAttrMap> getAssetFormAttrMaps() {
        return loaded().assetFormAttrMaps;
    }

    public List<AssetTagVO> getAssetTags() {
        return loaded().assetTags;
    }

    /**
     * @return a new Asset with the id, type, name and attributes of the data's asset, without
     *         children
     */
    public Asset getAsset(long id) {
        JsonNode data = assetData(id);
        Asset asset = new Asset(id, type(data.get("type")));
        asset.setName(data.path("name").getTextValue());
        List<Attribute> attrs = new ArrayList<Attribute>();
        for (Iterator<Map.Entry<String, JsonNode>> it = data.path("attrs").getFields(); it.hasNext();) {
            Map.Entry<String, JsonNode> field = it.next();
            Attribute attr = new Attribute(assetAttrDefs.getByNameNotNull(asset.getType().tc, field.getKey()));
            for (JsonNode value : field.getValue()) {
                attr.addValue(value.getTextValue());
            }
            attrs.add(attr);
        }
        asset.addAttributes(attrs.toArray(new Attribute[attrs.size()]), true);
        return asset;
    }

    /** @return the ids of the asset's children, in the data's order */
    public List<Long> getChildIds(long id) {
        return ids(assetData(id).path("children"));
    }

    /** @return the id of the asset's parent, or null for a top-level asset */
    public Long getParentId(long id) {
        return loaded().parents.get(id);
    }

    /** @return the ids of the asset's descendants at all levels, each parent before its children */
    public List<Long> getDescendantIds(long id) {
        List<Long> ids = new ArrayList<Long>();
        for (long child : getChildIds(id)) {
            ids.add(child);
            ids.addAll(getDescendantIds(child));
        }
        return ids;
    }

    /** @return the ids of the assets that the asset is associated to (standards and other assets) */
    public List<Long> getAssociatedIds(long id) {
        return ids(assetData(id).path("assoc"));
    }

    /** @return the ids of the assets that are associated to the given asset, such as a standard */
    public List<Long> getAssociatingIds(long id) {
        assetData(id);
        List<Long> ids = new ArrayList<Long>();
        for (JsonNode data : assets.values()) {
            if (ids(data.path("assoc")).contains(id)) {
                ids.add(data.get("id").getLongValue());
            }
        }
        return ids;
    }
}
