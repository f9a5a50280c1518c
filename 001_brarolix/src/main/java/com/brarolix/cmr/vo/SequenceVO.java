/*
 * Holds a sequence's application, title, default and standard flags, states, optional custom id
 * and its ordered top-level entries. Outside callers see the entries as a read-only list and add
 * to them through addEntry. children() hands the mutable list to BaseSequenceVO, so
 * SequenceEntryVO can navigate among top-level entries.
 */
package com.brarolix.cmr.vo;

import com.brarolix.cmi.vo.ApplicationEnum;
import com.brarolix.mt.commons.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

/**
 * Object representing a Sequence  
 *
 */
public class SequenceVO extends BaseSequenceVO {
	
	private static final long serialVersionUID = 1L;
	private ApplicationEnum appl;
	private boolean def;
	private Collection<String> states;
	private Pair<String, Long> customId;
	private List<SequenceEntryVO> entries;
	//Whether sequence is a standard or not
	private boolean isStandard = false;
	
	public boolean isStandard() {
		return isStandard;
	}

	public void setStandard(boolean isStandard) {
		this.isStandard = isStandard;
	}
	
	
	public SequenceVO(ApplicationEnum appl, String title, boolean def, boolean standard) {
		// Uses -1 as the id, as SequenceEntryVO does for entries built without one.
		this(-1, appl, title, def, standard);
	}

	public SequenceVO(long id, ApplicationEnum appl, String title, boolean def, boolean standard) {
		super(id, title);
		this.appl = appl;
		// Throws IllegalArgumentException for a null application, so no sequence can be built
		// without one.
		Assert.notNull(appl);
		this.def = def;
		this.entries = new ArrayList<SequenceEntryVO>();
		this.isStandard = standard;
	}

	/*
	 * property accessor methods
	 */

	public ApplicationEnum getAppl() {
		return appl;
	}

	public Collection<String> getStates() {
		return states;
	}
	public void setStates(Collection<String> states) {
		this.states = states;
	}

	/**
	 * for custom sequences 
	 */
	public Pair<String, Long> getCustomId() {
		return customId;
	}
	public void setCustomId(Pair<String, Long> customId) {
		this.customId = customId;
	}

	public boolean isDefault() {
		return def;
	}
	
	/**
	 * read-only view of the entries
	 */
	public List<SequenceEntryVO> getEntries() {
		// Returns a wrapper that rejects changes; additions must go through addEntry, which
		// refuses null.
		return Collections.unmodifiableList(this.entries);
	}
	public void addEntry(SequenceEntryVO entry) {
		Assert.notNull(entry);
		// Does not set the entry's parent. A top-level entry reaches this sequence through the
		// sequence given to its own constructor.
		this.entries.add(entry);
	}

	public void setEntries(List<SequenceEntryVO> entries) {
		// Uses the given list itself as the backing store, so later changes the caller makes to it
		// show up here.
		this.entries = entries;
	}

	@Override
	protected List<SequenceEntryVO> children() {
		// Unlike getEntries, this returns the modifiable list.
		return entries;
	}
	
	@Override
	public String toString() {
		// Appends only the superclass's text; the fields of this class are not included.
		return new ToStringBuilder(this)
			.append(super.toString())
			.toString();
	}

}
