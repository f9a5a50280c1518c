/*
 * Holds, for one tree id, its concept associations and its complex and simple asset associations
 * in maps keyed by long ids, plus a list of associated trees. accept walks that list depth first,
 * calling the visitor on a tree before the trees it lists. getMetrics uses such a walk to total
 * counts over every tree reached.
 */
package com.brarolix.cmr;

import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CmsTree extends BaseVOWithID{
	private static final long serialVersionUID = 1L;
	
	private static final Log LOG = LogFactory.getLog(CmsTree.class);

    private Map<Long, List<ConceptAssociation>> conceptAssociations = new HashMap<Long, List<ConceptAssociation>>();

    private Map<Long, List<AssetAssociation>> complexAssociations = new HashMap<Long, List<AssetAssociation>>();

    private List<CmsTree> associatedTrees = new LinkedList<CmsTree>();

    private Map<Long, List<AssetAssociation>> simpleAssociationsRightToLeft = new HashMap<Long, List<AssetAssociation>>();

	public CmsTree(long id) {
		super(id);
	}

    public Map<Long,List<ConceptAssociation>> getConceptAssociations() {
		return conceptAssociations;
	}

	public void setConceptAssociations(Map<Long,List<ConceptAssociation>> conceptAssociations) {
		this.conceptAssociations = conceptAssociations;
	}

	public Map<Long, List<AssetAssociation>> getComplexAssociations() {
		return complexAssociations;
	}

	public void setComplexAssociations(Map<Long, List<AssetAssociation>> complexAssociations) {
		this.complexAssociations = complexAssociations;
	}

	public List<CmsTree> getAssociatedTrees() {
		return associatedTrees;
	}

	public void setAssociatedTrees(List<CmsTree> associatedTrees) {
		this.associatedTrees = associatedTrees;
	}

	public void addAssociatedTrees(CmsTree associatedTree) {
		this.associatedTrees.add(associatedTree);
	}

	public Map<Long, List<AssetAssociation>> getSimpleAssociationsRightToLeft() {
		return simpleAssociationsRightToLeft;
	}

	public void setSimpleAssociationsRightToLeft(Map<Long, List<AssetAssociation>> simpleAssociationsRightToLeft) {
		this.simpleAssociationsRightToLeft = simpleAssociationsRightToLeft;
	}

	/**
	 * The walk is pre-order: the visitor sees this tree first, then each associated tree
	 * recursively in list order. A tree that appears in two lists is visited once per occurrence.
	 */
	public void accept(Visitor visitor) {
		visitor.visit(this);
		for (CmsTree child: associatedTrees) {
			child.accept(visitor);
		}
	}

	public CmsTreeMetrics getMetrics() {
		// Declared final so the anonymous visitor can capture it; the visitor changes the object's
		// fields, never the reference.
		final CmsTreeMetrics metrics = new CmsTreeMetrics();

		this.accept(new Visitor() {
			@Override
			public void visit(CmsTree tree) {
				LOG.debug(" .............. Node " + tree.getId());
				// Sizes are totalled across every visited tree, and simple associations count map
				// keys rather than list entries. Example: a root with three keys and two
				// associated trees holding one key each gives cntAssociatedTrees 2 and
				// cntSimpleAssociations 5.
				metrics.cntAssociatedTrees += tree.getAssociatedTrees().size();
				metrics.cntSimpleAssociations += tree.getSimpleAssociationsRightToLeft().size();
				LOG.debug(" .............. metrics " + metrics.cntAssociatedTrees + "/" + metrics.cntSimpleAssociations);
			}
		});

		return metrics;
	}

	public static class CmsTreeMetrics {
		public int cntAssociatedTrees;
		public int cntSimpleAssociations;
	}

	public static class ConceptAssociation {
		public long id;
		public String guId;

		public ConceptAssociation(long id, String guId) {
			this.id = id;
			this.guId = guId;
		}
	}

	public static class AssetAssociation {
		public long id;
		public String assocTypeCd;
		public int seqNo;

		public AssetAssociation(long id, String assocTypeCd, int seqNo) {
			this.id = id;
			this.assocTypeCd = assocTypeCd;
			this.seqNo = seqNo;
		}
	}
	
	public interface Visitor {
		void visit(CmsTree tree);
	}
}
