/*
 * Handles the association operations. One wrap overload, taking ids and an AssetType, does all
 * validation and storage. The other overloads delegate to it and then add the types to keep or the
 * association type.
 */
package com.brarolix.cmr.vo;

import com.brarolix.cmr.colorado.AssociationTypeEnum;
import com.brarolix.cmr.colorado.WebClientContext;

import java.util.Arrays;

import org.springframework.util.Assert;

/**
 * Asset event wrapper calss
 */

public class AssetEventWrapperAssoc extends AssetEventWrapper {

	private static final long serialVersionUID = 1L;

	public AssetEventWrapperAssoc(String methodName) {
		super(methodName);
	}


	@Override
	public AssetEventWrapper wrap(long assetId, long[] assetIds, AssetType assetType, 
			WebClientContext context) {
		// A non-null assetType is accepted only for replaceAssociatedNodes. Every other name must
		// pass null.
		Assert.isTrue(assetType == null || methodName.equals("replaceAssociatedNodes"),  
				"This method is not applicable to " + methodName);
		// Rejects zero as well as -1. Any id of 1 or more passes.
		Assert.isTrue(assetId > 0, "Asset id cannot be -1 here");
		// The asset's user-content flag must match whether the name is one of the three user
		// association operations. For example, associateAssets on a user-content asset fails.
		assertUserContent(Asset.isUserContent(assetId), methodName.equals("associateUserAssets") 
				|| methodName.equals("disassociateUserAssets") 
				|| methodName.equals("replaceUserAssociated")); 
		// Replaces the id on the wrapper, so getId reports the target asset after wrapping.
		resetId();
		setId(assetId);
		Assert.notNull(assetIds);
		// Stores a copy so later changes to the caller's array do not reach the wrapper.
		// getAssetIds copies again on the way out.
		this.assetIds = Arrays.copyOf(assetIds, assetIds.length);
		this.assetType = assetType;
		// Context is required and stored only for ordinary content. For user content the field is
		// left as it was, so getClientContext can return null.
		if (!Asset.isUserContent(assetId)) {
		  Assert.notNull(context,"Client context is required.");
		  this.context = context;
		}
		// Defaults to NORMAL. The five-argument overload overwrites it afterwards.
		this.assocType = AssociationTypeEnum.NORMAL;
		return this;
	}

	@Deprecated
	@Override
	public AssetEventWrapper wrap(long assetId, long[] assetIds, WebClientContext context) {
		// The cast selects the AssetType overload among the others with four parameters.
		return wrap(assetId, assetIds, (AssetType)null, context);
	}

	@Override
	public AssetEventWrapper wrap(long assetId, long[] assetIds, AssociationTypeEnum assocType, 
			WebClientContext context) {
		// Passes no types to maintain, so getAssocTypes returns null after this call.
		return wrap(assetId, assetIds, (AssociationTypeEnum[]) null, assocType, context);
	}
	
	@Deprecated
	@Override
	public AssetEventWrapper wrap(long assetId, long[] assetIds, 
			AssociationTypeEnum[] typesToMaintain, WebClientContext context) {
		// Delegates through the three-argument form, which resets assocType to NORMAL.
		wrap(assetId, assetIds, context);
		this.assocTypes = typesToMaintain;
		return this;
	}
	
	@Override
	public AssetEventWrapper wrap(long assetId, long[] assetIds, 
			AssociationTypeEnum[] typesToMaintain, AssociationTypeEnum assocType, WebClientContext context) {
		// The delegated call sets assocType to NORMAL, so the assignment below must come after it
		// for the caller's type to stick.
		wrap(assetId, assetIds, context);
		this.assocTypes = typesToMaintain;
		this.assocType = assocType;
		return this;
	}

	@Override
	public long[] getAssetIds() {
		return Arrays.copyOf(assetIds, assetIds.length);
	}

	@Override
	public AssetType getAssetType() {
		return assetType;
	}

	@Override
	public WebClientContext getClientContext() {
		return context;
	}

	@Override
	public AssociationTypeEnum[] getAssocTypes() {
		return assocTypes;
	}

	@Override
	public boolean isDoNotCheckRecursion() {		
		return doNotCheckRecursion;
	}

	@Override
	public AssetEventWrapper setDoNotCheckRecursion(boolean doNotCheckRecursion) {
		this.doNotCheckRecursion = doNotCheckRecursion;
		return this;
	}
	
	
}
