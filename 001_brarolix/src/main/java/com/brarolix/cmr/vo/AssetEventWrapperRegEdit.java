package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.WebClientContext;

import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.springframework.util.Assert;

/**
 * Wrapper for register, edit and updateThumbnail. Each wrap overload is tied to particular method
 * names.
 */
public class AssetEventWrapperRegEdit extends AssetEventWrapper {

  private static final long serialVersionUID = 1;

  /**
   * Do a sanity check to ensure that the subsequent calls to wrap ARE consistent with the
   * originally called method. Any deviation from this will result in exception. Reset id
   * on successful call to wrap.
   */
  public AssetEventWrapperRegEdit(String methodName) {
    super(methodName);
  }

  /**
   * Wrapper factory for registerSimpleAsset (asset id -1) and editAsset/editUserAsset
   * (asset id > -1).
   * 
   * @param asset Asset to be registered or edited; cannot be null
   * @param mediaFileUrl URL of the media file in a temp area
   * @param thumbnailSourceImageUrl URL of thumbnail source file in a temp area
   * @param context Client context; required unless the asset is user content
   */
  @Override
  public AssetEventWrapper wrap(Asset asset, URL mediaFileUrl,
      URL thumbnailSourceImageUrl, WebClientContext context) {

    Assert.notNull(asset, "Asset is required.");

    // An id above -1 is allowed only for edit methods, and -1 only for registerSimpleAsset; any
    // other combination throws.
    Assert.isTrue((asset.getId() > -1
        && ("editAsset".equals(methodName) || "editUserAsset".equals(methodName)))
        || (asset.getId() == -1 && "registerSimpleAsset".equals(methodName)));

    if (asset.getId() > -1) {
      // For an edit, user content is allowed only when the method is editUserAsset.
      assertUserContent(asset.isUserContent(), methodName.equals("editUserAsset"));
    }

    resetId();
    if (asset.getId() > -1) {
      setId(asset.getId());
      
      // Keep a copy of the edited asset rather than the caller's instance
      this.asset = asset.makeCopy();
      // The target asset id is copied across on its own, after makeCopy.
      this.asset.setTargetAssetId( asset.getTargetAssetId() );
      
      // Copy the localized texts onto the copy
      Map<LanguageEnum, String> textMap = asset.getTextMap();
      // The localized texts are copied key by key onto the copy; a null or empty map copies
      // nothing.
      if (MapUtils.isNotEmpty(textMap)) {
        Iterator<LanguageEnum> iterator = textMap.keySet().iterator();
        while (iterator.hasNext()) {
          LanguageEnum key = iterator.next();
          this.asset.setText(key, textMap.get(key));
        }
      }
    } else {
      // A new registration stores the caller's own instance, so later changes by the caller show
      // up here.
      this.asset = asset;
    }

    this.mediaFileUrl = mediaFileUrl;
    this.thumbnailSourceImageUrl = thumbnailSourceImageUrl;

    // User content skips the context requirement.
    if (asset.isUserContent() == false) {
      Assert.notNull(context, "Client context is required.");
      this.context = context;
    }
    // The parent id comes from the asset's parent; if there is no parent, the previous
    // parentAssetId is kept.
    if (asset.getParent() != null) {
      this.parentAssetId = asset.getParent().getId();
    }
    return this;
  }

  /**
   * Wrapper factory for updateThumbnail requests. Shadow is true.
   * 
   * @param assetId Asset ID; not -1
   * @param thumbnailUrl URL of thumbnail source file in a temp area
   */
  @Override
  public AssetEventWrapper wrap(long assetId, URL thumbnailUrl, WebClientContext context) {

    // Defaults createShadow to true.
    return wrap(assetId, thumbnailUrl, true, context);
  }

  /**
   * Wrapper factory for updateThumbnail requests.
   * 
   * @param assetId Asset ID; not -1
   * @param thumbnailUrl URL of thumbnail source file in a temp area
   * @param createShadow Whether a shadow instance is to be created
   */
  @Override
  public AssetEventWrapper wrap(long assetId, URL thumbnailUrl, boolean createShadow,
      WebClientContext context) {

    // Only updateThumbnail may use this overload; any other method name throws before anything
    // changes.
    Assert.isTrue(methodName.equals("updateThumbnail"),
        "This constructor cannot be called for " + methodName);

    Assert.isTrue(assetId > 0, "Invalid asset id " + assetId);

    resetId();
    setId(assetId);

    this.thumbnailSourceImageUrl = thumbnailUrl;
    this.createShadow = createShadow;

    Assert.notNull(context, "Client context is required.");
    this.context = context;
    return this;
  }

  @Override
  public Asset getAsset() {
    return asset;
  }

  @Override
  public URL getTempFileUrl() {
    return mediaFileUrl;
  }

  @Override
  public URL getThumbnailSourceUrl() {
    return thumbnailSourceImageUrl;
  }

  @Override
  public WebClientContext getClientContext() {
    return context;
  }

  @Override
  public boolean isCreateShadow() {
    return createShadow;
  }

  @Override
  public Long getParentAssetId() {
    return parentAssetId;
  }

  @Override
  public AssetEventWrapper setParentAssetId(Long parentAssetId) {
    this.parentAssetId = parentAssetId;
    return this;
  }
}
