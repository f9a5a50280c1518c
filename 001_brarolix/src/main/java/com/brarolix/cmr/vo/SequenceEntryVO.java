/*
 * Builds a tree of sequence entries. Each entry links to its parent entry, or, at the top level,
 * to its owning sequence through parent(). Sibling and index lookups read the children() list of
 * that parent. addChild and replaceChild keep the parent links in step with the child lists.
 */
package com.brarolix.cmr.vo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.Assert;

/**
 * Object representing a Sequence child (Section or activity reference)  
 *
 */
public class SequenceEntryVO extends BaseSequenceVO {
	
	public SequenceEntryVO(String title, SequenceVO sequence) {
		this(-1, title, sequence);
	}

	public SequenceEntryVO(long id, String title, SequenceVO sequence) {
		super(id, title);
		this.sequence = sequence;
		// Every entry starts with an empty child list, so children() never returns null.
		this.children = new ArrayList<SequenceEntryVO>();
	}
	
	private static final long serialVersionUID = 1L;
	private SequenceVO sequence;
	private SequenceEntryVO parent;
	private List<SequenceEntryVO> children;

	// optional; references an activity
	private Long scoId;

	/**
	 * optional
	 */
	private int position;

	/*
	 * property accessor methods
	 */

	public Long getScoId() {
		return scoId;
	}

	public void setScoId(Long activityId) {
		this.scoId = activityId;
	}

	public SequenceEntryVO getParent() {
		return parent;
	}

	public void addChild(SequenceEntryVO child) {
		Assert.notNull(child);

		// Sets the back link before adding, so indexOf and getNextSibling on the child search this
		// entry's list.
		child.parent = this;
		children.add(child);
	}

	private BaseSequenceVO parent() {
		// Top-level entries have no parent entry, so the owning sequence stands in for one. The
		// result is null only when both links are null.
		return (parent == null) ?  sequence : parent;
	}

	public int indexOf() {
		// Returns -1 when there is neither a parent nor a sequence, or when this entry is absent
		// from that list.
		return parent() == null ? -1 : parent().children().indexOf(this);
	}

	public SequenceEntryVO getNextSibling() {
		if (parent() == null) 
			return null;
		int i = parent().children().indexOf(this);
		
		Assert.isTrue(i != -1, "I'm not the child of my parent!!!");

		// Returns null for the last child. For example, with three children and i = 2, the test 2
		// < 2 fails.
		return  i < (parent().children().size() - 1) ?  
					parent().getChild(i+1) : null;
	}

	/**
	 * Replaces a direct child; returns false if oldChild is not one.
	 */
	public boolean replaceChild(SequenceEntryVO oldChild, SequenceEntryVO newChild) {
		int i = children.indexOf(oldChild);
		if (i == -1)
			return false;
		// Only the new child is re-linked; the replaced entry keeps its old parent link.
		newChild.parent = this;
		children.set(i, newChild);
		return true;
	}

	public SequenceVO getSequence() {
		return sequence;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	protected List<SequenceEntryVO> children() {
		return children;
	}
}
