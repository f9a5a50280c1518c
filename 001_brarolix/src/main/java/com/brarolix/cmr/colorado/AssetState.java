package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.spring.ValidationException;

import java.io.Serializable;

import org.springframework.util.Assert;

/**
 * Bean used to pass the state of an asset between different methods, always in
 * the operation that are related to draft/shadow table.
 */
public class AssetState implements Serializable {

    private static final long serialVersionUID = 2L;

    public ValidationException ve = new ValidationException("AssetState");

    /**
     * referenced asset id
     */
    private long originalId;

    /**
     * The asset id for shadow/draft version. Note: AssetStatusEnum.hasShadowCopy()
     * tells whether this field is to be used.
     */
    private Long shadowId;

    /**
     * state indicating which tables asset lives in.
     */
    private AssetStatusEnum status;

    public Long getOriginalId() {
        return originalId;
    }

    public Long getShadowId() {
        return shadowId;
    }

    /**
     * When the status has a shadow copy this returns the shadow id, otherwise the original id.
     * Unboxing a null shadowId would throw, but the constructor rejects that case.
     */
    public long getRealId() {
        return status.hasShadowCopy() ? shadowId : originalId;
    }

    public AssetStatusEnum getStatus() {
        return status;
    }

    /**
     * This setter skips the constructor check, so switching to a shadow status while shadowId is
     * null makes getRealId() throw.
     */
    public void setStatus(AssetStatusEnum status) {
        this.status = status;
    }

    /**
     * Constructs new state.
     *
     * @param originalAssetId
     * @param shadowAssetId mandatory if AssetStatusEnum has reference to shadow
     * copy, otherwise ignored.
     * @param status
     */
    public AssetState(long originalAssetId, Long shadowAssetId, AssetStatusEnum status) {
        // The status must be set first because the shadow-id check below calls
        // status.hasShadowCopy().
        Assert.notNull(status, "Invalid action: status undefined.");
        Assert.isTrue(shadowAssetId != null || !status.hasShadowCopy(),
                "Need shadow asset id to create state " + status.name());
        this.status = status;
        originalId = originalAssetId;

        // When the status has no shadow copy the shadow id is dropped and stays null, so
        // getShadowId() returns null even if a value was passed.
        if (status.hasShadowCopy())
            this.shadowId = shadowAssetId;
    }

    public static String displayAttributes(Asset a, String caption) {
        StringBuilder sb = new StringBuilder("\n ========= ")
                .append(caption)
                .append(" ==========\n");
        sb.append(a.prettyString());
        return sb.toString();
    }

    /**
     * A null shadow leaves out its section, so only the original asset is printed.
     */
    public static String displayBoth(Asset asset, Asset shadow) {
        StringBuilder sb = new StringBuilder();
        sb.append(displayAttributes(asset, "Original asset"));
        if (shadow != null) {
            sb.append(displayAttributes(shadow, "Shadow asset"));
        }
        return sb.toString();
    }

}
