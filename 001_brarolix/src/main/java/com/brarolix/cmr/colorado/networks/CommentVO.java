/*
 * Mutable record of a comment left by a user on a target asset, tied at construction to a
 * namespace that Namespace.assertIsCourse must accept. The ID, target asset and user fields start
 * at -1 to mark them unset, and validate() checks those two fields and the text. parentId links a
 * reply to its parent comment.
 */
package com.brarolix.cmr.colorado.networks;

import com.brarolix.mt.commons.vo.BaseVOWithID;
import com.brarolix.mt.commons.vo.Namespace;

import org.joda.time.LocalDateTime;
import org.springframework.util.Assert;

public class CommentVO extends BaseVOWithID
{
    private static final long serialVersionUID = 1L;

    private Namespace namespace;
    /**
     * -1 means unset; validate accepts any value above -1, including 0.
     */
    private long targetAssetId = -1;
    private long userId = -1;
    private boolean authorStudent; // Does the author of this comment have a student role

    // This is the flag to indicate a comment is approved by teacher or admin
    private boolean visibleToAll;
    private String status;

    private LocalDateTime created;
    private LocalDateTime lastModified;
    private Long taskId; // Used for query of unmoderated comments in an assignment
    private Long mghAssetId; // MGH asset id of the target asset. this should be specified if comments for global collaboration.
    private String text;
    private Long parentId; // Pointer to parent comment if this is a reply. null otherwise.

    /**
     * Passes -1 as the ID, the same unset marker used by targetAssetId and userId.
     */
    public CommentVO(Namespace namespace) { this(-1, namespace); }
    public CommentVO(long commentId, Namespace namespace) {
        super(commentId);
        // Checked before assignment, so a rejected namespace is never stored; the field has no
        // setter, so it stays fixed for the object's life.
        Namespace.assertIsCourse(namespace);
        this.namespace = namespace;
    }

    public Namespace getNamespace() {
        return namespace;
    }

    public long getTargetAssetId() {
        return targetAssetId;
    }

    public void setTargetAssetId(long targetAssetId) {
        this.targetAssetId = targetAssetId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isAuthorStudent() {
        return authorStudent;
    }

    public void setAuthorStudent(boolean authorStudent) {
        this.authorStudent = authorStudent;
    }

    public boolean isVisibleToAll() {
        return visibleToAll;
    }

    public void setVisibleToAll(boolean visibleToAll) {
        this.visibleToAll = visibleToAll;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LocalDateTime getCreated() {
        return created;
    }

    public void setCreated(LocalDateTime created) {
        this.created = created;
    }

    public LocalDateTime getLastModified() {
        return lastModified;
    }

    public void setLastModified(LocalDateTime lastModified) {
        this.lastModified = lastModified;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getMghAssetId() {
        return mghAssetId;
    }

    public void setMghAssetId(Long mghAssetId) {
        this.mghAssetId = mghAssetId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Rejects null, empty and whitespace-only text, but stores the value exactly as given,
        // surrounding spaces included.
        Assert.hasText(text, "Text cannot be empty");
        this.text = text;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void validate() {
        // Spring Assert throws IllegalArgumentException at the first failure, checked in this
        // order; text is still null if setText was never called, which hasText also catches.
        Assert.isTrue(targetAssetId > -1, "targetAssetId not set");
        Assert.isTrue(userId > -1, "userId not set");
        Assert.hasText(text, "comment text not set");
    }

}
