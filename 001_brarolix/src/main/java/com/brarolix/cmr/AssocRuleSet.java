/*
 * Holds the association rules, each allowing a complex asset type to take an associated asset type
 * under an association type, optionally narrowed by restrictions on root flags or the
 * SSH_NODE_TYPE attribute. The constructor indexes rules by the triple of complex type, associated
 * type and association type and fails on duplicates, so a lookup yields at most one rule.
 * hasMatchingRule looks that rule up by the assets' types and then checks the actual assets
 * against it. One process-wide instance is installed with set and read with get, which fails until
 * set has been called.
 */
package com.brarolix.cmr;

import com.brarolix.cm_common.BooleanConverter;
import com.brarolix.cmr.colorado.AssociationTypeEnum;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.util.Trio;
import com.brarolix.mt.commons.util.Utils;
import com.brarolix.mt.commons.vo.BaseVO;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.util.Assert;

public class AssocRuleSet extends BaseVO {
	private static final long serialVersionUID = 1L;
	
    /**
     * Volatile so an instance installed by one thread is seen by get in others.
     */
    private static volatile AssocRuleSet self;
	/** Installs the current rule set */
	public static void set(AssocRuleSet ars) { self = ars; }
	/** Returns the current rule set */
	public static AssocRuleSet get() {
        // Fails with IllegalArgumentException until set has been called with a non-null rule set.
        Assert.notNull(self, "Association rules have not been loaded yet");
        return self; 
	}
	
    public static class Rule extends BaseVOWithID {
    	private static final long serialVersionUID = 1L;

        public final AssetType complexType;
        public final AssetType associatedType;
        public final AssociationTypeEnum assocType;
        public final Set<Restriction> retrictions;

        public Rule(long id, AssetType complexType, AssetType associatedType,
                AssociationTypeEnum assocType, Set<Restriction> retrictions
        ) {
            super(id);
            this.complexType = complexType;
            this.associatedType = associatedType;
            this.assocType = assocType;
            // Null becomes an empty set, so a rule without restrictions matches on types alone.
            this.retrictions = retrictions == null ?
                Collections.<Restriction>emptySet() :
                Collections.unmodifiableSet(retrictions);
        }

        /**
         * Types and association type must all be equal first; then every restriction must hold,
         * and an empty restriction set gives true.
         */
        public boolean matches(Asset complex, Asset associated, AssociationTypeEnum assocType) {
        	Assert.notNull(complex);
        	Assert.notNull(associated);
        	Assert.notNull(assocType);
        	
        	if (!complex.getType().equals(complexType) ||
                !associated.getType().equals(associatedType) ||
                !this.assocType.equals(assocType)
            ) {
        		return false;
            }
        	
            for (Restriction r : retrictions)
                if (!r.matches(complex, associated))
                    return false;
            return true;
        }

        /**
         * Checks against the NORMAL association type.
         */
        public boolean matches(Asset complex, Asset associated) {
            return matches(complex, associated, AssociationTypeEnum.NORMAL);
        }
        
        public String toString() {
        	return defaultToString();
        }
    }

    public static class Restriction extends BaseVO {
         private static final long serialVersionUID = 1L;

         /**
          * Shared converter that turns the text value into a boolean for the root flag kinds.
          */
         private static final BooleanConverter BC = new BooleanConverter();

         public static enum Kind {
             COMPLEX_ASSET_ROOT_FLAG,
             COMPLEX_ASSET_SYSTEM_NODE_TYPE,
             ASSOC_ASSET_ROOT_FLAG,
             ASSOC_ASSET_SYSTEM_NODE_TYPE
         };

         public final Kind kind;
         public final String value;
         public Restriction(Kind kind, String value) {
        	 Assert.notNull(kind);
        	 this.kind = kind;
        	 // Blank values fail construction, so value is never null in matches.
        	 Assert.hasText(value);
             this.value = value;
         }

        /* Determine whether specified complex and associated assets match this Restriction object */
         public boolean matches(Asset complex, Asset associated) {
        	 Assert.notNull(complex);
        	 Assert.notNull(associated);
        	 // Root flag kinds compare the asset's root state with the converted value; node type
        	 // kinds compare the value with the asset's SSH_NODE_TYPE attribute, so an asset
        	 // without that attribute never matches.
        	 switch (kind) {
        	    case COMPLEX_ASSET_ROOT_FLAG: return complex.isRoot() == BC.asBoolean(value);
	    		case COMPLEX_ASSET_SYSTEM_NODE_TYPE: return value.equals(complex.getAttrVal("SSH_NODE_TYPE"));
	    		case ASSOC_ASSET_ROOT_FLAG: return associated.isRoot() == BC.asBoolean(value);
	    		case ASSOC_ASSET_SYSTEM_NODE_TYPE: return value.equals(associated.getAttrVal("SSH_NODE_TYPE"));
	    		default: throw new IllegalStateException("Don't know how to deal with restriction of kind " + kind);
        	 }
         }
    }

    private final Set<Rule> rules;
    private final Map<Trio<AssetType,AssetType,AssociationTypeEnum>, Rule> ruleMap;

/*
 * Constructor
 */
    
    public AssocRuleSet(Collection<Rule> rules) {
    	Utils.assertNotEmptyAndNoEmptyElements(rules);
    	// Copied into a new set and wrapped, so allRules returns a read-only view unaffected by
    	// later changes to the argument.
    	this.rules = Collections.unmodifiableSet(new HashSet<Rule>(rules));
        ruleMap = new HashMap<Trio<AssetType,AssetType,AssociationTypeEnum>,Rule>();
        for (Rule r : rules) {
            // put returns the rule already stored for the same triple, so two rules differing only
            // in restrictions fail construction with both shown in the message.
            Rule existing = ruleMap.put(new Trio<AssetType,AssetType,AssociationTypeEnum>(
                r.complexType, r.associatedType, r.assocType), r);
            Assert.isNull(existing, String.format("Duplicate rule - old: %s  new: %s", existing, r));
        }
    }

/*
 * Query methods
 */
    
    public Set<Rule> allRules() { return rules; }

    /**
     * Return the rule for the given types, or null if there is none.
     */
    public Rule getRule(AssetType complex, AssetType associated, AssociationTypeEnum assocType) {
    	Assert.notNull(complex);
    	Assert.notNull(associated);
    	Assert.notNull(assocType);
        // Returns null when no rule is defined for the triple.
        return ruleMap.get(new Trio<AssetType,AssetType,AssociationTypeEnum>(complex, associated, assocType));
    }

    /**
     * Return true if and only if a matching rule was found.
     * Same as <code>getRule(...) != null && getRule(...).matches(complex, associated, assocType)</code>.
     */
    public boolean hasMatchingRule(Asset complex, Asset associated, AssociationTypeEnum assocType) {
    	Assert.notNull(complex);
    	Assert.notNull(associated);
        // A null assocType is caught by getRule; a rule found for the types still has to pass its
        // restrictions.
        Rule rule = getRule(complex.getType(), associated.getType(), assocType);
        return rule != null && rule.matches(complex, associated, assocType);
    }

    /**
     * Uses the NORMAL association type.
     */
    public boolean hasMatchingRule(Asset complex, Asset associated) {
        return hasMatchingRule(complex, associated, AssociationTypeEnum.NORMAL);
    }
}
