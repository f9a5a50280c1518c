package com.brarolix.cmr.colorado;

import com.brarolix.mt.commons.util.DateRange;

import org.springframework.util.Assert;

/**
 * Filter for locating assets that have been modified by the specified user across a date range.
 */
public class AssetsModifiedByUserRequest extends LocateAssetsRequest{

	private static final long serialVersionUID = 1L;

	private DateRange range;

	/**
	 * @param userId user for which to return assets
	 * @param range date range for filtering assets
	 * @param init initialization desired for each asset vo
	 * @param fromIndex start of the subset
	 * @param toIndex end of the subset
	 */
	public AssetsModifiedByUserRequest(long userId, DateRange range, InitEnum init, int fromIndex, int toIndex) {
		// The null criteria are left to this subclass. The user id is set after super() because
		// the base constructor has no parameter for it.
		super(init, fromIndex, toIndex, null, null, null);
		this.range = range;
        setUserId(userId);
	}

	public DateRange getRange() {
		return range;
	}

	public void setRange(DateRange range) {
		this.range = range;
	}

	@Override
	public void validate() {
		super.validate();
		Assert.notNull(range, "date range is required");
		// getUserId() may return a boxed value, so this guards against a null before the range
		// check. An id of 0 is accepted, while negative ids are rejected.
		Assert.notNull(getUserId());
		Assert.isTrue(getUserId() > -1, "invalid userId");
		// Only the start date is required, and the end of the range may be left open.
		Assert.notNull(range.from, "from date is required");
	}

}
