/*
 * Pairs an IWB request key with the full, ordered history of the statuses that request has passed
 * through. The last entry is treated as the current state. The history must be non-empty and may
 * hold no null entries; it is stored read-only. getMinInProcessing measures how long ago a given
 * status was last entered.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.mt.commons.util.Pair;
import com.brarolix.mt.commons.util.Utils;

import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;
import org.springframework.util.Assert;

public class IWBRequest extends IWBRequestKey
{
	private static final long serialVersionUID = 1L;

	/**
	 * A (status, timestamp) pair; null for either part is rejected when it is built.
	 */
	public static class StatusAndTimestamp extends Pair<IWBStatus,LocalDateTime>
	{
		private static final long serialVersionUID = 1L;
		
		public StatusAndTimestamp(IWBStatus status, LocalDateTime timestamp)
		{
			super(status, timestamp);
			Assert.notNull(status);
			Assert.notNull(timestamp);
		}
		
		public IWBStatus getStatus()
		{
			return getKey();
		}
		
		public LocalDateTime getTimestamp()
		{
			return getValue();
		}
	}
	
	private List<StatusAndTimestamp> statusHistory;
	
	public IWBRequest(long assetId, String mediaHash, List<StatusAndTimestamp> statusHistory)
	{
		super(assetId, mediaHash);
		// This guarantees there is always a last entry, which getLastStatusAndTimestamp relies on.
		Utils.assertNotEmptyAndNoEmptyElements(statusHistory);
		
		this.statusHistory = Collections.unmodifiableList(statusHistory);
	}

	public List<StatusAndTimestamp> getStatusHistory()
	{
		return statusHistory;
	}
	
	public StatusAndTimestamp getLastStatusAndTimestamp()
	{
		// Treats the final element as the newest, so the history must be supplied oldest first.
		return statusHistory.get(statusHistory.size()-1);
	}
	
	public IWBStatus getCurrentStatus()
	{
		return getLastStatusAndTimestamp().getStatus();
	}
	
	public LocalDateTime getLastStatusChangeTimestamp()
	{
		return getLastStatusAndTimestamp().getTimestamp();
	}
	
	public IWBRequestKey key()
	{
		// Drops the history and rebuilds the locator key from the id and hash.
		return new IWBRequestKey(id, mediaHash);
	}
	public int getMinInProcessing(IWBStatus status)
	{
		LocalDateTime statusEnteredAt = new LocalDateTime();
		// The last matching entry wins. Example: PROCESSING at 10:00 and again at 10:20, checked
		// at 10:45, gives 25. A status that never appears leaves the start at now, which gives 0.
		for (StatusAndTimestamp row : statusHistory)
		{
			if (row.getStatus()==status)
			{
				statusEnteredAt = row.getTimestamp();
			}
		}
		return Minutes.minutesBetween(statusEnteredAt, new LocalDateTime()).getMinutes();
	}
	
}
