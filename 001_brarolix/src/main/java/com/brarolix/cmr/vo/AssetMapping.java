/*
 * AssetMapping keeps a flat, ordered list of tuples, each tying an asset id and a TOC node id to
 * an optional label, a mapping id and a list of entities. Every query (by asset, node or label,
 * and hasLabel) goes through subsetFor, which takes a Matcher predicate and copies the matching
 * tuple references into a new AssetMapping. Subsets therefore share Tuple objects with their
 * source. Changing a tuple's asset id through one mapping shows up in every mapping that holds
 * that tuple.
 */
package com.brarolix.cmr.vo;

import com.brarolix.cm_common.EntityVO;
import com.brarolix.mt.commons.vo.BaseVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class AssetMapping extends BaseVO {

    private static final long serialVersionUID = 1L;

    /**
     * Duplicates are allowed and insertion order is kept; the list is changed only through add,
     * addAll and removeAll.
     */
    private List<Tuple> tuples = new ArrayList<Tuple>();
    
    public void add(Tuple t) {
        tuples.add(t);
    }
    
    public void add(final long assetId, final long tocNodeId, 
                                         final String label, final long mappingId, List<EntityVO> entities) {
        add(new Tuple(assetId,tocNodeId,label,mappingId,entities));
    }
    
    public int getSize() {
        return tuples.size();
    }
    
    public List<Tuple> getTuples() {
        // The read-only view is backed by the live list, so tuples added later show through it,
        // while callers cannot modify it.
        return Collections.unmodifiableList(tuples);
    }
    
    /**
     * ArrayList.removeAll drops every occurrence of any tuple equal to one in the subset, using
     * the equals Tuple inherits from BaseVO.
     */
    public void removeAll(AssetMapping subset) {
        tuples.removeAll(subset.tuples);
    }
    public void addAll(AssetMapping mapping) {
        tuples.addAll(mapping.tuples);
    }
    
    /**
     * A linear scan that keeps the original order; it returns an empty mapping, never null, when
     * nothing matches.
     */
    private AssetMapping subsetFor(Matcher m) {
        AssetMapping subset = new AssetMapping();
        Iterator<Tuple> it = tuples.iterator();
        while (it.hasNext()) {
            Tuple t = it.next();
            if (m.matches(t))
                subset.add(t);
        }
        return subset;
    }
    
    public AssetMapping subsetForAsset(final long assetId) {
        return subsetFor(new Matcher() {
            public boolean matches(Tuple t) {
                return t.assetId==assetId;
            }
        });
    }
    
    public AssetMapping subsetForNode(final long tocNodeId) {
        return subsetFor(new Matcher() {
            public boolean matches(Tuple t) {
                return t.tocNodeId==tocNodeId;
            }
        });
    }
    
    public AssetMapping subsetForLabel(final String label) {
        return subsetFor(new Matcher() {
            public boolean matches(Tuple t) {
                // StringUtils.equals is null-safe, so subsetForLabel(null) returns exactly the
                // unlabelled tuples.
                return StringUtils.equals(t.label,label);
            }
        });
    }
    
    public boolean hasLabel(final long assetId) {
        AssetMapping subset = subsetFor(new Matcher() {
            public boolean matches(Tuple t) {
                // An empty-string label counts as labelled here; only null means unlabelled.
                return t.assetId==assetId && t.label!=null;
            }
        });
        return subset.getSize()>0;
    }
    
    private static interface Matcher {
        boolean matches(Tuple t);
    }

    /*
     * =========== Tuple ================================
     */
    
    public static class Tuple extends BaseVO {

        private static final long serialVersionUID = 1L;

        private long assetId;
        private long tocNodeId;
        private String label;
        private long mappingId;
        /**
         * The caller's list is stored by reference, and getEntities hands back that same list,
         * which may be null.
         */
        private List<EntityVO> entities;
        
        public Tuple(long assetId, long tocNodeId, String label, long mappingId, List<EntityVO> entities) {
            this.assetId = assetId;
            this.tocNodeId = tocNodeId;
            this.label = label;
            this.mappingId = mappingId;
            this.entities = entities;
        }
        
        public long getAssetId() {
        	    return assetId;
        }
        
        public String getLabel() {
            return label;
        }
        
        public long getTocNodeId() {
            return tocNodeId;
        }

		/**
		 * This is the only setter on Tuple, and because subsets share tuples the change is seen by
		 * every mapping holding this one.
		 */
		public void setAssetId(long assetId) {
			this.assetId = assetId;
		}

		public long getMappingId() {
			return mappingId;
		}

		public List<EntityVO> getEntities() {
			return entities;
		}

    	
    }

	
    
}
