/*
 * Mutable holder for a user's answer to a question: the text, when and by whom it was created, the
 * question ID and, optionally, the page and source asset it came from. Neither constructor sets
 * the source and question Asset objects; they arrive only through their setters.
 */
package com.brarolix.cmr.colorado.networks;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.vo.BaseVO;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.joda.time.DateTime;

public class AnswerVO extends BaseVO
{
    private static final long serialVersionUID = 1L;

    private String answerText; // Answer text
    private DateTime createdDateTime; // Date and time when the answer was created
    private long createdByUser; // User who creates the answer
    private long questionID;
    private long sourceAssetID;
    private String pageID;
    private Asset sourceAsset;
    private Asset questionAsset;

    /**
     * Leaves pageID null, sourceAssetID 0 and both Asset fields null.
     */
    public AnswerVO(long userID, long questionID, String answerText, DateTime createdDateTime)
    {
        this.createdByUser = userID;
        this.questionID = questionID;
        this.answerText = answerText;
        this.createdDateTime = createdDateTime;
    }

    /**
     * Same as the four-argument form, but also records the page ID and source asset ID.
     */
    public AnswerVO(long userID, long questionID, String answerText, DateTime createdDateTime, String pageID, long sourceAssetID) {
        this.createdByUser = userID;
        this.questionID = questionID;
        this.answerText = answerText;
        this.createdDateTime = createdDateTime;
        this.pageID = pageID;
        this.sourceAssetID = sourceAssetID;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public DateTime getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(DateTime createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public long getCreatedByUser() {
        return createdByUser;
    }

    public void setCreatedByUser(long createdByUser) {
        this.createdByUser = createdByUser;
    }

    public long getQuestionID() {
        return questionID;
    }

    public void setQuestionID(long questionID) {
        this.questionID = questionID;
    }

    public long getSourceAssetID() {
        return sourceAssetID;
    }

    public void setSourceAssetID(long sourceAssetID) {
        this.sourceAssetID = sourceAssetID;
    }

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public Asset getSourceAsset() {
        return sourceAsset;
    }

    public void setSourceAsset(Asset sourceAsset) {
        this.sourceAsset = sourceAsset;
    }

    public Asset getQuestionAsset() {
        return questionAsset;
    }

    public void setQuestionAsset(Asset questionAsset) {
        this.questionAsset = questionAsset;
    }

    @Override
    public String toString() {
        // Nothing is appended to the builder, so the text holds the class name and identity hash
        // code but no field values.
        return new ToStringBuilder(this).toString();
    }
}
