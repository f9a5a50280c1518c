/*
 * Represents a batch of assets owned by one user, with its status, dates, contributing users and
 * two arrays: registered assets and not-yet-registered ones. The add and remove methods replace
 * each array with a newly built one rather than editing it in place. The two counts are separate
 * fields set by callers and are not updated by those methods. A nested comparator orders batches
 * by last-modified date, name or creation date in either direction.
 */
package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.BRBatchService;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang.ArrayUtils;
import org.springframework.util.Assert;

public class BRBatch extends BaseVOWithID {
	private static final long serialVersionUID = 1L;

	private BRBatchUser user;
	private String batchName;
	private BRBatchService.BRBatchStatusEnum status;
	private Date createdDate;
	private Date lastModifiedDate;
	private BRBatchUnregisteredAsset[] unregisteredAssets;
	private Asset[] registeredAssets;
	/**
	 * Stored independently of the arrays, so a count can differ from the length of the matching
	 * array.
	 */
	private int unregisteredAssetsCount;
	private int registeredAssetsCount;
	private Map<Long, String> contributingUsers;

	/**
	 * Leaves user null, so getUserId returns 0 and getUserName returns "".
	 */
	public BRBatch(long id) {
		super(id);
	}
	
	/**
	 * The user id must be positive and the batch name non-blank. Only the id is set on the new
	 * user.
	 */
	public BRBatch(long id, long userId, String batchName) {
		super(id);
		Assert.isTrue(userId > 0);
		Assert.hasText(batchName);
		
		this.user = new BRBatchUser(userId);
		this.batchName = batchName;
	}

	public BRBatchUser getUser() {
		return user;
	}

	public void setUser(BRBatchUser user) {
		this.user = user;
	}
	
	public long getUserId() {
		return user == null ? 0 : user.getId();
	}
	
	public String getUserName() {
		return user == null ? "" : user.getFirstLastName();
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public BRBatchService.BRBatchStatusEnum getStatus() {
		return status;
	}

	public void setStatus(BRBatchService.BRBatchStatusEnum status) {
		this.status = status;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
	
	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(Date lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public BRBatchUnregisteredAsset[] getUnregisteredAssets() {
		return unregisteredAssets;
	}

	public void setUnregisteredAssets(BRBatchUnregisteredAsset[] unregisteredAssets) {
		this.unregisteredAssets = unregisteredAssets;
	}

	public Asset[] getRegisteredAssets() {
		return registeredAssets;
	}

	public void setRegisteredAssets(Asset[] registeredAssets) {
		this.registeredAssets = registeredAssets;
	}

	public Map<Long, String> getContributingUsers() {
		return contributingUsers;
	}

	public void setContributingUsers(Map<Long, String> contributingUsers) {
		this.contributingUsers = contributingUsers;
	}

	public int getUnregisteredAssetsCount() {
		return unregisteredAssetsCount;
	}

	public void setUnregisteredAssetsCount(int unregisteredAssetsCount) {
		this.unregisteredAssetsCount = unregisteredAssetsCount;
	}

	public int getRegisteredAssetsCount() {
		return registeredAssetsCount;
	}

	public void setRegisteredAssetsCount(int registeredAssetsCount) {
		this.registeredAssetsCount = registeredAssetsCount;
	}



	public static class BRBatchComparator implements Comparator<BRBatch> {
		private BRBatchService.BRBatchOrderByEnum batchSortCriteria;
		private int direction;

		public BRBatchComparator(BRBatchService.BRBatchOrderByEnum batchSortCriteria, BRBatchService.BRBatchSortOrderEnum sortDirection) {
			this.batchSortCriteria = batchSortCriteria;
			// Any value other than ASC, including null, gives -1 and so sorts descending.
			this.direction = (sortDirection == BRBatchService.BRBatchSortOrderEnum.ASC) ? 1 : -1;
		}

		@Override
		public int compare(BRBatch b1, BRBatch b2) {
			int diff = 0;
			if (batchSortCriteria == BRBatchService.BRBatchOrderByEnum.LASTMODIFIEDDATE) {
				Date d1 = b1.getLastModifiedDate();
				Date d2 = b2.getLastModifiedDate();
				// A null date counts as smaller: with d1 null and d2 set, diff is -1, so ascending
				// puts b1 first and descending puts it last.
				diff = d1 == null && d2 == null ? 0 : d1 == null ? -1 : d2 == null ? 1 : d1.compareTo(d2);
			} else if (batchSortCriteria == BRBatchService.BRBatchOrderByEnum.BATCHNAME) {
				// Case-sensitive comparison; a null batch name throws NullPointerException.
				diff = b1.getBatchName().compareTo(b2.getBatchName());
			} else {
				// Reached for any criterion other than the two above, including null, so creation
				// date is the default order.
				Date d1 = b1.getCreatedDate();
				Date d2 = b2.getCreatedDate();
				diff = d1 == null && d2 == null ? 0 : d1 == null ? -1 : d2 == null ? 1 : d1.compareTo(d2);
			}

			return direction * diff;
		}

	}
	
	/**
	 * ArrayUtils.addAll always returns a new array. If one side is null, the result is a copy of
	 * the other; if both are null, the result is null.
	 */
	private static <T> T[] addToArray(T[] a1, T[] a2) {
		return (T[]) ArrayUtils.addAll(a1, a2);
	}
	
	@SuppressWarnings("unchecked")
	private static <T> T[] removeFromArray(T[] a1, T[] a2) {
		// A null or empty source is returned as is, which also prevents reading a1[0] below.
		if(a1 == null || a1.length == 0) {
			return a1;
		}
		// Builds a new list of the elements of a1 that do not equal any element of a2. For
		// example, removing [b] from [a, b, c] leaves [a, c], and removing every element leaves an
		// empty list.
		List<T> removed =  ListUtils.removeAll(Arrays.asList(a1), Arrays.asList(a2));
		// The result array's component type is the runtime class of a1's first element, and its
		// length is the size of the remaining list.
		return  removed.toArray((T[])(Array.newInstance(a1[0].getClass(), removed.size()))); 
	}
	
	public void addUnregisteredAssets(BRBatchUnregisteredAsset[] unregisteredAssets) {
		this.unregisteredAssets = addToArray(this.unregisteredAssets, unregisteredAssets);
	}
	
	public void removeUnregisteredAssets(BRBatchUnregisteredAsset[]  unregisteredAssets) {
		this.unregisteredAssets = removeFromArray(this.unregisteredAssets, unregisteredAssets);
	}
	
	public void addRegisteredAssets(Asset[] registeredAssets) {
		this.registeredAssets = addToArray(this.registeredAssets, registeredAssets);
	}
	
	public void removeRegisteredAssets(Asset[]  registeredAssets) {
		this.registeredAssets = removeFromArray(this.registeredAssets, registeredAssets);
	}
	
	
}
