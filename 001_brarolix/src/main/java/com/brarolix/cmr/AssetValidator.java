/*
 * Checks an Asset for required texts, required or prohibited attributes and per-attribute
 * validity, recording every problem in a Spring Errors object instead of throwing. validate runs
 * in a fixed order: text checks, an extra validator set to run first, a map from each relevant
 * attribute definition to a "forced required" flag, missing and prohibited attribute checks over
 * that map, each attribute through AttributeValidator, and then an extra validator set to run
 * last. The definition map comes from edit form mappings, from the configured node lists in
 * getRequiredAttrsForNode, from all definitions of a simple type, or from TITLE alone. Spring
 * setters fill the configuration, some of it can be changed through JMX, and the thread-local
 * application value must be set by callers before validate for the form-mapping branch to apply.
 */
package com.brarolix.cmr;

import com.brarolix.cm_common.AbstractCustomAttrValidator;
import com.brarolix.cm_common.Attribute;
import com.brarolix.cm_common.AttributeDef;
import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.cm_common.AttributeValidator;
import com.brarolix.cm_common.ErrorCodes;
import com.brarolix.cmi.vo.ApplicationEnum;
import com.brarolix.cmr.colorado.AssociationGroupEnum;
import com.brarolix.cmr.colorado.ContentAreaEnum;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.util.Pair;
import com.brarolix.mt.commons.util.TextUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedOperationParameter;
import org.springframework.jmx.export.annotation.ManagedOperationParameters;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.util.Assert;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@ManagedResource(objectName = "mgh.cmr:name=AssetValidator")
public class AssetValidator implements Validator {
	
	/** Application the current thread validates for */
	private static ThreadLocal<ApplicationEnum> _appEnum = new ThreadLocal<ApplicationEnum>();
	
	/**
	 * Returns the holder itself, so callers set or read the value for their own thread through it.
	 */
	public static ThreadLocal<ApplicationEnum> getAppEnum() {
		return _appEnum;
	}

	/**
	 * Replaces the holder for every thread; values already set in the old holder are no longer
	 * seen by validate.
	 */
	public static void setAppEnum(ThreadLocal<ApplicationEnum> appEnum) {
		_appEnum = appEnum;
	}

    /**
     * Key of the internal temporary property that, when it holds Boolean true, marks the asset as
     * a root node; absent or false means not root.
     */
    public static final String ROOT = "ROOT";
    
    private AttributeValidator attributeValidator;
    @Required
    public void setAttributeValidator(AttributeValidator attributeValidator) {
    	Assert.notNull(attributeValidator);
        this.attributeValidator = attributeValidator;
    }

    /**
     * When false, attributes whose definition is not editable are never reported as missing, even
     * if required.
     */
    private boolean requireNonEditableAttrs;
    public void setRequireNonEditableAttrs(boolean requireNonEditableAttrs) {
        this.requireNonEditableAttrs = requireNonEditableAttrs;
    }

    /**
     * Definitions looked up under the type "ANY" and forced required for every Colorado complex
     * node except vocabsets and vocabs; the LinkedHashSet keeps configuration order and drops
     * duplicates.
     */
    private Collection<AttributeDef> commonAttrsRequirdForAllNodes;
    @Required
    public void setCommonAttrsRequirdForAllNodes(List<String> list) {
    	// An empty list fails configuration here, so the set starts with at least one definition.
    	Assert.notEmpty(list);
    	commonAttrsRequirdForAllNodes = new LinkedHashSet<AttributeDef>(list.size());
    	for (String attrName : list)
    		commonAttrsRequirdForAllNodes.add(AttributeDefCollection.getAssetAttr("ANY", attrName));	
    }
    @ManagedAttribute
    public Collection<String> getCommonAttrsRequiredForAllNodesJMX() {
    	return attrDefSetToStringSet(commonAttrsRequirdForAllNodes);
    }
    /**
     * Returns the definition names in iteration order; a null collection gives null, which the JMX
     * getters pass through unchanged.
     */
    private List<String> attrDefSetToStringSet(Collection<AttributeDef> attrDefColl) {
        if (attrDefColl == null) return null;
        List<String> attrs = new ArrayList<String>(attrDefColl.size());
        for (AttributeDef ad : attrDefColl)
            attrs.add(ad.getName());
        return attrs;
    }
    /**
     * Creates the set on first use; returns false when an equal definition is already present.
     */
    @ManagedOperation
    public boolean addCommonAttrRequirdForAllNodes(String attrName) {
        if (commonAttrsRequirdForAllNodes == null)
            commonAttrsRequirdForAllNodes = new LinkedHashSet<AttributeDef>();
        return commonAttrsRequirdForAllNodes.add(
            AttributeDefCollection.getAssetAttr("ANY", attrName));
    }
    @ManagedOperation
    public boolean removeCommonAttrRequirdForAllNodes(String attrName) {
        if (commonAttrsRequirdForAllNodes == null) return false;
        return commonAttrsRequirdForAllNodes.remove(
            AttributeDefCollection.getAssetAttr("ANY", attrName));
    }
    
    /**
     * Per association group, the definitions forced required for nodes of that group, looked up
     * under the group's asset type.
     */
    private Map<AssociationGroupEnum, Collection<AttributeDef>> commonAttrsRequiredForSpecificNodes;
    @Required
    public void setCommonAttrsRequiredForSpecificNodes(Map<String, List<String>> map) {
    	Assert.notNull(map);
    	// Sized to the entry count with load factor 1 so filling it causes no rehash.
    	commonAttrsRequiredForSpecificNodes = new LinkedHashMap<AssociationGroupEnum, Collection<AttributeDef>>(map.size(), 1f);
    	for (Map.Entry<String, List<String>> entry : map.entrySet()) {
    		AssociationGroupEnum nodeType = AssociationGroupEnum.valueOf(entry.getKey());
    		Assert.notNull(nodeType, "Invalid node type " + entry.getKey() + " in commonAttrsRequiredForSpecificNodes");
    		// The group must carry an asset type because its attribute names are resolved against
    		// it.
    		Assert.notNull(nodeType.assetType);
    		List<String> attrNames = entry.getValue();
    		Assert.notEmpty(attrNames);
    		Set<AttributeDef> attrDefs = new LinkedHashSet<AttributeDef>(attrNames.size());
    		for (String attrName : attrNames)
    			attrDefs.add(AttributeDefCollection.getAssetAttr(nodeType.assetType, attrName));
    		commonAttrsRequiredForSpecificNodes.put(nodeType, attrDefs);
        }
    }
    
    @ManagedAttribute
    public Map<String, Collection<String>> getCommonAttrsRequiredForSpecificNodesJMX() {
        if (commonAttrsRequiredForSpecificNodes == null) return null;
        Map<String, Collection<String>> map = new LinkedHashMap<String, Collection<String>>(commonAttrsRequiredForSpecificNodes.size());
        for (Map.Entry<AssociationGroupEnum, Collection<AttributeDef>> entry : commonAttrsRequiredForSpecificNodes.entrySet())
            map.put(entry.getKey().name(), attrDefSetToStringSet(entry.getValue()));
        return map;
    }
    @ManagedOperation
    @ManagedOperationParameters(value={
      @ManagedOperationParameter(name="nodeType", description=""),
      @ManagedOperationParameter(name="attrName", description="")
    })
    public boolean addCommonAttrRequiredForSpecificNode(String nodeType, String attrName) {
        if (commonAttrsRequiredForSpecificNodes == null)
            commonAttrsRequiredForSpecificNodes = new LinkedHashMap<AssociationGroupEnum, Collection<AttributeDef>>();
        // Same checks as the setter, so a group without an asset type cannot be added at runtime
        // either.
        AssociationGroupEnum type = AssociationGroupEnum.valueOf(nodeType);
        Assert.notNull(type, "Invalid node type " + nodeType);
        Assert.notNull(type.assetType);
        Collection<AttributeDef> attrs = commonAttrsRequiredForSpecificNodes.get(type);
        if (attrs == null) {
            attrs = new LinkedHashSet<AttributeDef>();
            commonAttrsRequiredForSpecificNodes.put(type, attrs);
        }
        return attrs.add(AttributeDefCollection.getAssetAttr(type.assetType, attrName));
    }
    @ManagedOperation
    @ManagedOperationParameters(value={
      @ManagedOperationParameter(name="nodeType", description=""),
      @ManagedOperationParameter(name="attrName", description="")
    })
    public boolean removeCommonAttrRequiredForSpecificNode(String nodeType, String attrName) {
        if (commonAttrsRequiredForSpecificNodes == null) return false;
        AssociationGroupEnum type = AssociationGroupEnum.valueOf(nodeType);
        Assert.notNull(type, "Invalid node type " + nodeType);
        Assert.notNull(type.assetType);
        Collection<AttributeDef> attrs = commonAttrsRequiredForSpecificNodes.get(type);
        if (attrs == null) return false;
        boolean b = attrs.remove(AttributeDefCollection.getAssetAttr(type.assetType, attrName));
        // Dropping an emptied group makes getRequiredAttrsForNode treat that group as having no
        // extra required attributes.
        if (attrs.isEmpty())
            commonAttrsRequiredForSpecificNodes.remove(type);
        return b;
    }

    /**
     * Starts empty so the lookup in validate works when nothing is configured; a null argument to
     * the setter keeps this empty default.
     */
    private Map<AssetType, ExtraValidator> extraValidators = Collections.emptyMap();
    @Required
    public void setExtraValidators(Map<String, ExtraValidator> extraValidators) {
    	if (extraValidators == null) return;
    	this.extraValidators = new HashMap<AssetType, ExtraValidator>(extraValidators.size(), 1f);
    	for (Map.Entry<String, ExtraValidator> entry : extraValidators.entrySet()) {
    		// Keys are type names; a name AssetType does not know fails configuration.
    		AssetType type = AssetType.getInstance(entry.getKey());
	    	Assert.notNull(type, "Invalid type " + entry.getKey() + " in extraValidators map");
	    	this.extraValidators.put(type, entry.getValue());
    	}
    }
    @ManagedAttribute
    public Map<AssetType, ExtraValidator> getExtraValidators() {
    	return Collections.unmodifiableMap(extraValidators);
    }
    
    /**
     * Per asset type, a validator applied to each non-blank text of an asset, passed as an input
     * with the pseudo attribute name _FULL_TEXT_.
     */
    private Map<AssetType, Validator> customTextValidators = Collections.emptyMap();
    public void setCustomTextValidators(Map<String, Validator> customTextValidators) {
    	Assert.notNull(customTextValidators);
    	this.customTextValidators = new HashMap<AssetType, Validator>(customTextValidators.size());
        for (Map.Entry<String, Validator> entry : customTextValidators.entrySet()) {
        	AssetType type = AssetType.getInstance(entry.getKey());
        	Assert.notNull(type);
        	Validator val = entry.getValue();
        	Assert.notNull(val);
            this.customTextValidators.put(type, val);
        }
    }
    @ManagedAttribute
    public Map<AssetType, Validator> getCustomTextValidators() {
    	return Collections.unmodifiableMap(customTextValidators);
    }

    /*
     * Constructors
     */
    
    public AssetValidator(boolean requireNonEditableAttrs) {
        this.requireNonEditableAttrs = requireNonEditableAttrs;
    }
    /**
     * Defaults to reporting missing non-editable attributes.
     */
    public AssetValidator() {
        this(true);
    }

    
    /*
     * Validation
     */

    public boolean supports(Class cl) {
        // Only the exact Asset class is accepted; subclasses are not.
        return cl == Asset.class;
    }

    public void validate(Object o, Errors errors) {
        Asset a = (Asset)o;
        Assert.notNull(a);
        
        // Looked up once before the loop; the asset's type must not be null, since it is also
        // dereferenced for isText.
        Validator textVal = customTextValidators.get(a.getType());
        // A text-type asset with no texts at all gets one textRequired error; each blank text adds
        // its own textBlank error, so two blank entries give two errors, and blank texts are never
        // passed to the custom validator.
        if (a.getType().isText() && a.getTextMap().isEmpty())
            ErrorCodes.Asset$textRequired.reject(errors);
        for (String text : a.getTextMap().values()) {
            if (StringUtils.isBlank(text))
                ErrorCodes.Asset$textBlank.reject(errors);
            else if (textVal != null)
                textVal.validate(new AbstractCustomAttrValidator.Input(a, "_FULL_TEXT_", text), errors);
        }
        
        // Assigned inside the condition below and reused after the generic checks, so the lookup
        // happens once and the same validator runs either before or after, never both, according
        // to its flag.
        ExtraValidator extraValidator;
        
        if ((extraValidator = extraValidators.get(a.getType())) != null &&
            !extraValidator.isRunAfterGenericValidator())
        {
            extraValidator.validate(a, errors);
        }
        
        // Ensure required/mandatory attributes are present
        // First, get the pertaining attribute definitions
        Map<AttributeDef, Boolean> attrDefMap;
        // User content is recognised either by a USER_ID attribute value or by the asset's own
        // flag.
        boolean isUserContent = a.getAttrVal("USER_ID") != null || a.isUserContent();
        // In CMS2 or for user content the attribute definitions come from the edit form mappings
        if (_appEnum.get() == ApplicationEnum.CMS2 || isUserContent) { 
            String contentArea = a.getAttrVal("CONTENT_AREA");
            Boolean rootInternalProp = (Boolean)a.getInternalTempProperty(ROOT);
            boolean isRoot = rootInternalProp != null && rootInternalProp.booleanValue();
        	List<EditFormAttrDef> attrDefList = null;
        	AssetFormAttrMap.AssetDomainCdEnum assetDomainCdEnum = null;
            
            // IF the asset is user content then the domain postfix USER
            if (isUserContent) {
            	assetDomainCdEnum = AssetFormAttrMap.AssetDomainCdEnum.USER;
            } else if (a.getType().isNode()) { // IF the asset is a complex asset (a system/real content)
            	assetDomainCdEnum = AssetFormAttrMap.AssetDomainCdEnum.COMPLEX;
            	// IF for complex asset to content area property is not set, set it to CONNECTED
            	if (contentArea == null) {
            		contentArea = "CONNECTED";
            	}
            } else {
            	// Remaining assets are TEMPLATE only when the ASSET_DOMAIN_CD internal property
            	// equals that name, otherwise SIMPLE, and their content area is cleared so the
            	// mapping lookup ignores it.
            	String assetDomainCd = (String)a.getInternalTempProperty("ASSET_DOMAIN_CD");
            	if (AssetFormAttrMap.AssetDomainCdEnum.TEMPLATE.name().equals(assetDomainCd)) {
            		assetDomainCdEnum = AssetFormAttrMap.AssetDomainCdEnum.TEMPLATE;
            	} else {
            		assetDomainCdEnum = AssetFormAttrMap.AssetDomainCdEnum.SIMPLE;
            	}
            	contentArea = null;
            }
            
            // A missing mapping or missing definition list fails with IllegalArgumentException
            // from Spring's Assert rather than an entry in errors.
            AssetFormAttrMap attrMap = AssetFormAttrMap.getAssetFormAttrMap(assetDomainCdEnum, contentArea == null ? null : ContentAreaEnum.valueOf(contentArea));
        	Assert.notNull(attrMap , "No mapping found for the asset domain code " + assetDomainCdEnum.name() + " and content area " + contentArea);
        	attrDefList = attrMap.getAttrDefList(assetDomainCdEnum, a.getType(), isRoot);
        	Assert.notNull(attrDefList, "No definitions found for the asset of type " + a.getType().getName() + " and asset domain " + assetDomainCdEnum.name());
        	// The form definitions only carry names and required flags;
        	// the full attribute information comes from the AttributeDefCollection
            Map<String, AttributeDef> ads = AttributeDefCollection.getAllForType(a.getType());
            attrDefMap = new HashMap<AttributeDef, Boolean>(ads.size(), 1f);
            for (EditFormAttrDef attrDef : attrDefList) {
            	// Important to have the AttrDef to be cloned because we don't want to modify the global definitions if any.
            	AttributeDef ad = ads.get(attrDef.getAttributeName()).clone();
            	ad.setRequired(attrDef.isRequired());
            	// The form's required flag decides alone; the forced flag stays FALSE.
            	attrDefMap.put(ad, Boolean.FALSE);
            }
        } else if (a.getType().isColoradoComplexAsset()) {
            Boolean rootInternalProp = (Boolean)a.getInternalTempProperty(ROOT);
            // Colorado complex nodes take their list from the configured node collections.
            attrDefMap = getRequiredAttrsForNode(a.getType(), rootInternalProp != null && rootInternalProp.booleanValue());
        } else if (a.getType().isColoradoSimpleAsset()) {
            // Simple assets consider every definition of their type, each with its own required
            // flag.
            Collection<AttributeDef> ads = AttributeDefCollection.getAllForType(a.getType()).values();
            attrDefMap = new HashMap<AttributeDef, Boolean>(ads.size(), 1f);
            for (AttributeDef ad : ads)
                attrDefMap.put(ad, Boolean.FALSE);
        } else {
            // Any other type only has TITLE checked, and it is reported only if that definition is
            // marked required.
            attrDefMap = Collections.singletonMap(
                AttributeDefCollection.getAssetAttrByNameOnly("TITLE"),
                Boolean.FALSE);
        }
        
        for (AttributeDef attrDef : attrDefMap.keySet()) {
            Attribute attr = a.getAttribute(attrDef.getName());
            AssetType type = a.getType();
            // if DOWNLOADABLE attribute is present on a link (or a compound/ebook), 
            // it will be later flagged as a prohibited one, so we skip it at this point:
            boolean downloadableOnLinkLike = "DOWNLOADABLE".equals(attrDef.getName())
                    && (type.isLink() || type.isCompoundOrEbook());
            // Example: a required, editable, non-internal, non-system, non-unique attribute absent
            // from the asset yields one requiredAttributeMissingAnyType error with the camel-case
            // name as field and the raw name as argument; a system attribute is skipped while the
            // id is -1 or lower, and a unique attribute is skipped on a soft asset.
            if (
                (attrDef.isRequired() || attrDefMap.get(attrDef).booleanValue()) &&
                !attrDef.isInternal() &&
                (attrDef.isEditable() || requireNonEditableAttrs) &&
                // system attributes are only required once the asset has an ID
                (!attrDef.isSystem() || a.getId() > -1) &&
                // attribute is mandatory but not prohibited for links:
                !downloadableOnLinkLike &&
                !(attrDef.getUnique().isUnique() && a.isSoft()) &&
                attr == null
            ) {
                String attrName = attrDef.getName();
                ErrorCodes.Asset$requiredAttributeMissingAnyType.reject(
                    TextUtil.getCamelCaseName(attrName), errors, attrName);
            }
            
            // Presence alone is rejected here, whatever the definition's required flag.
            if (downloadableOnLinkLike && attr != null) {
                ErrorCodes.Asset$prohibitedAttribute.reject(
                    TextUtil.getCamelCaseName("DOWNLOADABLE"), errors,
                    "DOWNLOADABLE", type.getName());
            }
        }

        // Validate each attribute in the map
        for (Attribute attr : a.attrMap().values()) 
            attributeValidator.validate(new Pair<Attribute, Asset>(attr, a), errors);

        // Runs after per-attribute validation, so the errors it sees include all generic ones.
        if (extraValidator != null &&
            extraValidator.isRunAfterGenericValidator())
        {
            extraValidator.validate(a, errors);
        }
    }

    /*
     * Convenience methods
     */

    private Map<AttributeDef, Boolean> getRequiredAttrsForNode(AssetType type, boolean isRoot) {
        // Find common attributes specific for this node and set them required
        Collection<AttributeDef> commonSpecificAttrs = commonAttrsRequiredForSpecificNodes.get(
            AssociationGroupEnum.getAssociationGroup(type.getName(), isRoot));
        // A group without a configured list contributes nothing.
        if (commonSpecificAttrs == null)
            commonSpecificAttrs = Collections.emptySet();
        Collection<AttributeDef> typeSpecificAttrs = AttributeDefCollection.getAllSpecificForType(type).values();
        // Capacity is the sum of the three sources with load factor 1, enough for all entries even
        // with no overlap.
        Map<AttributeDef, Boolean> attrs = new HashMap<AttributeDef, Boolean>(
            commonAttrsRequirdForAllNodes.size() + commonSpecificAttrs.size() + typeSpecificAttrs.size(), 1f);
        // Order matters: put overwrites, so type-specific entries go in first as FALSE and a
        // definition also in either common list ends up TRUE.
        for (AttributeDef ad : typeSpecificAttrs)
            attrs.put(ad, Boolean.FALSE);
        for (AttributeDef ad : commonSpecificAttrs)
            attrs.put(ad, Boolean.TRUE);
        // Vocabsets and vocabs never get the all-nodes list forced on them.
        if (!type.isVocabsetOrVocab())
            for (AttributeDef ad : commonAttrsRequirdForAllNodes)
                attrs.put(ad, Boolean.TRUE);
        return attrs;
    }
}
