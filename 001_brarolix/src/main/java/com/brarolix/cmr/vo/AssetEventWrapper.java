/*
 * Factory base for wrappers that carry the arguments of named asset operations. wrapperFor looks
 * up the class for an operation name and creates a fresh instance through its public (String)
 * constructor. Every wrap overload and most getters here throw IllegalArgumentException, so a
 * subclass overrides only the ones that fit its operations. A working wrap fills the protected
 * fields and returns the same instance, and the matching getters then read those fields. Calling a
 * wrap or getter that the subclass does not override fails with a message naming the operation and
 * the subclass.
 */
package com.brarolix.cmr.vo;

import com.brarolix.cmr.association.AssociationMapping;
import com.brarolix.cmr.colorado.AssociationTypeEnum;
import com.brarolix.cmr.colorado.AuditActionEnum;
import com.brarolix.cmr.colorado.WebClientContext;
import com.brarolix.mt.commons.util.Pair;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.util.Assert;

/**
 * Asset event wrapper calss
 */


public abstract class AssetEventWrapper extends BaseVOWithID {
	private static final long serialVersionUID = 1L;
	/**
	 * Shared storage for all subclasses. Each subclass fills and exposes only the fields its
	 * operations use, and the rest stay at their defaults.
	 */
	protected Asset asset; 
	protected Map<Asset, URL[]> assetsMap; 
	protected String dependencyName; 
	protected long[] assetIds; 
	protected Long parentAssetId;	
	protected Long beforeSiblingAssetId;
	protected boolean includeDescendants;
	protected boolean includeAssociated;
	protected AssociationTypeEnum[] assocTypes;
	protected boolean doNotCheckRecursion;
	protected boolean includeConcepts;
	protected String targetNodeType;
	protected List<Pair<String, String>> newAttributes;
	protected boolean cloneThumbnails;
	protected boolean retainRoot;
	protected boolean isSimulation;
	protected boolean createShadow;
	protected boolean discardShadow;
	protected AssetType assetType;
	protected URL mediaFileUrl;
	protected URL thumbnailSourceImageUrl;
	protected AuditActionEnum action;
	protected String productCd;
	protected List<C20Theme> themes;
	protected WebClientContext context;
	protected AssociationTypeEnum assocType;
	protected Collection<AssociationMapping> associations;
	/**
	 * Operation name passed to the constructor. Subclasses that serve several names compare
	 * against it to pick their checks.
	 */
	protected String methodName;


	/**
	 * Printable list of the registered names, used only in the unknown-name message. Its order
	 * follows HashMap iteration, not the order of registration.
	 */
	private static String availableNames;
	/**
	 * Maps operation names to wrapper classes, and several names share one class. The pool holds
	 * classes, not instances, so wrapperFor never hands the same object to two callers.
	 */
	private static Map<String, Class<? extends AssetEventWrapper>> factoryPool = new HashMap<String, Class<? extends AssetEventWrapper>>();
	static {
		factoryPool.put("deleteAsset", AssetEventWrapperDelDiscClone.class);
		factoryPool.put("deleteComposite", AssetEventWrapperDeleteComposite.class);
		factoryPool.put("discardShadow", AssetEventWrapperDelDiscClone.class);
		factoryPool.put("cloneAsset", AssetEventWrapperDelDiscClone.class);
		factoryPool.put("registerSimpleAsset", AssetEventWrapperRegEdit.class);
		factoryPool.put("editAsset", AssetEventWrapperRegEdit.class);
		factoryPool.put("updateThumbnail", AssetEventWrapperRegEdit.class);
		factoryPool.put("promoteAssets", AssetEventWrapperPromoSimple.class);
		factoryPool.put("registerComplexAsset", AssetEventWrapperRegComplex.class);
		factoryPool.put("deleteComplexAsset", AssetEventWrapperDeleteComplex.class);
		factoryPool.put("deleteSubTree", AssetEventWrapperDeleteComplex.class);
		factoryPool.put("promoteNode", AssetEventWrapperPromoNode.class);
		factoryPool.put("promoteSubTree", AssetEventWrapperPromoNode.class);
		factoryPool.put("addMoveChild", AssetEventWrapperMoveRepos.class);
		factoryPool.put("cloneSubTree", AssetEventWrapperCloneSubTree.class);
		factoryPool.put("cloneToResourceList", AssetEventWrapperDelDiscClone.class);
		factoryPool.put("cloneAnySubTree", AssetEventWrapperCloneAnySubTree.class);
		factoryPool.put("repositionAssociated", AssetEventWrapperMoveRepos.class);
		factoryPool.put("associateAssets", AssetEventWrapperAssoc.class);
		factoryPool.put("disAssociateAssets", AssetEventWrapperAssoc.class);
		factoryPool.put("associateAssetWithNodes", AssetEventWrapperAssoc.class);
		factoryPool.put("disAssociateAssetFromNodes", AssetEventWrapperAssoc.class);
		factoryPool.put("replaceAssociated", AssetEventWrapperAssoc.class);
		factoryPool.put("replaceAssociatedNodes", AssetEventWrapperAssoc.class);
		factoryPool.put("bulkRegisterChildren", AssetEventWrapperBulkRegister.class);
		factoryPool.put("replaceBookThemes", AssetEventWrapperThemes.class);
		factoryPool.put("createUpdateComposite", AssetEventWrapperComposite.class);

		//			User content related methods
		factoryPool.put("editUserAsset", AssetEventWrapperRegEdit.class);
		factoryPool.put("addUserChildNode", AssetEventWrapperRegComplex.class);
		factoryPool.put("deleteUserSubTree", AssetEventWrapperDeleteComplex.class);
		factoryPool.put("moveUserChild", AssetEventWrapperMoveRepos.class);
		factoryPool.put("associateUserAssets", AssetEventWrapperAssoc.class);
		factoryPool.put("disassociateUserAssets", AssetEventWrapperAssoc.class);
		factoryPool.put("replaceUserAssociated", AssetEventWrapperAssoc.class);


		// Must run after every put, or names registered later would be missing from the error
		// message.
		availableNames = ArrayUtils.toString(factoryPool.keySet().toArray());
	}


	/**
	 * Blank names fail the hasText check and unregistered names fail the notNull check, both as
	 * IllegalArgumentException. Any reflective failure, such as a missing public (String)
	 * constructor or an exception thrown inside it, is also rethrown as IllegalArgumentException.
	 */
	public static AssetEventWrapper wrapperFor(String methodName) {
		Assert.hasText(methodName);
		Class<? extends AssetEventWrapper> wrapperClass = factoryPool.get(methodName);
		Assert.notNull(wrapperClass, "No wrapper for " + methodName + ". Available names are " + availableNames);
		try {
			return wrapperClass.getConstructor(String.class).newInstance(methodName);
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot create instance of wrapper", e);
		} 
	}

	protected AssetEventWrapper(String methodName) {
		// The id starts at -1 until a wrap overload that sets an id replaces it.
		super(-1L);
		this.methodName = methodName;
	}

	/**
	 * Exact, case-sensitive comparison with the name given at creation. A null argument yields
	 * false.
	 */
	public boolean isCorrectWrapperFor(String methodName) {
		return this.methodName.equals(methodName);
	}

	/**
	 * Passes only when both flags agree. For example, user content with a non-user method fails,
	 * and so does ordinary content with a user method.
	 */
	protected void assertUserContent(boolean isUserContent, boolean isUserMethod) {
		Assert.isTrue((!isUserContent && !isUserMethod) || (isUserContent && isUserMethod), 
				"User Content: incorrect asset or method.");
	}


	/**
	 * This default and every overload below call wrapperError, which always throws, so the return
	 * null after it is never reached. Overloads differ only by parameter types, so a caller
	 * passing a literal null may need a cast to pick one.
	 */
	public AssetEventWrapper wrap(long assetId, WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, boolean includeDescendants, WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(Asset asset, URL mediaUrl, URL thumbUrl, WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, URL thumbUrl, WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, URL thumbUrl, boolean createShadow, WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, AuditActionEnum action) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(Asset asset, URL thumbnailUrl, Long parentAssetId, Long beforeSiblingAssetId, 
			WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, AuditActionEnum action, boolean includeDescendants, boolean includeAssociated, 
			WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, AuditActionEnum action, boolean includeDescendants, boolean includeAssociated,
			AssociationTypeEnum[] assocTypes, WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, boolean replicateAssociations, Long parentAssetId, 
			Long beforeSiblingAssetId, WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, Long parentAssetId, Long beforeSiblingAssetId,
			WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, Long parentAssetId, Long beforeSiblingAssetId, 
			boolean discardShadow, WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, Long parentAssetId, Long beforeSiblingAssetId, 
			boolean discardShadow, AssociationTypeEnum[] assocTypes, WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, boolean includeAssociated, boolean retainRoot, boolean isSimulation, 
			WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, boolean includeAssociated, boolean retainRoot, WebClientContext context) {
		wrapperError();
		return null;
	}

	/**
	 * Several overloads share the (long, long[], …, WebClientContext) shape and differ only in the
	 * third parameter's type.
	 */
	public AssetEventWrapper wrap(long assetId, long[] assetIds, AssetType assetType, WebClientContext context) {
		wrapperError();
		return null;
	}


	public AssetEventWrapper wrap(long assetId, long[] assetIds, WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, long[] assetIds, AssociationTypeEnum assocType, WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, long[] assetIds, AssociationTypeEnum[] typesToMaintain, 
			WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(long assetId, long[] assetIds, AssociationTypeEnum[] typesToMaintain, 
			AssociationTypeEnum associationTypeEnum, WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(Map<Asset, URL[]> assetsMap, Long parentAssetId, String dependencyName, 
			WebClientContext context) {
		wrapperError();
		return null;
	}


	/**
	 * Widest overload. Its flags map onto the includeAssociated, includeConcepts and
	 * cloneThumbnails fields by a subclass that overrides it.
	 */
	public AssetEventWrapper wrap(long assetId, String targetNodeType, List<Pair<String, String>> newAttributes, 
			boolean replicateAssociations, AssociationTypeEnum[] assocTypes, boolean replicateConcepts, 
			boolean cloneThumbnails, Long parentAssetId, Long beforeSiblingAssetId, WebClientContext context) {
		wrapperError();
		return null;
	}

	public AssetEventWrapper wrap(Asset asset, Map<Asset, URL[]> assetsMap, long[] conceptIds, WebClientContext context) {
		wrapperError();
		return null;
	}

	/**
	 * Takes a list of C20Theme objects and maps them into the current object.
	 * 
	 * @param assetId of the asset to update
	 * @param productCd of the asset to update
	 * @param themes of the asset to update
	 * @param context client context
	 * @return the newly built object
	 */
	public AssetEventWrapper wrap(long assetId, String productCd, List<C20Theme> themes, WebClientContext context) {
		wrapperError();
		return null;
	}

	/**
	 * The default getters follow the same pattern: getterError always throws, naming the getter
	 * and the operation, so the return values here are never reached.
	 */
	public AuditActionEnum getAction() {
		getterError("getAction");
		return null;
	}

	public Asset getAsset() {
		getterError("getAsset");
		return null;
	}

	public Map<Asset, URL[]> getAssetsMap() {
		getterError("getAssetsMap");
		return null;
	}

	public String getDependencyName() {
		getterError("getDependencyName");
		return null;
	}

	public long[] getAssetIds() {
		getterError("getAssetIds");
		return null;
	}

	public Long getParentAssetId() {
		getterError("getParentAssetId");
		return null;
	}

	/**
	 * Setter overrides return the wrapper so calls can be chained after wrap.
	 */
	public AssetEventWrapper setParentAssetId(Long parentAssetId) {
		getterError("setParentAssetId");
		return null;
	}

	public Long getBeforeSiblingAssetId() {
		// The message names getBeforeSiblingId, not the method's own name.
		getterError("getBeforeSiblingId");
		return null;
	}

	public boolean isIncludeDescendants() {
		getterError("isIncludeDescendants");
		return false;
	}

	public boolean isIncludeAssociated() {
		getterError("isIncludeAssociated");
		return false;
	}

	public boolean isRetainRoot() {
		getterError("isRetainRoot");
		return false;
	}

	public boolean isSimulation() {
		getterError("isSimulation");
		return false;
	}

	public boolean isCreateShadow() {
		getterError("isCreateShadow");
		return createShadow;
	}

	public boolean isDiscardShadow() {
		getterError("isDiscardShadow");
		return false;
	}


	public AssetType getAssetType() {
		getterError("getAssetType");
		return null;
	}

	public URL getTempFileUrl() {
		getterError("getTempFileUrl");
		return null;
	}

	public URL getThumbnailSourceUrl() {
		getterError("getThumbnailSourceUrl");
		return null;
	}

	public AssociationTypeEnum[] getAssocTypes() {
		getterError("getAssocTypes");
		return null;
	}

	public boolean isDoNotCheckRecursion() {
		getterError("isDoNotCheckRecursion");
		return false;
	}

	/**
	 * Same throwing default as the getters. An override returns the wrapper for chaining.
	 */
	public AssetEventWrapper setDoNotCheckRecursion(boolean doNotCheckRecursion) {
		getterError("setDoNotCheckRecursion");
		return null;
	}

	public boolean isIncludeConcepts() {
		getterError("isIncludeConcepts");
		return false;
	}

	public String getTargetNodeType() {
		getterError("getTargetNodeType");
		return null;
	}

	public List<Pair<String, String>> getNewAttributes() {
		getterError("getNewAttributes");
		return null;
	}

	public boolean isCloneThumbnails() {
		getterError("isCloneThumbnails");
		return false;
	}

	public String getProductCd() {
		getterError("getProductCd");
		return null;
	}

	public List<C20Theme> getThemes() {
		getterError("getThemes");
		return null;
	}

	public WebClientContext getClientContext() {
		getterError("getClientContext");
		return null;
	}

	/**
	 * Includes the runtime subclass name, so the message points at the class whose overloads
	 * should be checked.
	 */
	private void wrapperError() {
		throw new IllegalArgumentException("Invalid parameters for " + methodName + ", refer to " + this.getClass().getName());
	}

	private void getterError(String getterName) {
		throw new IllegalArgumentException(getterName + " is not applicable for " + methodName + ", refer to "
				+ this.getClass().getName());
	}

	/**
	 * Unlike the other accessors, this pair is plain and works on every subclass. The value is
	 * null unless a wrap or setAssocType has set it.
	 */
	public AssociationTypeEnum getAssocType() {
		return assocType;
	}

	public void setAssocType(AssociationTypeEnum assocType) {
		this.assocType = assocType;
	}

	/**
	 * Only setAssociations fills this field, and no wrap shown here sets it.
	 */
	public Collection<AssociationMapping> getAssociations() {
		return associations;
	}

	public void setAssociations(Collection<AssociationMapping> associations) {
		this.associations = associations;
	}

}
