package com.brarolix.cmr.vo;

import com.brarolix.cmi.vo.ApplicationEnum;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The CustomSequenceVO customized/cloned sequence.
 */
public class CustomSequenceVO extends SequenceVO{

    private static final long serialVersionUID = 1L;
    
	private long userID = 0;
	private String notes;
	private boolean selected = true;
    /** Whether the entries should be updated as well. */
    private boolean updateEntries = false;
	
	/**
	 * Construct a new, selected {@link CustomSequenceVO} object without
	 * an ID for the given application, title and user; its entries
	 * are flagged to be updated.
	 * 
	 * @param appl application the custom sequence belongs to
	 * @param title the title of the custom sequence
	 * @param userID the ID of the user associated with the custom sequence
	 */
	public CustomSequenceVO(ApplicationEnum appl, String title, long userID){
	    // An id of -1 marks a sequence not yet saved; new sequences are always selected and have
	    // their entries updated.
	    this(-1, appl, title, true, userID);
	    setShouldEntriesBeUpdated(true);
	}
	
	/**
	 * Construct a {@link CustomSequenceVO} object with the given ID,
	 * application, title, selection status, and user associated with
	 * the custom sequence.
	 * 
	 * @param id the ID of the custom sequence object
	 * @param appl application the custom sequence belongs to
	 * @param title the title of the custom sequence
	 * @param selected whether the custom sequence is selected
	 * @param userID the ID of the user associated with the custom sequence
	 */
	public CustomSequenceVO(long id, ApplicationEnum appl, String title, boolean selected, long userID){
		// Selection is also kept in this class, so setSelected here changes only this class's
		// copy.
		super(id, appl, title, selected, false);
		this.userID = userID;
		this.selected  = selected;
	}
	
	// GETTERS AND SETTERS //
	
	/**
	 * @return the userID
	 */
	public long getUserID() {
		return userID;
	}
	
    /**
     * @return the notes
     */
    public String getNotes() {
        return notes;
    }
    
    /**
     * @param notes the notes to set
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    /**
     * @return the selected
     */
    public boolean isSelected() {
        return this.selected;
    }
    
    public boolean isShouldEntriesBeUpdated() {
		return updateEntries;
	}

	/**
	 * Defaults to false for the full constructor; only the three-argument one sets it true.
	 */
	public void setShouldEntriesBeUpdated(boolean updateEntry) {
		this.updateEntries = updateEntry;
	}
	
	@Override
	public String toString() {
		return new ToStringBuilder(this).
        append(super.toString()).
		append("userID", this.userID).
		append("selected", this.selected).
		append("notes", this.notes).
		append("updateEntries", this.updateEntries).
		toString();
	}
}
