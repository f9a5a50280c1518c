package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.cmr.vo.DependencyDef;
import com.brarolix.cmr.vo.StateStandardInfo;
import com.brarolix.mt.commons.util.Pair;
import com.brarolix.mt.commons.vo.BaseVO;
import com.brarolix.mt.commons.vo.StateEnum;

import gnu.trove.TLongCollection;
import gnu.trove.list.TLongList;
import gnu.trove.map.TLongObjectMap;
import gnu.trove.set.TLongSet;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDateTime;
import org.springframework.util.Assert;

/**
 * <p>BrowseService retrieves assets, their children and their associations.</p>
 */
public interface BrowseService {

	/**
	 * Both fields must have text; the constructor asserts this, so empty or null values throw
	 * IllegalArgumentException.
	 */
	public static class ABSubjectInfo extends BaseVO {
		private static final long serialVersionUID = 1L;
		
		/**
		 * The fields are public and final, so they can be read directly as well as through the
		 * getters.
		 */
		public final String code, title;
		
		public ABSubjectInfo(String code, String title) {
			Assert.hasText(code);
			Assert.hasText(title);
			this.code = code;
			this.title = title;
		}
		
		public String getCode() {
			return code;
		}
		public String getTitle() {
			return title;
		}
	}
	
	/**
	 * Returns the asset tree fetched down to and including the node identified by {@code assetId}.
	 * 
	 * @param assetId
	 * @param forceBreakup
	 * @return a complex asset tree
	 */
	Asset getParentChildContext(long assetId, boolean forceBreakup);
	
	/**
	 * See {@link #getParentChildContext(long, boolean)}.
	 */
	Asset getParentChildContext(long assetId, String relationType, boolean forceBreakup);

	/**
	 * See {@link #getParentChildContext(long, boolean)}.
	 */
	Asset getParentChildContext(long assetId, StateEnum state);	
	
	/******************* DC INTERFACE **********************/
	
	/**
	 * Browses direct children.
	 * 
	 * @param browseSpec
	 * @return
	 */
	BrowseResults browse(BrowseRequest browseSpec);
	
	/**
	 * Same functionality as {@link #browse(BrowseRequest)} but returns the children with IDs only. 
	 * 
	 * @param browseSpec
	 * @return
	 */
	BrowseResults browseIDsOnly(BrowseRequest browseSpec);
	
	/******************* BCOON INTERFACE **********************/
	
	/**
	 * Retrieves and returns all standards and un-mapped concepts related to assetId.
	 * @param assetId complex asset context from which direct relationships are evaluated
	 * @param recurse if true the search applies to assetId's tree as well
	 * @param with_default_scope a state enum restricting the assets returned
	 * @return a pair of lists where the first contains mapped contents and the second unmapped.
	 */
	Pair<List<Asset>, List<Asset>> retrieveRelationships(long assetId, boolean recurse, StateEnum with_default_scope);
	
	/**
	 * Retrieves all concepts related to assetId.
	 * @param assetId a complex asset id
	 * @param recurse if true the search applies to assetId's tree as well
	 * 
	 * @return a list of concepts of assetId
	 */
	List<Asset> retrieveRelatedConcepts(long assetId, boolean recurse);
	
	/**
	 * See javadoc for {@link #retrieveRelationships}.  
	 * 
	 * @return the standards related to assetId.
	 */
	List<Asset> retrieveRelatedStandards(long assetId, boolean recurse, StateEnum with_default_scope);
	
	/**
	 * See javadoc for {@link #retrieveRelationships}.  
	 * 
	 * @return the IDs of the standards related to assetId.
	 */
	TLongList retrieveRelatedStandardIDs(long assetId, StateEnum with_default_scope);
	
	/**
	 * Returns the association counts of the given assets.
	 */
	Map<Long, Integer> getAssocCounts(long... assetIds);	
	
	/**
	 * Retrieves all assets that are attached to the source asset.
	 * @param assetId the source asset id
	 * @param recurse if true links are evaluated on specified asset and for its descendants as well
	 * @return those links as a map with the distinct links as keys and their counts as values.  
	 */
	Map<Asset, Long> getPersistentLinks(long assetId, boolean recurse);
	
	/**
	 * @param assetId asset identification number
	 * @param recurse if true then evaluate containing tree as well; if false then only specified asset
	 * @return the template or media assets of this asset. 
	 */
	Asset[] getTemplateMediaAssets(long assetId, boolean recurse);
	
	/**
	 * Returns the concept mappings of the asset as a list of pairs.
	 * 
	 * @param assetId
	 * @param self_id
	 * @return
	 */
	List<Pair<Asset,Asset>> getConceptMappings(long assetId, boolean self_id);
	
	
	/**
	 * Given a GUID retrieves the corresponding Asset.
	 * @param guid	the assets's guid value.
	 * @return the concept for the given GUID. 
	 */
	Asset getConcept(String guid);
	
	/**
	 * Looks up the state standard asset by guid; getStateStandardInfo returns the descriptive info
	 * for the same key.
	 */
	Asset getStateStandard(String guid);	

	/**
	 * The varargs parameter restricts the counts to the given association types.
	 */
	Map<AssociationTypeEnum,Integer> getAssociationCounts(long assetId,
       AssociationTypeEnum... assocTypes);
     

	/**
	 * Returns the state standard info for the given GUID.
	 * 
	 * @param guid
	 * @return
	 */
	StateStandardInfo getStateStandardInfo(String guid);

	
	/******************* NON-BCOON INTERFACE **********************/
	
	/**
	 * See {@link #retrieveAssetsLite(long[], boolean)}.
	 */
	Asset[] retrieveAssetsLite(long[] assetIds);
	
	/**
	 * Retrieves minimal per asset info.  
	 * 
	 * @param assetIds the asset ids to be queried
	 * @param recurse if true the search applies down the tree
	 * @return the assets found
	 */
	Asset[] retrieveAssetsLite(long[] assetIds, boolean recurse);
	
	/**
	 * Minimal info for a single asset, see {@link #retrieveAssetsLite(long[], boolean)}.
	 * @param assetId
	 * @return asset with assetId
	 */
	Asset retrieveAssetLite(long assetId);
	
	
	/**
	 * Retrieves all assets associated to assetId of the given types.
	 * @param assetId
	 * @param ofAssocTypes
	 * @param recurse
	 * @return
	 */
	Asset[] retrieveAssociatedAssetsLite(long assetId, Collection<AssetType> ofAssocTypes, boolean recurse);
	
	/**
	 * Same as the three-argument variant, with a state filter added.
	 */
	Asset[] retrieveAssociatedAssetsLite(long assetId, Collection<AssetType> ofAssocTypes, boolean recurse, StateEnum state);
	
	/**
	 * Filters the associated assets by association definition id and state subtype.
	 */
	Asset[] retrieveAssociatedAssetsWithAdminFiltering(long assetId, long defAssocEnumId, StateEnum defAssocEnumSubtype);
	
	
	/**
	 * Retrieves all assets where of which assetId is an association.
	 * @param assetId
	 * @param recurse
	 * @return
	 */
	Asset[] retrieveAssociatedAssetsReverse(long assetId, boolean recurse);
	
	/**
	 * Retrieves the associated assets of a subtree of the provided asset. No graph structure is implied.
	 * 
	 * @param assetId
	 * @param recurse
	 * @return
	 */
	Asset[] retrieveAssociatedAssetsForSubTreeLite(long assetId, boolean recurse);
	
	
	/**
	 * Same as {@link #retrieveAssociatedAssetsForSubTreeLite(long, boolean)} but filtered by state.
	 * 
	 * @param assetId
	 * @param defAssocEnumSubtype the state filter
	 * @return
	 */
	Asset[] retrieveAssociatedAssetsForSubTreeLite(long assetId, StateEnum defAssocEnumSubtype);

	
	/**
	 * Returns the asset's guid; recurse extends the lookup to the asset's tree.
	 */
	String getGUID(long assetId, boolean recurse);
	
	/**
	 * @param guid
	 * @return
	 */
	List<ABSubjectInfo> getABSubjects(String guid);	
	
	/**
	 * @return a key-value map of Activity Builder States.
	 */
	Map<String, String> getABStates();
	
	/**
	 * The bottomUp flag picks the traversal direction used by the path and child methods.
	 */
	Asset getPathToRoot(long assetId, boolean bottomUp);
	
	/**
	 * Retrieves the direct children of the supplied asset.
	 */
	Asset[] getChildren(long assetId, boolean bottomUp, Set<String> returnAttributes);

	/**
	 * Returns the number of children of the supplied asset.
	 */
	int getChildrenCount(long assetId, boolean bottomUp, DependencyDef newConceptConstraint);
	
	/**
	 * The sequence is a position among the children, narrowed by the optional dependency
	 * constraint.
	 */
	long getChildAssetIdAtPosition (long assetId, boolean bottomUp, final int sequence, DependencyDef newConceptConstraint);
	
	/**
	 * Returns the direct parent for the given traversal direction.
	 */
	Asset getParent(long assetId, boolean bottomUp);
    
	/**
	 * @param assetId the context within which the first descendant by designated attribute name and value pair is searched
	 * @param attrName
	 * @param attrValue
	 * @return
	 */
	Asset getFirstDescendantByAttr(long assetId, boolean bottomUp, String attrName, String attrValue, Integer assetType);
	
	/**
	 * Returns the assets that set up an Image Link relationship to the specified asset.     
	 */
	Asset[] getILinkReferringTo(long assetId, boolean bottomUp);
	
	/**
	 * A boxed return type, so callers must allow for null.
	 */
	Long getBBLink(long assetId);
	
	/**
	 * @param conceptId
	 * @return the full text per concept id.
	 */
	Map<Long, String> getFullText(long[] conceptId);
	
	/**
	 * Retrieves the associated asset at list position 'position'.
	 * @param assetId
	 * @param forceBreakup
	 * @param position
	 * @return
	 */
	Asset getAssociatedByPosition(long assetId, boolean forceBreakup, int position);
    
	/**
	 * @param assetIds
	 * 
	 * @return map where key is the asset id and value is its published date.
	 */
	Map<Long, LocalDateTime> getPublishedDates(long... assetIds);


	/************************** LESSONS SPECIFIC **********************/
	
	/**
	 * @param owningCollectionId
	 * @param mappingName
	 * @param subjectCode
	 * @param contentAreaCode
	 * @param gradeLevelId
	 * 
	 * @return the standard trees
	 */
	Map<SSEntry, Asset> retrieveStandardTrees(String owningCollectionId, String mappingName, String subjectCode, String contentAreaCode, Integer gradeLevelId);
	/**
	 * Adds the showChildren flag to the five-argument variant.
	 */
	Map<SSEntry, Asset> retrieveStandardTrees(String owningCollectionId, String mappingName, String subjectCode, String contentAreaCode, Integer gradeLevelId, boolean showChildren);


	/**
	 * @param owningCollectionId
	 * @param mappingName
	 * @param subjectCode
	 * @param contentAreaCode
	 * @param gradeLevelId
	 * @param stdIDColl
	 * @return
	 */
	Map<SSEntry, Asset> getStandardsWithoutConcepts(String owningCollectionId, String mappingName, String subjectCode, String contentAreaCode, Integer gradeLevelId,
			long[] stdIDColl);
	
	/**
	 * Retrieves standards of this set of asset ids.
	 * 
	 * @param assetIds the asset ids.
	 * @return returns standards associated with this set of asset ids.  
	 */
	Set<Pair<Long, Asset>> retrieveStandardsAggregate(TLongCollection assetIds, StateEnum page_version);
	
	/**
	 * Retrieves IDs of the immediate children of assetId.
	 */
	long[] getChildrenIDs(long assetId, boolean bottomUp, Set<String> returnAttributes);
	/**
	 * The methods below return ids only, mirroring the asset-returning methods above; the boxed
	 * Long results may be null.
	 */
	Long getParentId(long assetId, boolean bottomUp);
	Long getFirstDescendantIdByAttr(long assetId, boolean bottomUp, String attrName, String attrValue, Integer assetType);
	long[] getILinkReferringToIDs(long assetId, boolean bottomUp);	
	Long getAssociatedByPositionId(long assetId, boolean bottomUp, int position);
	
	/**
	 * Maps each input asset id to the ids of its standards, at the requested page version.
	 */
	TLongObjectMap<TLongList> retrieveStandardsMap(TLongCollection assetIds, StateEnum page_version);
	
	/**
	 * Returns the standards common to all the given assets within the saved state collection.
	 */
	TLongSet retrieveStandardIntersect(TLongCollection assetIds, long save_state_coll_id);
	
	/**
	 * Returns the full asset, in contrast with retrieveAssetLite.
	 */
	Asset retrieveAsset(long assetId);
	
	/**
	 * Keyed by the asset id of each returned standard.
	 */
	TLongObjectMap<Asset> retrieveStandards(TLongCollection assetIds);
    

	/**
	 * Finds the root standard's id for a guid; the boxed result may be null.
	 */
	Long getRootStandardAssetIdByGuid(String standardGuid);
}
