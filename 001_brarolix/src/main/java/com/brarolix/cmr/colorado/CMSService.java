package com.brarolix.cmr.colorado;

import com.brarolix.cm_common.Attribute;
import com.brarolix.cmr.colorado.template.PresentationTemplate;
import com.brarolix.cmr.media.CreateThumbnailRequest;
import com.brarolix.cmr.media.MediaHelper;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetAttributeChangeMap;
import com.brarolix.cmr.vo.AssetEventWrapper;
import com.brarolix.cmr.vo.AssetStatusInfo;
import com.brarolix.cmr.vo.AssetTag;
import com.brarolix.cmr.vo.AssetTagVO;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.cmr.vo.AuditRecord;
import com.brarolix.cmr.vo.FileScanResult;
import com.brarolix.cmr.vo.PermissionPackageVO;
import com.brarolix.mt.commons.cache.Cacheable;
import com.brarolix.mt.commons.spring.ValidationException;
import com.brarolix.mt.commons.util.Pair;
import com.brarolix.mt.commons.util.Trio;
import com.brarolix.mt.commons.util.UnexpectedServiceException;
import com.brarolix.mt.commons.vo.StateEnum;

import gnu.trove.list.TLongList;

import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.validation.Errors;

/**
 * Query and Update operations on the CM Nodes & Assets repository. Also
 * hierarchical operations like promote to production, delete cascade, clone
 * cascade, etc
 */
public interface CMSService {

  /** Serialization version id */
  long serialVersionUID = 1L;

  // cookie name
  String CMS_COOKIE = "CMS";

  /**
   * Interface fields are implicitly public static final, so this value is a compile-time constant
   * shared by every implementation and caller.
   */
  String PURGETHUMBURL = "http://purgethumb.example";

  /**
   * Retrieve an internal representation of the asset and build the complete
   * base URL (not a deep link) based on a full asset path beyond ML_ASSET_BASE.
   * 
   * <pre>
   * flag is true: building a link for user-facing product
   *              eg. ML_ASSET_BASE + /SI/ + path
   * flag is false: building a link for CMS usage
   *              eg. ML_ASSET_BASE + /EDITORIAL/ + path
   * note:        flag is true: multiple publishing variants (if so)
   *              flag is false: always apply enrichments
   * </pre>
   * 
   * @param assetId -
   * @param flag -
   * @return Asset if the asset exists
   */
  Asset retrieveAsset(long assetId, boolean flag);

  /**
   * Retrieve an internal representation of the asset and build the complete
   * base URL (not a deep link) based on a full asset path beyond ML_ASSET_BASE.
   * 
   * <pre>
   * flag is true: building a link for user-facing product
   *              eg. ML_ASSET_BASE + /SI/ + path
   * flag is false: building a link for CMS usage
   *              eg. ML_ASSET_BASE + /EDITORIAL/ + path
   * note:        flag is true: multiple publishing variants (if so)
   *              flag is false: always apply enrichments
   * </pre>
   * 
   * @param assetUid -
   * @param flag -
   * @return Asset if the asset exists
   */
  Asset retrieveAsset(String assetUid, boolean flag);

  /**
   * Retrieve an internal representation of the asset.
   * 
   * @param assetId -
   * @return Asset if the asset exists
   */
  Asset retrieveAsset(long assetId);

  /**
   * Retrieves the asset specified by #{assetId}, and recursively all of its
   * children.
   * 
   * @param assetId -
   * @param revisions -
   * @return Asset n-tree of assets
   */
  Asset retrieveAssetTree(long assetId, boolean revisions);

  /**
   * Retrieves the asset specified by #{assetId}, and recursively all of its
   * children with the depth specified
   * 
   * @param assetId -
   * @param revisions -
   * @param depth -
   * @return Asset n-tree of assets
   */
  Asset retrieveAssetTree(long assetId, boolean revisions, Integer depth);

  /**
   * Retrieves the asset specified by #{assetId}, and recursively all of its
   * children with the state max height specified
   * 
   * @param assetId -
   * @param stateMax -
   * @param depth -
   * @return Asset n-tree of assets
   */
  Asset retrieveAssetTree(long assetId, StateEnum stateMax, Integer depth);

  /**
   * Retrieves the root nodes for the asset type specified
   * 
   * @param type -
   * @return Asset[] root nodes
   */
  Asset[] retrieveRootNodes(AssetType type);

  /**
   * Retrieves the root nodes for the asset type specified
   * 
   * @param type -
   * @param includeTrash -
   * @return Asset[] root nodes
   */
  Asset[] retrieveRootNodes(AssetType type, boolean includeTrash);

  /**
   * Retrieves the root nodes for the asset type specified.
   * 
   * @param type -
   * @param after -
   * @param includeTrash -
   * @return (Asset[]) collection of root nodes
   */
  Asset[] retrieveRootNodes(AssetType type, boolean after, boolean includeTrash);

  /**
   * Load all of the children associations for the given AssetID
   * 
   * @param assetId -
   * @return (AssetID child, SortOrder, state max height) list of children for
   *         input AssetID from db
   */
  @Deprecated
  AssetTag[] retrieveTreeState(long assetId);

  /**
   * All associated asset ids from all id map for any given input ids.
   * 
   * @param assetIds -
   * @return Map(assetID, List<assetTag>) of all associated assetIDs for given
   *         assetIds:
   *         <p>
   *         (a) output includes all assetIds in an asset's tree, including
   *         itself;
   *         <p>
   *         (b) associated assets can be concepts, pathways, standards, and
   *         regular html media and plainText text media, etc.
   */
  Map<Long, List<AssetTag>> retrieveAssociatedState(long[] assetIds);

  /**
   * For each asset, returns all the associated assets of the supplied
   * {@code assetType}.
   * 
   * @param assetIds -
   * @param assetType -
   * @return (Asset id, (Related asset1, Related asset2...)) related asset IDs
   *         inside
   */
  Map<Long, List<AssetTag>> retrieveAssociatedAssets(long[] assetIds,
      AssetType assetType);

  /**
   * For each asset, returns all the associated assets of the supplied
   * {@code assetType}.
   * 
   * @param assetIds -
   * @param assetType -
   * @param associationTypes -
   * @return (Asset id, (Related asset1, Related asset2...)) related asset IDs
   *         inside
   */
  Map<Long, List<AssetTag>> retrieveAssociatedAssets(long[] assetIds,
      AssetType assetType, AssociationTypeEnum[] associationTypes);

  /**
   * retrieve all associated assets in the assets association Map
   * 
   * @param assetIds -
   * @param onlyPlainText -
   * @return (Asset id, (Related asset1, Related asset2...)) association assets
   *         IDs
   */
  Map<Long, List<AssetTag>> retrieveAssociations(long[] assetIds,
      boolean onlyPlainText);

  /**
   * Basically the reverse to retrieveAssociatedToSimple(), for eg: an ebook
   * page is associated to the eText, so we may want to get all ebook page
   * associations a node has so it can be deleted.
   * 
   * @param assetId -
   * @param associatedType -
   * @return Asset[] all associated assets in an asset
   */
  Asset[] retrieveAssociatedWithNode(long assetId, AssetType associatedType);

  /**
   * Same lookup as the two-argument form, but narrowed to the given association types.
   */
  Asset[] retrieveAssociatedWithNode(long assetId, AssetType associatedType,
      AssociationTypeEnum[] associationTypes);

  /**
   * For common use-cases, like a question to micrositeElement association or for
   * an eText to eText page association, or to return standards associated to a
   * question. For more detailed operations like handling versions or trying to
   * eliminate returning trashed assets, see retrieveAssociatedToSimple().
   * 
   * @param assetId -
   * @param associatedType -
   * @return Asset[] all associated assets in an asset
   */
  Asset[] retrieveAssociatedToSimple(long assetId, AssetType associatedType);

  /**
   * make ignoreTrash(ie. trashState and DELETE_FL) flag a passed parameter,
   * default to false in above method. Side effect of adding ignoreTrash as
   * parameter is that the returned collection could have been optimized to a
   * Java set to avoid duplicates, but some client code deliberately resolves
   * root aliases & aliases, so expecting duplicates in the returned Asset array
   * after root alias resolution, so have to keep the Collection/array as return
   * type for safety.
   * 
   * @param assetId -
   * @param associatedTypes -
   * @param ignoreTrash -
   * @return Asset[] all associated assets in an asset
   */
  Asset[] retrieveAssociatedToSimple(long assetId,
      AssetType[] associatedTypes, boolean ignoreTrash);

  /**
   * add parameter - addChildNodesFromSourceAssets: to allow for optimization to
   * skip the nodes returned for nodes->EbookPage->noteAssociation case.
   * 
   * @param assetId -
   * @param associatedTypes -
   * @param ignoreTrash -
   * @param addChildNodesFromSourceAssets -
   * @return Asset[] all associated assets in an asset
   */
  Asset[] retrieveAssociatedToSimple(long assetId,
      AssetType[] associatedTypes, boolean ignoreTrash,
      boolean addChildNodesFromSourceAssets);

  /**
   * @param assetIds -
   * @param onlyPlainText -
   * @param associationType -
   * @return (Asset id, (Related asset1, Related asset2...)) association assets
   *         IDs
   */
  Map<Long, List<AssetTag>> retrieveAssociations(long[] assetIds,
      boolean onlyPlainText, AssetType associationType);

  /**
   * Same as the three-argument form, additionally narrowed to the given association types.
   */
  Map<Long, List<AssetTag>> retrieveAssociations(long[] assetIds,
      boolean onlyPlainText, AssetType associationType,
      AssociationTypeEnum[] associationTypes);

  /**
   * Gets the associated assets info for the given asset.
   * 
   * @param assetId -
   * @param associationTypes -
   * @param state -
   * @return Trio: associated assetId, its packageId, its name
   */
  List<Trio<Long, Integer, String>> getAssocInfo(long assetId,
      Collection<String> associationTypes, StateEnum state);

  /**
   * get all non-vocab assets associated info
   * 
   * @param assetId -
   * @return Trio: (associated assetId, its packageId, its name)
   */
  List<Trio<Long, Integer, String>> getReverseAssocInfo(long assetId);

  /**
   * Returns a primitive id array for the subtree under the given node, filtered by the given
   * state.
   */
  long[] getAssocInfoForSubTree(long assetId, StateEnum progress);

    /**
     * Returns the ids below the given asset as a primitive array; whether the asset itself is
     * included is left to the implementation.
     */
    long[] getDescendantIds(long assetId);

  /**
   * Collects ids of assets of the given types that are associated with any node in the tree under
   * the given id.
   */
  long[] getIdsAssociatedToTree(long assetId,
      AssetType[] associatedAssetTypes);

  /**
   * Find all Standards that are associated to any concept of the &lt;assetId&gt; 
   * starting node, including the node itself, but are not directly associated to
   * the &lt;assetIds&gt; assets. For each asset in the Map, the List&lt;Long&gt;
   * values represent a collection of ids of concepts that reference the Standard.
   *  
   * @param assetId
   * @param assetIds
   * @return Map&lt;SSEntry, List&lt;Long&gt;&gt;
   */
  Map<SSEntry, List<Long>> getStandardsNotAssociatedToAssets(long assetId,
      long[] assetIds);

  /**
   * Pairs with getStandardsNotAssociatedToAssets and returns standards as a flat list rather than
   * keyed by concept.
   */
  List<SSEntry> getStandardsWithoutConcepts(long[] assetIds,
      long nodeId);

  /**
   * @param assetType
   * @param url
   * @return attr[]
   */
  Attribute[] analyzeMediaAsset(AssetType assetType, URL url);

  /**
   * @param request -
   * @return url for the newly created thumbnail
   */
  URL createThumbnail(CreateThumbnailRequest request);

  /**
   * Registers a single asset described by the wrapper and returns the new asset id.
   */
  long registerSimpleAsset(AssetEventWrapper wrapper);

  /**
   * One entry point for both create and update of a composite; the returned long is the
   * composite's id.
   */
  long createUpdateComposite(AssetEventWrapper wrapper);

  /**
   * The int result is a status code, not a count; callers need the implementation to interpret it.
   */
  int addCompositeChild(long id, long childId, boolean rel, WebClientContext wcn);

  /**
   * Returns whether a child link was removed, so false can mean the child was not attached.
   */
  boolean removeCompositeChild(long id, long childId, WebClientContext wcn);

  /**
   * Replaces the composite's media with the given ids as a set; the int is a result code.
   */
  int replaceCompositeMedia(long compositeAssetId,
      long[] newMediaIds, WebClientContext wcn);

  /**
   * Returns the id of the new clone, not the source id carried in the wrapper.
   */
  long cloneAsset(AssetEventWrapper wrapper);

  /**
   * Results are keyed by asset id, so each promoted asset can report its own validation errors
   * independently.
   */
  Map<Long, Errors> promoteAssets(WebClientContext wcn,
      List<AssetEventWrapper> wrapperList);

  /**
   * Returns the edited asset, which may differ from the asset passed in the wrapper.
   */
  Asset editAsset(AssetEventWrapper wrapper);

  /**
   * Returns a long id for the thumbnail update, as the other wrapper-based mutators do.
   */
  long updateThumbnail(AssetEventWrapper wrapper);

  /**
   * Failures come back as Errors rather than exceptions, so callers must check the result.
   */
  Errors deleteAsset(AssetEventWrapper wrapper);

  /**
   * Reports problems through Errors, like deleteAsset.
   */
  Errors deleteComposite(AssetEventWrapper wrapper);

  /**
   * Returns Errors rather than throwing, like the other delete operations.
   */
  Errors discardShadow(AssetEventWrapper wrapper);

  /**
   * Counterpart to registerSimpleAsset for assets with a structure below them; returns the new id.
   */
  long registerComplexAsset(AssetEventWrapper wrapper);

  /**
   * Clones all of the children that exist below a certain node Clones all of the
   * children that exist below a certain node A new child node will be registered
   * as the child of the parent node. With this clone, the entire child node tree
   * below child node will be copied.
   * 
   * @param wrapper -
   * @return Long new clone assetID
   */
  @Deprecated
  long cloneSubTree(AssetEventWrapper wrapper);

  /**
   * This method is similar to cloneSubTree with some difference. It does a deep
   * cloning. A subtle reference of the source and target object should be
   * preserved. So, intermediary class instance variables will not be cloned.
   * 
   * @param wrapper -
   * @return Long new clone assetID
   */
  @Deprecated
  long cloneToResourceList(AssetEventWrapper wrapper);

  /**
   * Clone all of the sub-tree items that exist below a certain node. It also
   * populates the map in AssetEventWrapper with retried sortOrder
   * 
   * @param wrapper -
   * @return CloneResult
   */
  CloneResult cloneAnySubTree(AssetEventWrapper wrapper);

  /**
   * Moves a child under a new parent using the data in the wrapper; nothing is returned, so
   * failures must surface as exceptions.
   */
  void addMoveChild(AssetEventWrapper wrapper);

  /**
   * Delete all of the items that exist below a certain node The AssetID node is
   * not deleted because it has a relation to the parent. So, this node will be
   * deleted in the parent's deleteComplex call.
   * 
   * @param wrapper -
   * @return List deleted AssetID
   */
  @Deprecated
  List deleteComplexAsset(AssetEventWrapper wrapper);

  /**
   * This method is similar to deleteComplexAsset. It also populates the map in
   * AssetEventWrapper with retried sortOrder
   * 
   * @param wrapper -
   * @return DeleteResult
   */
  DeleteResult deleteSubTree(AssetEventWrapper wrapper);

  /**
   * Associates two items in the database. This does not create a new
   * relationship between the two, only a relationship between these two assets
   * 
   * @param wrapper -
   */
  int associateAssets(AssetEventWrapper wrapper);

  /**
   * disassociate two assets
   * 
   * @param wrapper -
   * @return int result code
   */
  int disAssociateAssets(AssetEventWrapper wrapper);

  /**
   * associate an asset to nodes using app specific logic that differs for
   * nodes: Units/SI/PL/QCs, where each one combines parent + child association
   * ids from the ORIG_ENTITY_ID/NEW_ENTITY_ID tables for the created nodes;
   * Added a source & assocInfo param to distinguish between BEA & other media.
   * 
   * @param wrapper -
   * @return int result code
   */
  int associateAssetWithNodes(AssetEventWrapper wrapper);

  /**
   * @param packageId -
   * @param collectionOfConceptIds -
   * @param wcc -
   */
  Errors associateWithConcepts(long packageId,
      Map<String, AssociationTypeEnum> collectionOfConceptIds,
      WebClientContext wcc);

  /**
   * String ids are used here, while concepts use a map to an association type; standards take no
   * per-item type.
   */
  Errors associateWithStandards(long packageId,
      List<String> collectionOfStandardIds, WebClientContext wcc);

  /**
   * disassociate an asset from all nodes of a specific type.
   * 
   * @param wrapper -
   * @return int result code
   */
  int disAssociateAssetFromNodes(AssetEventWrapper wrapper);

  /**
   * Repositioning an asset in association to the parent asset.
   * 
   * @param wrapper -
   */
  void repositionAssociated(AssetEventWrapper wrapper);

  /**
   * will replace(, and any others refering to the same asset), the originID/
   * newID mapping for all nodes included in the original package
   * 
   * @param wrapper -
   * @return int result code
   */
  int replaceAssociated(AssetEventWrapper wrapper);

  /**
   * will replace all of the removedAssetIds id mappings with newAssetId ,but only
   * if those mappings belong to the given originNodeID and newNodeID.
   * 
   * @param wrapper -
   * @return int result code
   */
  int replaceAssociatedNodes(AssetEventWrapper wrapper);

  /**
   * Used for promoting any asset from editorial to SI. The state progress will be
   * updated to "SI" and all associated assets will also be updated
   * 
   * @param wrapper -
   * @return Errors
   */
  @Deprecated
  Errors promoteNode(AssetEventWrapper wrapper);

  /**
   * Replaces the deprecated promoteNode and returns a result object instead of bare Errors.
   */
  CMSPromoteResult promoteSubTree(AssetEventWrapper wrapper);

  /**
   * Both dates bound the trail; the level controls how much detail is returned.
   */
  List<AuditRecord> getAuditTrail(long assetId, Date fromDate, Date toDate,
      AuditTrailLevelEnum level);

  /**
   * Errors are keyed by child asset id, so one bad child does not hide the results of the others.
   */
  Map<Long, Errors> bulkRegisterChildren(AssetEventWrapper wrapper);

  /**
   * @param assetIDs -
   * @param parentID -
   * @param filePath -
   * @param wc -
   * @return int result code
   */
  int bulkAttachChildren(List<Long> assetIDs, long parentID,
      String filePath, WebClientContext wc);

  /**
   * Remove the children under the asset.
   * 
   * @param assetId -
   * @param wc -
   */
  int removeAllChildren(long assetId, WebClientContext wc);

  /**
   * User uploaded new media, store its initial file name
   * 
   * @param fileName -
   * @param origFileName -
   * @return String file name
   */
  String setOrigFileName(String fileName, String origFileName);

  /**
   * delete multiple nodes, based on a list<assetId> supplied
   * 
   * @param assetIds -
   * @param wc -
   */
  int deleteAssets(long[] assetIds, WebClientContext wc);

  // User notes persistent layer
  /**
   * @param assetId -
   * @param userId -
   * @param noteText -
   * @param noteTypeEnum -
   * @return created note id
   */
  int createAssetNote(long assetId, long userId, String noteText, NoteTypeEnum noteTypeEnum);

  /**
   * @param assetId -
   * @param noteId -
   * @param newVersion -
   * @param noteText -
   */
  void updateAssetNote(long assetId, long noteId, int newVersion, String noteText);

  /**
   * @param assetId -
   * @param noteId -
   * @param newVersion -
   */
  void deleteAssetNote(long assetId, long noteId, int newVersion);

  /**
   * @param assetId -
   * @param userId -
   * @param noteType -
   */
  List<AssetNotes> getAssetNotes(long assetId, Long userId, NoteTypeEnum noteType);

  // User highlights -> persistent layer
  /**
   * Save text highlights to db/cache
   * 
   * @param hKey, hChunk
   */
  void saveHighlightedText(HighlightedTextKey hKey, HighlightedTextChunk hChunk);

  /**
   * Remove highlights from db/cache
   * 
   * @param hKey, text
   */
  void deleteHighlightedText(HighlightedTextKey hKey, String text);

  /**
   * Retrieve all highlights for a user/asset pair
   * 
   * @param hKey
   * @return List<HighlightedTextChunk> returned chunk
   */
  List<HighlightedTextChunk> getHighlightedTextChunks(HighlightedTextKey hKey);

  /**
   * Check if the specified asset was modified after its highlights were saved
   * 
   * @param hKey
   * @return true if stale
   */
  boolean checkIfHighlightsAreStale(HighlightedTextKey hKey);

  /**
   * Retrieve the name and type for each referenced asset
   * 
   * @param assetIds
   * @return AssetTag[]
   */
  AssetTag[] retrieveAssetsInfo(long[] assetIds);

  /**
   * Retrieve status info for each referenced asset
   * 
   * @param assetIds
   * @return (Asset id, status info)
   */
  Map<Long, AssetStatusInfo> retrieveAssetStatusInfo(long... assetIds);

  /**
   * @param userId -
   * @param count -
   * @param since -
   * @return List<AssetTag> returned tag
   */
  List<AssetTag> getRecentAssets(long userId, int count, Date since);

  /**
   * @param assetToBeValidated
   * @param isInsert
   */
  Errors validateAsset(Asset assetToBeValidated, Boolean isInsert);

  /**
   * Returns asset type on the basis of extension
   * 
   * @param extension -
   * @return AssetType
   */
  AssetType getTypeByExt(String extension);

  /**
   * Walks up to the topmost ancestor of the given asset.
   */
  long getRootAssetId(long assetId);

  /**
   * The flag controls whether trashed ancestors are skipped while walking up.
   */
  long getRootAssetId(long assetId, boolean excludeTrashed);

  /**
   * Returns Errors rather than throwing when the copy to the target package fails.
   */
  Errors copyEbookToStage(long id, String targetPackage);

  /**
   * retrieve asset's association type(s) with one or more target assets.
   * 
   * @param sourceId -
   * @param targetIds -
   * @return Map(Related asset id, Related association type)
   */
  Map<Long, AssociationTypeEnum> retrieveAssociationType(long sourceId,
      long[] targetIds);

  /**
   * save asset's association type with multiple target assets.
   * 
   * @param sourceId -
   * @param associations -
   * @param wcc -
   * @return int
   */
  int changeAssociationType(long sourceId,
      Map<Long, AssociationTypeEnum> associations, WebClientContext wcc);

  /**
   * Resets association types for every association of the given id; there is no per-target filter.
   */
  void resetAssociationTypeForAll(long id);

  /**
   * Results are cached, so template changes may not be visible until the cache entry is evicted.
   */
  @Cacheable
  List<PresentationTemplate> getPresentationTemplates();

  /**
   * 
   * Return all associated assets for a particular node.
   * 
   * @param assetUid -
   * @param preferMasterNonMediaNode -
   * @return associated assets
   */
  Map<Long, List<Asset>> getAllAssociatedAssets(long assetUid,
      boolean preferMasterNonMediaNode);

  /**
   * Same as the two-argument form, narrowed to the given association types.
   */
  Map<Long, List<Asset>> getAllAssociatedAssets(long assetUid,
      boolean preferMasterNonMediaNode,
      AssociationTypeEnum[] associationTypes);

  /**
   * Ids come back as a primitive array, which an empty result leaves empty.
   */
  long[] retrievePremiumAssociated(long id);

  /**
   * Same as the one-argument form, narrowed to the given association types.
   */
  long[] retrievePremiumAssociated(long assetId,
      AssociationTypeEnum[] asscnTypes);

  /**
   * Takes grade ids and returns the asset ids stored for conversion.
   */
  List<Long> storeAssetIDsForConversion(Collection<Long> gradeIds);

  /**
   * Returns one string per finding for the given folder.
   */
  List<String> repositoryCheck(FolderNameEnum folderName);

  /**
   * Only the named attributes are loaded; keepEncoded controls whether values stay encoded.
   */
  Asset[] retrieveAssetsCustom(long[] assetIds, Set<String> attrs,
      boolean keepEncoded);

  /**
   * Get the assets from memcached; assets that are not in memcached are
   * retrieved from DB, and then put in cache for later use.
   * 
   * Note: always performs vocab lookup
   * 
   * @param assetIds
   * @param keepEncoded
   */
  Asset[] retrieveAssetsMaybeCache(long[] assetIds, boolean keepEncoded);

  /**
   * The extra flag controls whether assets fetched from the DB are written back to the cache.
   */
  Asset[] retrieveAssetsMaybeCache(long[] assetIds, boolean keepEncoded,
      boolean cache);

  /**
   * Always reads from the DB and does not touch the cache.
   */
  Asset[] retrieveAssetsNoCache(long[] assetIds, boolean keepEncoded);

  /**
   * Note the argument order: includePrivate comes before keepEncoded.
   */
  Asset[] retrieveAssetsNoCache(long[] assetIds, boolean includePrivate,
      boolean keepEncoded);

  /**
   * Returns the vocab assets for one concept vocab of the given type.
   */
  Asset[] retrieveVocabAssets(long conceptVocabId, VocabTypeEnum vocabType,
      boolean keepFaithful);

  /**
   * Matches entries that start with the prefix, within one language.
   */
  Asset[] searchVocabAssets(long languageId, String prefix,
      VocabTypeEnum vocabType, boolean keepFaithful);

  /**
   * Both letters bound the range for browsing within one language.
   */
  Asset[] browseVocabAssets(long languageId, char firstLetter,
      char lastLetter, VocabTypeEnum vocabType, boolean keepFaithful);

  /**
   * retrieve embedded assets for the node
   * 
   * @param assetId
   * @param visibleOnly
   */
  EmbeddedAsset[] retrieveEmbeddedAssets(long assetId, boolean visibleOnly);

  /**
   * spanClass narrows the results to embeds with that span class.
   */
  EmbeddedAsset[] retrieveEmbeddedAssets(long assetId,
      boolean visibleOnly, String spanClass);

  /**
   * Filters by the highest state allowed instead of by a visibility flag.
   */
  EmbeddedAsset[] retrieveEmbeddedAssets(long assetId, StateEnum highestState,
      String spanClass);

  /**
   * @param parentId
   *            parent/embedding asset id
   * @param embeddedId
   *            embedded asset id
   * @return embedded asset
   */
  EmbeddedAsset retrieveEmbeddedAsset(long parentId, long embeddedId,
      boolean visibleOnly);

  /**
   * Same lookup as retrieveEmbeddedAssets, with results grouped under string keys.
   */
  Map<String, List<EmbeddedAsset>> retrieveEmbeddedAssetsAgg(
      long assetId, boolean visibleOnly, String spanClass);

  /**
   * Grouped variant that filters by the highest state allowed.
   */
  Map<String, List<EmbeddedAsset>> retrieveEmbeddedAssetsAgg(
      long assetId, StateEnum highest, String spanClass);

  /**
   * The reverse lookup: finds the nodes that embed the given asset, limited to the required node
   * types.
   */
  Asset[] retrieveEmbeddingNodes(long embeddedId,
      Set<String> requiredNodeTypes);

  /**
   * @param embeddedMedia
   */
  long createUpdateEmbeddedMedia(EmbeddedMediaAsset embeddedMedia);

  /**
   * Delete embedded media.
   * 
   * @param assetId
   */
  void deleteEmbeddedMedia(long assetId);

  /**
   * Retrieve embedded media
   * 
   * @param assetId
   */
  EmbeddedMediaAsset retrieveEmbeddedMedia(long assetId, boolean excludeTrashed);

  /**
   * Merge all the txt embedded media for an asset together
   * 
   * @param activeId -
   * @return String full text
   * 
   */
  String getFullText(long activeId);

  /**
   * Reverse of the embedding lookups, keyed by each input asset id.
   */
  Map<Long, List<AssetTag>> retrieveEmbeddingAssets(long[] assetIds);

  /**
   * Returns a map of permission codes keyed by string.
   */
  Map<String, String> getISBNPermissionCodes();

  /**
   * Searches permission packages by a free-text query.
   */
  List<PermissionPackageVO> getPermissionPackages(String query);

  /**
   * Loads one package by its id.
   */
  PermissionPackageVO retrievePermissionPackage(long packageId);

  /**
   * One call handles both create and update; the returned long is the package id.
   */
  long createUpdatePermissionPackage(PermissionPackageVO pkgVO,
      WebClientContext wcc);

  /**
   * Returns whether a package was deleted.
   */
  boolean deletePermissionPackage(long packageId, boolean rel,
      WebClientContext wcc);

  /**
   * Boxed return type, so a lookup can return null.
   */
  Long getIsbnId(String isbn);

  /**
   * Lists the assets attached to the given package.
   */
  List<Asset> retrievePermissionedAssets(long packageId);

  /**
   * Replaces the package's asset list with the given ids as a whole set.
   */
  int replacePermissionedAssets(long packageId, long[] assetIds,
      WebClientContext wcc);

  /**
   * The change map collects attribute changes made by the move to the new content area.
   */
  void changeContentArea(long assetId, ContentArea contentArea,
      AssetAttributeChangeMap changeMap, WebClientContext wc);

  /**
   * Scan URL for viruses
   * 
   * @param url
   * @return POSITIVE, NEGATIVE or SCAN_ERROR
   */
  MediaHelper.ScanResultEnum scanForVirus(URL url);

  /**
   * Works on a local path and returns a richer result than the URL variant.
   */
  FileScanResult scanForVirus(String inputPath);

  /**
   * The flag selects the input or output area for the new directory; the directory path is
   * returned.
   */
  String createDirectory(boolean mediaInput, String containerName);

  /**
   * preferedExtension picks which stored file is copied when there are several.
   */
  URL copyMediaToTemp(long assetId, String preferedExtension);

  /**
   * Same as the two-argument form, but copies into the given local directory.
   */
  URL copyMediaToTemp(long assetId, String preferedExtension,
      String localDirectory);

  /**
   * Links rather than copies the media into the temp directory.
   */
  URL linkMediaInTemp(long assetId, String preferedExtension, String localDir);

  /**
   * Copies the media for one tag into the given directory.
   */
  URL copyMediaToTemp(AssetTag assetTag, String localDir);

  /**
   * Bulk form; the int is a count or result code, not a URL.
   */
  int copyMediaToTemp(List<AssetTag> assets, String localDir);

  /**
   * Copies thumbnails for the listed ids into the given directory.
   */
  int copyThumbnailsToTemp(List<Long> assets, String localDir);

  /**
   * Writes the stream to a temp file and returns its URL.
   */
  URL storeDataInTemp(InputStream in, String fileName);

  /**
   * Zips the resource at the input URL into the destination.
   */
  URL createZipFileInTemp(URL inputURL, String destination);

  /**
   * Zips a whole source directory into the destination.
   */
  URL createZipFileInTemp(String sourceDir, String destination);

  /**
   * Same as the directory zip variant, but produces a tar.gz archive.
   */
  URL createTarGzipFileInTemp(String sourceDir, String destination);

  /**
   * Unpacks the media and returns the URL of the extracted output.
   */
  URL unzipMedia(URL m);

  /**
   * @param assetIDs -
   * @return (Asset id, (Vocab1, count, Vocab2, count...)) resource vocab
   */
  Map<Long, Map<String, Integer>> getAssociationCounts(long... assetIDs);

  /**
   * Retrieve "count" recently modified assets by the specified user; fewer will
   * be returned if there aren't "count" available.
   * 
   * @param userId
   * @param count
   * @param contentAreaId (optional)
   */
  Asset[] getRecentlyModifiedByUser(long userId, int count, int contentAreaId);

  /**
   * Recomputes the thumbnail-exists attributes in bulk.
   */
  void refreshThumbnailExistsAttributes();

  /**
   * Moves media files with the given extensions; the int is a result code or count.
   */
  int moveMediaFiles(List<String> extensions);

  /**
   * Returns the parent type for each id, keyed by that id.
   */
  Map<Long, AssetType> getParentType(long[] ids);


    // TAGS ONLINE
    /**
     * Returns assets corresponding to a specified attribute name and value..
     *
     * @return list of asset tag value objects
     **/
    List<AssetTagVO> getAssetTags(String searchField, String searchText);

    /**
     * for bulk tagging
     * 
     * @param ids -
     * @return List<AssetTagVO>
     */
    List<AssetTagVO> getAssetTagsById(List<Long> ids);

    /**
     * Add a new tag based on a tag information object.
     *
     * @param tagName         name of the tag to create
     * @param tagDescription  description of the tag
     * @param tagValueLabelId LabelId associated with the tag
     * @param userId                user id of the person who created the tag
     **/
    long createAssetTag(String tagName, String tagDescription, String tagValueLabelId, long userId);

    /**
    * Change an existing tag based on a tag information object.
    *
    * @param assetTagId  ID of the tag to modify
    * @param tagName           new information for the tag - name
    * @param userId                user id of the person who changed the tag
    */
    void updateAssetTag(long assetTagId, String tagName, long userId);

    /**
     * Delete a tag based on label ID.
     * Use with caution.
     *
     * @param assetTagId ID of the tag to delete
     **/
    void deleteAssetTag(long assetTagId);

    /**
    * Checks whether the tag with the specified id is in use.
    */
    boolean tagIsInUse(long assetTagId);

    // end TAGS ONLINE

  /**
   * @param userId
   * @return all permission packages that this user created or can see based on
   *         book associations
   */
  List<PermissionPackageVO> getPermissionPackages(long userId);

  /**
   * retrieve all permissioned assets for the input package ids
   * 
   * @param packageIds
   * @return permissioned asset ids
   */
  long[] getPermissionedAssetIDs(long... packageIds);

  /**
   * retrieve live node ids for the asset id array input
   * 
   * @param assetIds
   * @return assetId array
   */
  TLongList getLiveAssetIDs(long[] assetIds);

  /**
   * isAssetLive
   * 
   * @param assetId
   * @return true or false
   */
  boolean isAssetLive(long assetId);

  /**
   * Boxed return type, so a lookup can return null.
   */
  Long getLiveAssetId(long assetId);

  /**
   * includeSelf controls whether the id itself is included in the result.
   */
  TLongList getAncestorIDs(long id, boolean includeSelf);

  // For media reasign
  Asset saveAdditionalMedia(Asset asset, URL[] urls, WebClientContext webClientContext)
            throws UnexpectedServiceException, ValidationException;

  // For media reasign
  Asset removeAdditionalMedia(Asset asset, List<String> list, WebClientContext wcc)
            throws UnexpectedServiceException, ValidationException;

    // For media reasign
  Asset replaceAdditionalMedia(AssetEventWrapper wrapper, URL[] modifiedURLs, Set<String> inputExtensions);

  /**
   * Varargs, so calling with no ids passes an empty array.
   */
  void evictAssets(long... assetIds);

  /**
   * Evicts all search/browse cache elements.
   */
  int evictSearchBrowse();

  /**
   * @param assetId
   *            node id
   * @param targetTypes
   *            target (slot) associations
   * @param sourceTypes
   *            source (product) associations
   * @param filters
   *            attr filters for both targets and sources
   * @param mediaOnly
   *            if true, only media resources are returned
   * @return collection of {target asset, association} pairs for the given node id
   */
  Collection<Pair<Asset, AssociationTypeEnum>> retrieveNodeAssociations(
      long assetId, Collection<AssociationTypeEnum> targetTypes,
      Set<String> filters, boolean mediaOnly, Collection<AssetType> sourceTypes);

  /**
   * disassociate single association from sub tree
   */
  int disassocAllFromSubTree(long assetId, AssociationTypeEnum assocType,
      WebClientContext wcc);
}
