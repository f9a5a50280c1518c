package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.AuditActionEnum;

import org.springframework.util.Assert;

/**
 * Simple promotion wrapper that holds only the id and the action. It has no context.
 */
public class AssetEventWrapperPromoSimple extends AssetEventWrapper {

  private static final long serialVersionUID = 1;

  /**
   * Do a sanity check to ensure that the subsequent calls to wrap ARE consistent with the
   * originally called method. Any deviation from this will result in exception.
   */
  public AssetEventWrapperPromoSimple(String methodName) {
    super(methodName);
  }

  @Override
  public AssetEventWrapper wrap(long assetId, AuditActionEnum action) {

    // Non-positive ids and user content are refused before the id is reset.
    Assert.isTrue(assetId > 0, "Asset id cannot be -1 here");
    assertUserContent(Asset.isUserContent(assetId), false);

    resetId();

    setId(assetId);
    Assert.notNull(action, "Action is required.");
    this.action = action;
    return this;
  }

  @Override
  public AuditActionEnum getAction() {
    return action;
  }
}
