/*
 * Asset note value object with the same fields and rules as AssetNoteInternal. It stores ids, a
 * sequence number, a creation time moved into US/Eastern, author names and note text. The text
 * must be non-blank, and the package-private constructor limits creation to this package.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.mt.commons.vo.BaseVO;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.springframework.util.Assert;

public class AssetNotes extends BaseVO {
    private static final long serialVersionUID = 1L;

    public static final DateTimeZone DEFAULT_TZ = DateTimeZone.forID("US/Eastern");
    
    private long assetId;
    private long userId;
    private int noteSeq;
    private DateTime created;
    private String noteText;
    private String firstName;
    private String lastName;

    AssetNotes(long assetId, long userId, int noteSeq, DateTime created, String firstName, String lastName, String noteText) {
        this.assetId = assetId;
        this.userId = userId;
        this.noteSeq = noteSeq;
        Assert.notNull(created);
        // The creation time is normalized to DEFAULT_TZ, so callers always see US/Eastern times.
        this.created = created.toDateTime(DEFAULT_TZ);
        this.firstName = firstName;
        this.lastName = lastName;
        // The text goes through setNoteText, so blank note text fails at construction as well.
        setNoteText(noteText);
    }
    
    public String getNoteText() {
		return noteText;
	}
    
	public void setNoteText(String noteText) {
		Assert.hasText(noteText, "note text must not be empty");
        this.noteText = noteText;
	}

    public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

    public long getAssetId() {
        return assetId;
    }

    public long getUserId() {
        return userId;
    }

    public int getNoteSeq() {
        return noteSeq;
    }
    
    /**
     * A one-shot assignment that only works while noteSeq is -1, the placeholder used for notes
     * not yet numbered. A second assignment fails the assert.
     */
    public void setNoteSeq(int noteSeq) {
        Assert.isTrue(this.noteSeq == -1, "noteSeq already set");
        this.noteSeq = noteSeq;
    }
    
    public DateTime getCreated() {
        return created;
    }
}
