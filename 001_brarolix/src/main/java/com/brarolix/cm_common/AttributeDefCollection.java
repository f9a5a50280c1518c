package com.brarolix.cm_common;

import com.brarolix.cmi.vo.NodeTypeEnum;
import com.brarolix.cmr.vo.AssetType;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.util.Assert;

public class AttributeDefCollection implements Serializable {

  private static final long serialVersionUID = 2L;

  /**
   * Asset defs which are statically accessible and used throughout the code.
   */
  private static volatile AttributeDefCollection asset;

  /**
   * Node defs which are statically accessible and used throughout the code.
   */
  private static volatile AttributeDefCollection node;

  /**
   * Map id -> AttributeDef.
   */
  private Map<Long, AttributeDef> byId;
  /**
   * Map (entity) type and attribute name -> AttributeDef
   */
  private Map<TypeContainer, Map<String, AttributeDef>> byTypeAndName;

  /**
   * Asset or Node which applies to all unless specified.
   */
  private TypeContainer any;

  public static AttributeDefCollection asset() {
    Assert.notNull(asset, "Attribute definitions for assets have not been loaded yet");
    return asset;
  }

  public static AttributeDefCollection node() {
    Assert.notNull(node, "Attribute definitions for nodes have not been loaded yet");
    return node;
  }

  public static AttributeDefCollection self(TypeContainer type) {
    return type.isAssetInside() ? asset() : node();
  }

  public static void setAsset(AttributeDefCollection collection) {
    asset = collection;
  }

  public static void setNode(AttributeDefCollection collection) {
    node = collection;
  }

  public static AttributeDef getAssetAttr(final String assetType, final String name) {
    return asset().getByNameNotNull(new TypeContainer(AssetType.getInstance(assetType)), name);
  }
  /**
   * Find attribute definition (by name only) that can be applicable to any
   * asset type.
   */
  public static AttributeDef getAssetAttrByNameOnly(final String attrName) {
    AttributeDef ad = asset().getByNameOnly(attrName);
    Assert.notNull(ad, "No asset attribute with name '" + attrName + "' is defined");
    return ad;
  }

  public static AttributeDef getNodeAttr(NodeTypeEnum nodeType, final String name) {
    return node().getByNameNotNull(new TypeContainer(nodeType), name);
  }

  /**
   * Map attr name -> attr definition. is returned read-only map.
   */
  public static Map<String, AttributeDef> getAllSpecificForType(final AssetType type) {
    // Reads the static field directly, so it throws NullPointerException rather than an assert
    // message when nothing is loaded.
    final Map<String, AttributeDef> mapSpecific = asset.getMapForType(new TypeContainer(type));
    return mapSpecific != null ? mapSpecific : Collections.EMPTY_MAP;
  }

  /**
   * Map attr name -> attr definition.Returns both generic and specifc assets
   * attributes
   */
  public static Map<String, AttributeDef> getAllForType(final AssetType type) {
    final Map<String, AttributeDef> mapAny = asset.getMapForType(asset.any);
    final Map<String, AttributeDef> mapSpecific = asset.getMapForType(new TypeContainer(type));
    // The map is sized to hold both maps, and specific entries are added after generic ones, so a
    // type-specific definition overrides a same-named generic one. Insertion order is kept.
    final Map<String, AttributeDef> mapAll = new LinkedHashMap<String, AttributeDef>(
            (mapAny == null ? 0 : mapAny.size()) + (mapSpecific == null ? 0 : mapSpecific.size()),
            1);
    if (mapAny != null) {
      mapAll.putAll(mapAny);
    }
    if (mapSpecific != null) {
      mapAll.putAll(mapSpecific);
    }
    return mapAll;
  }

  /**
   * This method will return all attrbutes with given Name across all types
   */
  public static Set<AttributeDef> getAllAssetAttrsByName(final String attrName) {
    Assert.hasText(attrName);
    // getMapForType returns null when no type-neutral definitions were loaded.
    final Map<String, AttributeDef> mapAny = asset.getMapForType(asset.any);
    AttributeDef ad = mapAny == null ? null : mapAny.get(attrName);
    if (ad != null) {
      // A type-neutral match wins outright, and type-specific ones are not collected.
      return Collections.singleton(ad);
    }
    Set<AttributeDef> set = new HashSet<AttributeDef>();
    for (Map<String, AttributeDef> map : asset.byTypeAndName.values()) {
      ad = map.get(attrName);
      if (ad != null) {
        set.add(ad);
      }
    }
    return set;
  }

  public AttributeDefCollection() {
  }

  public AttributeDefCollection(final TypeContainer any) {
    this.any = any;
  }

  public AttributeDef getById(long attrId) {
    return byId.get(attrId);
  }

  /**
   * @return attribute definition by name and entity type. If nothing found for
   *         the type, it checks the type-neutral definitions with the same
   *         name.
   */
  public AttributeDef getByName(final TypeContainer entityType, final String name) {
    Assert.hasText(name, "name cannot be null or empty");
    final Map<String, AttributeDef> byName = byTypeAndName.get(entityType);
    AttributeDef ad = byName != null ? byName.get(name) : null;
    // Falls back to the type-neutral definitions once. The check against any stops the recursion
    // when the lookup is already for any.
    return ad == null && any != null && !any.equals(entityType) ? getByName(any, name) : ad;
  }

  public AttributeDef getByNameNotNull(final TypeContainer entityType, final String name) {
    AttributeDef ad = getByName(entityType, name);
    Assert.notNull(ad, "No attribute with name <" + name + "> defined for entity type <"
            + entityType.getName() + '>');
    return ad;
  }
  /**
   * Initialize. It will stay as-is and will not change.
   */
  public void init(List<AttributeDef> all) {
    byId = new HashMap<Long, AttributeDef>(all.size(), 1f);
    // Types are keyed by name through Cmp, so two TypeContainers with the same name share one
    // entry.
    byTypeAndName = new TreeMap<TypeContainer, Map<String, AttributeDef>>(new Cmp());
    for (final AttributeDef ad : all) {
      byId.put(ad.getId(), ad);
      final TypeContainer type = ad.getEntityType();
      Map<String, AttributeDef> byName = byTypeAndName.get(type);
      if (byName == null) {
        byTypeAndName.put(type, byName = new TreeMap<String, AttributeDef>());
      }
      // A duplicate name within a type overwrites the earlier definition. A duplicate id
      // overwrites it in byId.
      byName.put(ad.getName(), ad);
    }
  }

  public int size() {
    return byId.size();
  }

  /**
   * @return (attribute name, attr def) map for a specific asset or node type
   */
  public Map<String, AttributeDef> getMapForType(final TypeContainer type) {
    final Map<String, AttributeDef> map = byTypeAndName.get(type);
    // Returns null, not an empty map, for an unknown type. Callers check for this.
    return map == null ? null : Collections.unmodifiableMap(map);
  }

  public Set<Map.Entry<TypeContainer, Map<String, AttributeDef>>> getEntries() {
    return Collections.unmodifiableSet(byTypeAndName.entrySet());
  }

  /**
   * Finds an attribute (by its name only) for any asset type. If type-neutral
   * attribute found, it is returned. If not found, loops through the attribute
   * defs and returns the first one with matching <b>attrName</b>
   */
  public AttributeDef getByNameOnly(final String attrName) {
    AttributeDef ad = getByName(any, attrName);
    if (ad != null) {
      return ad;
    }
    // Types are scanned in name order, so the first match is the alphabetically first type that
    // has the name.
    for (Map.Entry<TypeContainer, Map<String, AttributeDef>> entry : byTypeAndName.entrySet()) {
      ad = entry.getValue().get(attrName);
      if (ad != null) {
        return ad;
      }
    }
    return null;
  }

  /**
   * This method returns the first indexed attribute with same name from all the
   * asset types
   */
  public static AttributeDef getFirstIndexedAttrByName(final String attrName) {
    Set<AttributeDef> attrSet = AttributeDefCollection.getAllAssetAttrsByName(attrName);
    // The set is a HashSet, so which indexed definition is returned is not fixed when several
    // match.
    for (AttributeDef ad : attrSet) {
      if (ad.getIndexingOptions() != null) {
        return ad;
      }
    }
    return null;
  }
  /**
   * Orders entity types by their name.
   */
  private static class Cmp implements Comparator<TypeContainer>, Serializable {
    private static final long serialVersionUID = 1L;

    public int compare(TypeContainer t1, TypeContainer t2) {
      // Throws if a type's name is null.
      return t1.getName().compareTo(t2.getName());
    }
  }
}
