package com.brarolix.mt.commons.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A value that is created on first use and created again once it is older than the refresh
 * interval. A failed creation is logged and keeps the previous value.
 */
public abstract class ExpiringObject<T> {

	private final Log LOG = LogFactory.getLog(getClass());

	private final String name;
	private final long refreshIntervalMillis;
	private T value;
	private long createdAt;

	protected ExpiringObject(String name, int refreshIntervalMins) {
		this.name = name;
		// The 60000L makes the product long, so large minute counts do not overflow an int.
		this.refreshIntervalMillis = refreshIntervalMins * 60000L;
	}

	protected abstract T create();

	/**
	 * Synchronized, so only one creation runs at a time and other callers wait for it.
	 */
	public synchronized T get() {
		long now = System.currentTimeMillis();
		// A createdAt of 0 means nothing has been created yet. A failed create leaves createdAt
		// unchanged, so the next call tries again.
		if (createdAt == 0 || now - createdAt >= refreshIntervalMillis) {
			try {
				value = create();
				createdAt = now;
			} catch (RuntimeException e) {
				LOG.error("Failed to create " + name, e);
			}
		}
		// Null if no creation has succeeded yet.
		return value;
	}
}
