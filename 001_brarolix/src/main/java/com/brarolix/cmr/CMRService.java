/*
 * Declares the operations of a repository of assets: looking up asset types, attribute
 * definitions, dependency and association rules and stop words; fetching assets singly, in batches
 * or through their links; and creating them under a parent or alongside a new node tree. It also
 * covers updating, moving, searching and deleting assets. Only method signatures are given, so the
 * behaviour comes from whichever class implements the interface.
 */
package com.brarolix.cmr;

import com.brarolix.cm_common.Attribute;
import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.cmi.vo.ApplicationEnum;
import com.brarolix.cmi.vo.NodeVO;
import com.brarolix.cmr.colorado.ContentArea;
import com.brarolix.cmr.colorado.ContentAreaEnum;
import com.brarolix.cmr.filter.AssetFilter;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetMapping;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.cmr.vo.DependencyDef;
import com.brarolix.cmr.vo.DependencyMap;
import com.brarolix.cmr.vo.ImportSummary;
import com.brarolix.cmr.vo.LanguageEnum;
import com.brarolix.mt.commons.util.Pair;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CMRService {

  /**
   * Serialization reads serialVersionUID only from the class being serialized. This interface
   * constant therefore does not fix the stream version of implementing classes, and each keeps its
   * own.
   */
  public static final long serialVersionUID = 1L;

  /**
   * @return a mapping of type names to each known AssetType
   */
  public Map<String, AssetType> getAllAssetTypes();

  public AttributeDefCollection getAttrDefs();

  public DependencyMap getDependencyMap();

  public AssocRuleSet getAssocRuleSet();

  /**
   * The three overloads narrow stop words by application and content area, by application alone,
   * or not at all. The return type groups the words into one set per LanguageEnum key.
   */
  public Map<LanguageEnum, Set<String>> getStopWords(ApplicationEnum application, ContentAreaEnum contentArea);

  public Map<LanguageEnum, Set<String>> getStopWords(ApplicationEnum application);

  public Map<LanguageEnum, Set<String>> getStopWords();

  public Asset retrieveAsset(long assetId);

  public Asset[] retrieveAssets(long[] assetIdArray);

  public Asset[] retrieveAssets(String[] assetIdStringArray);

  /**
   * Unlike this long[] form, the String[] overload below maps each key to a List of assets, so its
   * return type allows several assets per key.
   */
  public Map<Long, Asset> retrieveAssetsMap(long[] assetIdArray);

  public Map<String, List<Asset>> retrieveAssetsMap(String[] assetIdStringArray);

  public long createAsset(Asset asset, final long parentAssetId, Map<String, byte[]> binaries);

  /**
   * The IdentityHashMap is keyed by object reference rather than equals(), so two Asset instances
   * with equal contents are still two separate entries.
   */
  public long createAsset(Asset asset, final long parentAssetId, Map<String, byte[]> binaries, IdentityHashMap<Asset, Asset> map,
      boolean forceCreate);

  public Asset[] createAssets(Asset[] assets, final long parentAssetId, Map<String, byte[]> binaries);

  public Asset[] createAssets(Asset[] assets, final long parentAssetId, Map<String, byte[]> binaries,
      IdentityHashMap<Asset, Asset> map);

  public Map<Long, ImportSummary> createAssets(Map<Long, Collection<Asset>> parentToAssetsMapping, Map<String, byte[]> binaries);

  public Map<Long, ImportSummary> createAssets(Map<Long, Collection<Asset>> parentToAssetsMapping, Map<String, byte[]> binaries,
      IdentityHashMap<Asset, Asset> map);

  public void deleteAssets(long[] assetIds);

  public void deleteTreeAndAssets(long treeId);

  public Asset[] retrieveLinkedAssets(long assetId);

  public Asset[] retrieveLinkedAssets(long assetId, boolean includePrivate);

  public Asset[] retrieveLinkedAssets(long[] assetIds);

  public Asset[] retrieveLinkedAssets(long[] assetIds, Collection<AssetType> types);

  public AssetMapping retrieveAssetMappings(long[] assetIds);

  public void insertAssetMappings(AssetMapping assetMapping);

  public Asset updateAsset(Asset asset, byte[] binary);

  public Asset updateAsset(Asset asset, byte[] binary, boolean updateOrignal);

  public void updateChildren(Asset asset);

  public void addUpdateAssetAttributes(Collection<Asset> assets);

  public void updateAssetParent(long assetId, long oldParentId, String relativeUrl);

  public long[] searchByAttr(Attribute attribute);

  public Asset[] searchByAttrs(Map<DependencyDef, String> contentAreaFilter, Attribute[] attributes,
      Map<AssetType, String> assetTypeFilter, ApplicationEnum thisApplication, int recordLimit, Integer version);

  public Asset[] searchByAttrs(Map<DependencyDef, String> contentAreaFilter, Attribute[] attributes,
      Map<AssetType, String> assetTypeFilter, Long categoryId, int recordLimit, Integer version);

  public List<Long> getMappedPages(long assetId);

  public Asset[] retrieveLinkedAssets(long assetId, long[] ids, boolean b, Integer version,
      AssetFilter assetFilter);

  public Asset[] retrievePossiblyRandomLinkedAssets(long assetId, long[] types, boolean random, Integer numRequested, AssetFilter assetFilter);

  public Map<String, Long> retrieveContainingNodeIDs(long nodeId, long limit, String[] treeTypes);

  public Object getTextXMLType(String alpha_types_AssetFilter);

  public void linkAssetsToNodes(Collection<Pair<Long,Long>> assetNodeIds);

  /**
   * With an int argument such as republishMathML(5), Java picks the long overload below, because
   * widening int to long is tried before boxing to Integer. The Integer overload is chosen only
   * for an Integer value or a cast.
   */
  public int republishMathML(Integer assetId);

  public int republishMathML(final long[] assetIds);

  public int republishMathML(long assetId);

  public long[] retrieveLinkedAssetIDs(long assetId);

  public long[] retrieveLinkedAssetIDs(long assetId, boolean deletable);

  /**
   * This needs its own name because Java cannot overload on return type alone. It takes the same
   * parameters as the two-argument retrieveLinkedAssetIDs but returns boxed Long values.
   */
  public Long[] retrieveLinkedAssetIDs1(long assetId, boolean deletable);

  public void applyGlobalPosition(long nodeId, AssetType assetType);

  public Pair<NodeVO, Map<NodeVO, ImportSummary>> createTreeAndAssets(ApplicationEnum application, NodeVO node,
      Map<NodeVO, Collection<Asset>> nodeToAssetsMapping, Map<String, byte[]> binaries,
      IdentityHashMap<Asset, Asset> map);

  public void moveAssetUpDown(long nodeId, Direction direction, Long assetId);

  public Map<Long, List<Long>> retrieveRelatedNodes(long[] entries);

  public List<String> getMediaPaths(ApplicationEnum application);

  public List<String> getMediaURLs(ApplicationEnum application);

  public String getBaseURL();

  public Map<String, ContentArea> getContentAreas();

  public Map<String, AssetFormAttrMap> getAssetFormAttrMapData();


}
