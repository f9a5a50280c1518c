package com.brarolix.cmr.colorado.scheduling;

import com.brarolix.mt.commons.vo.BaseVO;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Represents a schedule asset request that contains the parameters for put, get, move, and remove operations.
 */
public class ScheduleAssetRequestVO extends BaseVO {

    /**
     * The generated serial version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The asset ID.
     */
    private Long assetId;

    /**
     * The source schedule day to find the schedule asset(s) from.
     */
    private ScheduleDayVO sourceDay;

    /**
     * The source time block to find the schedule asset from.
     */
    private Long sourceTimeBlockId;

    /**
     * The target schedule day to put the schedule asset to.
     */
    private ScheduleDayVO targetDay;

    /**
     * The target time block to put the schedule asset to.
     */
    private Long targetTimeBlockId;

    /**
     * The number of days the asset applies to.
     */
    private Integer numberOfDays;

    /**
     * Gets the asset ID.
     * 
     * @return the assetId
     */
    public Long getAssetId() {
        // Every field is a nullable wrapper, so each operation reads only the fields it needs and
        // leaves the rest unset.
        return assetId;
    }

    /**
     * Sets the asset ID.
     * 
     * @param theAssetId
     *            the assetId to set
     */
    public void setAssetId(final Long theAssetId) {
        assetId = theAssetId;
    }

    /**
     * Gets the source day.
     * 
     * @return the sourceDay
     */
    public ScheduleDayVO getSourceDay() {
        return sourceDay;
    }

    /**
     * Sets the source day.
     * 
     * @param theSourceDay
     *            the sourceDay to set
     */
    public void setSourceDay(final ScheduleDayVO theSourceDay) {
        sourceDay = theSourceDay;
    }

    /**
     * Gets the source time block ID.
     * 
     * @return the sourceTimeBlockId
     */
    public Long getSourceTimeBlockId() {
        return sourceTimeBlockId;
    }

    /**
     * Sets the source time block ID.
     * 
     * @param theSourceTimeBlockId
     *            the sourceTimeBlockId to set
     */
    public void setSourceTimeBlockId(final Long theSourceTimeBlockId) {
        sourceTimeBlockId = theSourceTimeBlockId;
    }

    /**
     * Gets the target day.
     * 
     * @return the targetDay
     */
    public ScheduleDayVO getTargetDay() {
        return targetDay;
    }

    /**
     * Sets the target day.
     * 
     * @param theTargetDay
     *            the targetDay to set
     */
    public void setTargetDay(final ScheduleDayVO theTargetDay) {
        targetDay = theTargetDay;
    }

    /**
     * Gets the target time block ID.
     * 
     * @return the targetTimeBlockId
     */
    public Long getTargetTimeBlockId() {
        return targetTimeBlockId;
    }

    /**
     * Sets the target time block ID.
     * 
     * @param theTargetTimeBlockId
     *            the targetTimeBlockId to set
     */
    public void setTargetTimeBlockId(final Long theTargetTimeBlockId) {
        targetTimeBlockId = theTargetTimeBlockId;
    }

    /**
     * Gets the number of days the asset applies for.
     * 
     * @return the numberOfDays
     */
    public Integer getNumberOfDays() {
        return numberOfDays;
    }

    /**
     * Sets the number of days the asset applies for.
     * 
     * @param theNumberOfDays
     *            the numberOfDays to set
     */
    public void setNumberOfDays(final Integer theNumberOfDays) {
        numberOfDays = theNumberOfDays;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {

        final ToStringBuilder builder = new ToStringBuilder(this);
        
        builder.append("assetId", assetId);
        // When a time block ID is set, it identifies the source and the day is left out of the
        // text; a day is printed only without one.
        if (null != sourceTimeBlockId) {
            builder.append("sourceTimeBlockId", sourceTimeBlockId);
        } else {
            builder.append("sourceDay", sourceDay);
        }
        
        // The target follows the same rule: the time block ID takes precedence over the day when
        // both are set.
        if (null != targetTimeBlockId) {
            builder.append("targetTimeBlockId", targetTimeBlockId);
        } else {
            builder.append("targetDay", targetDay);
        }
        // Null means the number of days was not given.
        builder.append("numberOfDays", numberOfDays);
        
        return builder.toString();
    }
}
