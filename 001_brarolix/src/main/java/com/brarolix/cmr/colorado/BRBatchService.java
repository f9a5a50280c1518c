package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.BRBatch;
import com.brarolix.cmr.vo.BRBatchUnregisteredAsset;
import com.brarolix.cmr.vo.BRBatchUser;
import com.brarolix.cmr.vo.RegistrationResultVO;
import com.brarolix.cmr.vo.SimpleRegistrationVO;

import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.validation.Errors;

/**
 * Batches hold registered assets, referred to by numeric id, and unregistered assets, referred to
 * by guid; the methods below follow that split.
 */
public interface BRBatchService {
	/**
	 * Creates a new registered/unregistered batch.<br>
	 * 
	 * @param userId
	 *            - The user owning the batch.<br>
	 * @param name
	 *            - The batch name.<br>
	 * @param batchStatus
	 *            - The batch status.<br>
	 * @return The unique Id of the new created batch.<br>
	 */
	public long createBatch(long userId, String name, BRBatchStatusEnum batchStatus);

	/**
	 * Updates an existing registered/unregistered batch.<br>
	 * 
	 * @param batchId
	 *            - The batch Id.<br>
	 * @param name
	 *            - The batch name to set.<br>
	 * @param batchStatus
	 *            - The batch status to set.<br>
	 * @param forceUpdate
	 *            - true (force update) or false (ensure no other instances of the batch are open).<br>
	 */
	public BRBatch updateBatch(long batchId, String name, BRBatchStatusEnum batchStatus, boolean forceUpdate);

	/**
	 * Deletes multiple registered/unregistered batches.<br>
	 * 
	 * @param batchIds
	 *            - The batch IDs.<br>
	 * @return The number of updated batches.<br>
	 */
	public int deleteBatches(long[] batchIds);

	/**
	 * Returns an existing registered/unregistered batch with its items.<br>
	 * 
	 * @param batchId
	 *            The unique Id of the requested batch.<br>
	 * @param requestItemFilter
	 *            The type of items to return.<br>
	 * @param unregSortBy
	 *            The order by which the unregistered items should be sorted<br>
	 * @param unregSortOrder
	 *            The sort order (ascending or descending).<br>
	 * @return The requested batch.<br>
	 */
	public BRBatch getBatch(
			long batchId,
			BRBatchService.BRBatchAssetTypeEnum requestItemFilter,
			BRBatchService.BRBatchUnregAssetOrderByEnum unregSortBy,
			BRBatchService.BRBatchSortOrderEnum unregSortOrder);

	/**
	 * Returns a registered/unregistered batch (Counts only).<br>
	 * 
	 * @param batchId
	 *            The unique Id of the requested batch.<br>
	 * @return The requested batch.<br>
	 */
	public BRBatch getBatch(long batchId);

	/**
	 * Returns a collection of registered/unregistered batches.<br>
	 * 
	 * @param batchOwnerId
	 *            The owner of the requested batches.<br>
	 * @param modifiedSince
	 *            The from modification date boundary. (Only applied if value is different from null)<br>
	 * @param modifiedBefore
	 *            The to modification date boundary. (Only applied if value is different from null)<br>
	 * @param filter
	 *            The filtering option.<br>
	 *            UNREGISTEREDEXIST:Displays any existed concepts for transfer to CMR.<br>
	 *            REGISTEREDEXIST:Displays only registered concepts.<br>
	 *            ALL: Displays registered and existed concepts.<br>
	 * @param orderBy
	 *            The order by which the batches should be sorted<br>
	 * @param sortOrder
	 *            The sort order (ascending or descending).<br>
	 * @return A collection of registered/unregistered batches matching the supplied criteria.<br>
	 */
	public BRBatch[] getBatches(
			Long batchOwnerId,
			Date modifiedSince,
			Date modifiedBefore,
			BRBatchFilterEnum filter,
			BRBatchService.BRBatchOrderByEnum orderBy,
			BRBatchService.BRBatchSortOrderEnum sortOrder);

	/**
	 * Fetches a collection of Batches (Only Batches) fitting the search criteria.<br>
	 * 
	 * @param batchOwnerId
	 *            The owner of the batches to be queried<br>
	 * @param modifiedSince
	 *            The search criteria<br>
	 * @param modifiedBefore
	 *            The search criteria<br>
	 * @return The query results.<br>
	 */
	public BRBatch[] queryBatches(Long batchOwnerId, Date modifiedSince, Date modifiedBefore);

	/**
	 * Associates or disassociates registered assets with the specified batch.<br>
	 * 
	 * @param batchId
	 *            The batch Id to set<br>
	 * @param assetIds
	 *            The registered asset Ids to associate/disassociate with/from the batch<br>
	 * @param associateAction
	 *            (Allowed Values)<br>
	 *            ASSOCIATE :- Associate registered asset to the batch.<br>
	 *            DISASSOCIATE :- Disassociate the registered asset to the batch.<br>
	 * @param forceUpdate
	 *            The flag to force the update.<br>
	 */
	public void associateRegisteredAssets(
			long batchId,
			long[] assetIds,
			BRBatchService.BRBatchAssociationActionEnum associateAction,
			boolean forceUpdate);

	/**
	 * Saves new list of attributes on an existing unregistered asset.<br>
	 * 
	 * @param batchId
	 *            The batch Id<br>
	 * @param guid
	 *            The unregistered asset guid.<br>
	 * @param forceUpdate
	 *            The flag to force the update.<br>
	 * @return The updated unregistered asset.<br>
	 */
	public BRBatchUnregisteredAsset updateUnregisteredAsset(
			long batchId,
			String guid,
			long assetTypeId,
			String statement,
			Map<String, List<String>> attributes,
			boolean forceUpdate);

	/**
	 * Updates an existing unregistered asset.<br>
	 * 
	 * @param toBeUpdated
	 *            The unregistered asset to be updated.<br>
	 */
	public void updateUnregisteredAsset(BRBatchUnregisteredAsset toBeUpdated);

	/**
	 * Retrieves as a collection of individual BRBUnregisteredAsset's based on the supplied guids.<br>
	 * 
	 * @param guids
	 *            The guids of the unregistered assets to fetch.<br>
	 * @param unregFields
	 *            Defines the fields to retrieve for the unregistered.<br>
	 * @return The unregistered assets.<br>
	 */
	public BRBatchUnregisteredAsset[] retrieveUnregisteredAssets(String[] guids, Set<String> unregFields);

	/**
	 * Removes the registered assets associations.<br>
	 * 
	 * @param batchId
	 *            The batchId to refer to
	 * @param assetIds
	 *            The asset Ids whose associations are removed
	 * @return The number of removed associations, if successful.
	 */
	public int removeRegisteredAssets(long batchId, long[] assetIds);

	/**
	 * Removes the unregistered assets associations.<br>
	 * 
	 * @param guids
	 *            The unregisteredd assets guids to be removed<br>
	 * @return The number of affected/updated assets.
	 */
	public int removeUnregisteredAssets(String[] guids);

	/**
	 * Fetches a collection of all batch creators.<br>
	 * 
	 * @return A collection of Users<br>
	 */
	public List<BRBatchUser> getBatchCreators();

	/**
	 * Registers a single unregistered individual.
	 * 
	 * @return the registration result.
	 */
	public RegistrationResultVO registerRegular(BRBatchUnregisteredAsset regularConcept, WebClientContext runtimeContext);

	/**
	 * Registers a compound concept.
	 * 
	 * @return the registration result.
	 */
	public RegistrationResultVO registerComposite(BRBatchUnregisteredAsset[] compountConcept, WebClientContext runtimeContext);

	/**
	 * Registers a single unregistered individual by guid.
	 * 
	 * @return the registration result.
	 */
	public RegistrationResultVO register(String guid, WebClientContext runtimeContext);

	/**
	 * Register the unregistered concepts.
	 * 
	 * @param webClientContext current web context.
	 * @param guids of unregistered concepts.
	 * @return Map<String, Object> with the registration results.
	 */
	@Deprecated
	public Map<String, Object> bulkRegister(WebClientContext webClientContext, String[] guids);

	/**
	 * Bulk registers 1-N simple concepts.
	 * @param toClone the concept to be cloned.
	 * @param parent the Viewer content url
	 * @param siblingIds the list of items to update attribute values
	 * @param results the bulk processing results.
	 * @param webClientContext the runtime context.
	 * 
	 * @return A map with the results of the siblings creation.<br>
	 */
	public Map<Long, SimpleRegistrationVO> registerSimpleApplyTemplate(Asset toClone, URL parent, long[] siblingIds, Map<Long, SimpleRegistrationVO> results,
			WebClientContext webClientContext);

	/**
	 * Manually adds the supplied collection of assets to the current batch register list.<br>
	 * 
	 * @param batchId
	 *            The batch ID<br>
	 * @param assetIds
	 *            The registered asset Ids to add to the batch<br>
	 */
	public void addRegisteredAssets(long batchId, long[] assetIds);

	/**
	 * Associats this set of published assets with the provided concept. 
	 * 
	 * @param relatedConceptId
	 *            The id of the concept.
	 * @param assetIds
	 *            The ids of the assets to associate.
	 * @param webClientContext
	 *            The runtime context.
	 * 
	 * @return The validation errors encountered.
	 */
	public Errors associateAssets(long relatedConceptId, long[] assetIds, WebClientContext webClientContext);

	/**
	 * Associates this set of published concepts by GUID with the provided unregistered concept.
	 * 
	 * @param unregConceptId
	 *            The unregistered asset Id to associate with the relatedConcepts.
	 * @param guids
	 *            The guids of the published concepts to associate.
	 * 
	 * @return The validation errors encountered.
	 */
	public Errors associateConceptsByGuid(long unregConceptId, String[] guids, WebClientContext webClientContext);

	// *********************************
	// Enum definitions.<br>
	// * *******************************

	/**
	 * Application allowed Pre-Defined Batch Status.<br>
	 * ALL : - All batch status (locked, and unlocked). <br>
	 * LOCKED: - Locked batches.<br>
	 */
	public enum BRBatchStatusEnum {
		/**
		 * ALL covers both locked and unlocked batches, so it is not the opposite of LOCKED.
		 */
		ALL, LOCKED
	}

	/**
	 * Application allowed Pre-Defined Batch Types. <br>
	 * ALL : - All item types (Unregistered, and registered).<br>
	 * UNREGISTERED : - Unregistered items.<br>
	 * REGISTERED : - Registered items.<br>
	 */
	public enum BRBatchAssetTypeEnum {
		/**
		 * Passed to getBatch to choose which kind of batch items are loaded.
		 */
		ALL, UNREGISTERED, REGISTERED
	}

	/**
	 * Application allowed sorting attributes options for unregistered assets within batches.<br>
	 * CREATEDDATE : - Unregistered assets sorted by creation date.<br>
	 * LASTMODIFIEDDATE : - Unregistered assets sorted by last modified date.<br>
	 */
	public enum BRBatchUnregAssetOrderByEnum {
		/**
		 * Sort keys for unregistered items only; registered items have no sort option here.
		 */
		CREATEDDATE, LASTMODIFIEDDATE
	}

	/**
	 * Application allowed action for associating registered assets with batches.<br>
	 * ASSOCIATE :- Associate registered asset to the batch.<br>
	 * DISASSOCIATE :- Disassociate the registered asset to the batch.<br>
	 */
	public enum BRBatchAssociationActionEnum {
		/**
		 * Selects whether associateRegisteredAssets adds or removes the link to the batch.
		 */
		ASSOCIATE, DISASSOCIATE
	}

	/**
	 * Application allowed sorting attributes options for batches. <br>
	 * CREATEDDATE : - Batches sorted by creation data.<br>
	 * LASTMODIFIEDATE : - Batches sorted by last modified date.<br>
	 * BATCHNAME : - Batches sorted by name.
	 */
	public enum BRBatchOrderByEnum {
		/**
		 * Sort keys for batch listings in getBatches.
		 */
		CREATEDDATE, LASTMODIFIEDDATE, BATCHNAME
	}

	/**
	 * Application allowed filtering for batches.<br>
	 * ALL : - All batches.<br>
	 * UNREGISTEREDEXIST : - Batches with unregistered items.<br>
	 * REGISTEREDEXIST : - Batches with registered items.<br>
	 */
	public enum BRBatchFilterEnum {
		/**
		 * UNREGISTEREDEXIST and REGISTEREDEXIST narrow the listing to batches holding that kind of
		 * item; ALL applies no such filter.
		 */
		ALL, UNREGISTEREDEXIST, REGISTEREDEXIST
	}

	/**
	 * Application allowed sorting order for batches. <br>
	 * ASC : - Batches sorted by ascending order.<br>
	 * DESC : - Batches sorted by descending order.
	 */
	public enum BRBatchSortOrderEnum {
		/**
		 * Applies to both batch listings and unregistered-item ordering.
		 */
		ASC, DESC
	}
}
