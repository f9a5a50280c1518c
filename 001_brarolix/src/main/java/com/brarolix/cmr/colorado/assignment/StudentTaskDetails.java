/*
 * Holds one student's state on a task, with the student id as its own id. The state covers the
 * completion flag and date, a comment and whether it was read, the acknowledgement date, the
 * submission text and asset ids, the task text and a status. The constructors form a chain, each
 * one filling one more field. Every is-due predicate derives from status alone, so while status is
 * unset each one returns false.
 */
package com.brarolix.cmr.colorado.assignment;

import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.joda.time.DateTime;

public class StudentTaskDetails extends BaseVOWithID {

  private static final long serialVersionUID = 1L;



  /**
   * Boxed so that null can mean unset. Every constructor except the single-argument one sets this
   * field.
   */
  private Boolean complete;
  private String comment;
  private DateTime completeDate;
  private Boolean commentRead;
  private TaskStatusFilter status;

  private DateTime acknowledgedDate;
  private String submissionTxt;
  private long[] submissionAssetIds; //only the ID's are kept
  
  private String taskText;

  public StudentTaskDetails(long studentID) {
    super(studentID);
  }
  public StudentTaskDetails(long studentID, boolean complete, String comment) {
    super(studentID);
    this.complete = complete;
    this.comment = comment;
  }

  public StudentTaskDetails(long studentID, boolean complete, String comment, DateTime completeTime) {
    super(studentID);
    this.complete = complete;
    this.comment = comment;
    this.completeDate = completeTime;
  }

  public StudentTaskDetails(long studentID, boolean complete, String comment, DateTime completeTime, DateTime acknowledgedTime) {
    super(studentID);
    this.complete = complete;
    this.comment = comment;
    this.completeDate = completeTime;
    this.acknowledgedDate = acknowledgedTime;

  }
  public StudentTaskDetails(long studentID, boolean complete, String comment, DateTime completeTime, DateTime acknowledgedTime, String submissionTxt) {
    super(studentID);
    this.complete = complete;
    this.comment = comment;
    this.completeDate = completeTime;
    this.acknowledgedDate = acknowledgedTime;
    this.submissionTxt = submissionTxt;
  }

  /**
   * Reads the same field as getComplete, so it can return null.
   */
  public Boolean isComplete() {
    return this.complete;
  }

  public String getComment() {
    return this.comment;
  }

  public DateTime getCompleteDate() {
    return this.completeDate;
  }

  public DateTime getAcknowledgedDate() {
    return this.acknowledgedDate;
  }

  public Boolean getComplete() {
    return complete;
  }

  public void setComplete(Boolean complete) {
    this.complete = complete;
  }

  public Boolean getCommentRead() {
    return commentRead;
  }

  public void setCommentRead(Boolean commentRead) {
    this.commentRead = commentRead;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public void setSubmissionTxt(String submissionTxt) {
    this.submissionTxt = submissionTxt;
  }

  public String getSubmissionTxt() {
    return submissionTxt;
  }

  /**
   * A null list clears the ids. Otherwise [5L, 9L] becomes {5, 9}, but a null element makes
   * ArrayUtils.toPrimitive throw NullPointerException.
   */
  public void setSubmissionAssetsFromList(List<Long> submissionAssetIds) {
   if (submissionAssetIds == null) {
     this.submissionAssetIds = null;
   } else {
    this.submissionAssetIds = ArrayUtils
        .toPrimitive(submissionAssetIds.toArray(new Long[submissionAssetIds
            .size()]));
   }
  }

  public void setSubmissionAssetIds(long[] submissionAssetIds) {
    // The caller's array itself is kept, so later changes the caller makes to it show through
    // here.
    this.submissionAssetIds = submissionAssetIds;
  }

  public long[] getSubmissionAssetIds() {
    return submissionAssetIds;
  }

  public void setCompleteDate(DateTime completeDate) {
    this.completeDate = completeDate;
  }

  public void setAcknowledgedDate(DateTime acknowledgedDate) {
    this.acknowledgedDate = acknowledgedDate;
  }

  public void setStatus(TaskStatusFilter status) {
    this.status = status;
  }

  public TaskStatusFilter getStatus() {
    return status;
  }

  public void setTaskText(String taskText) {
    this.taskText = taskText;
  }

  public String getTaskText() {
    return taskText;
  }

  public Boolean isExpired() {
    // True for either expired status, complete or incomplete; the result is never null.
    return this.status == TaskStatusFilter.EXPIRED_COMPLETE || this.status == TaskStatusFilter.EXPIRED_INCOMPLETE;
  }

  public Boolean isDueToday() {
    return this.status == TaskStatusFilter.DUE_TODAY;
  }
  
  public Boolean isOverDue() {
    return this.status == TaskStatusFilter.LATE;
  }

  public Boolean isDueThisWeek() {
    return this.status == TaskStatusFilter.DUE_THIS_WEEK;
  }

  public Boolean isDueNextWeek() {
    return this.status == TaskStatusFilter.DUE_NEXT_WEEK;
  }

  public Boolean isHistory() {
    return this.status == TaskStatusFilter.HISTORY;
  }

}
