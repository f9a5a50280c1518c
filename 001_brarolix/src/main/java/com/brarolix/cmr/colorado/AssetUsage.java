/*
 * Holds one user's use of one asset: the kind of use, the first and last times, and a count. It
 * has no setters, and both dates must be non-null at construction. The nested UsageTypeEnum
 * supplies the database code for the kind of use.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.mt.commons.dao.DBAware;
import com.brarolix.mt.commons.vo.BaseVO;

import java.util.Date;

import org.springframework.util.Assert;

/**
 * Per-user asset usage.
 */
public class AssetUsage extends BaseVO {

    private static final long serialVersionUID = 1L;

    private long assetId;
    private long userId;
    private UsageTypeEnum usageTypeCd;
    private Date firstUsed;
    private Date lastUsed;
    private int usageCount;

    public AssetUsage(long assetId, long userId, UsageTypeEnum usageTypeCd, Date firstUsed, Date lastUsed, int usageCount) {
        this.assetId = assetId;
        this.userId = userId;
        this.usageTypeCd = usageTypeCd;
        // Only the two dates are checked. The ids, the usage type and the count are stored as
        // given, so a null usage type is accepted.
        Assert.notNull(firstUsed);
        this.firstUsed = firstUsed;
        Assert.notNull(lastUsed);
        this.lastUsed = lastUsed;
        this.usageCount = usageCount;
    }

    public long getAssetId() {
        return assetId;
    }

    public long getUserId() {
        return userId;
    }

    public UsageTypeEnum getUsageTypeCd() {
        return usageTypeCd;
    }

    public Date getFirstUsed() {
        return firstUsed;
    }

    public Date getLastUsed() {
        return lastUsed;
    }

    public int getUsageCount() {
        return usageCount;
    }

    public enum UsageTypeEnum implements DBAware {
        LAUNCHED, DOWNLOADED;

        @Override
        public Object toDB() {
            // The code is the first letter of the constant name: LAUNCHED gives "L" and DOWNLOADED
            // gives "D". A new constant sharing a first letter would write the same code.
            return name().substring(0, 1);
        }
    }

}
