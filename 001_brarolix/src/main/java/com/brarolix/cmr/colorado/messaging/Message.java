/*
 * Holds one post of a discussion thread. Its key, sender, status and creation time are fixed once
 * built, while the body, last-modified time and attached asset IDs can change. Equality, hashing
 * and toString use the key alone. isParentOf and isChildOf compare keys to link a reply to its
 * parent, and a null firstRead makes isNew true.
 */
package com.brarolix.cmr.colorado.messaging;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.util.BaseVOUtils;
import com.brarolix.mt.commons.vo.BaseVO;

import java.util.Collection;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDateTime;
import org.springframework.util.Assert;

public class Message extends BaseVO {

    private static final long serialVersionUID = 1L;

    private final MessageKey key;
    private final DiscussionSummary discussion;
    private final MessageStatus status;
    private final long fromUserId; // The User(teacher/student) that sent this reply
    private LocalDateTime created;
    private LocalDateTime lastModified;
    private String body;
    private long[] attachedAssetIDs;
    private final MessageKey parentKey;  // Null if this is not a reply

    private LocalDateTime firstRead; // Null if this message is "new" (to current user)

    public Message(MessageKey key, DiscussionSummary discussion, MessageStatus status, long fromUserId, LocalDateTime created,
        String body, long[] attachedAssetIDs, MessageKey parentKey, LocalDateTime firstRead) {
        super();
        // Required because equals, hashCode and toString all dereference the key.
        Assert.notNull(key);
        this.key = key;

        // Unlike key and status, discussion is not checked and may be null.
        this.discussion = discussion;

        Assert.notNull(status);
        this.status = status;
        this.fromUserId = fromUserId;
        Assert.notNull(created);
        this.created = created;
        this.attachedAssetIDs = attachedAssetIDs;
        // setBody is final, so calling it from the constructor cannot run a subclass override
        // before that subclass is initialised; it also applies the same non-blank check and
        // trimming to the constructor's body.
        setBody(body);
        // A null parent marks a top-level message; otherwise both keys must pass sameDiscussion or
        // an IllegalArgumentException is thrown.
        Assert.isTrue(parentKey == null || parentKey.sameDiscussion(key), "The message and its parent must belong to the same discussion thread");
        this.parentKey = parentKey;

        this.firstRead = firstRead;
    }

    public Message(MessageKey key, DiscussionSummary discussion, MessageStatus status, long fromUserId, LocalDateTime created,
            String body, long[] attachedAssetIDs) {
        this(key, discussion, status, fromUserId, created, body, attachedAssetIDs, null, null);
    }

    /**
     * Copies every field, including lastModified, which the main constructor cannot take. The
     * attachment array reference is shared rather than cloned, and the already trimmed body passes
     * setBody again unchanged.
     */
    public Message(Message msg) {
        this(msg.key, msg.discussion, msg.status, msg.fromUserId, msg.created,
            msg.body, msg.attachedAssetIDs, msg.parentKey, msg.firstRead);
        this.lastModified = msg.lastModified;
    }

    public MessageKey getKey() {
        return key;
    }

    public DiscussionSummary getDiscussion() {
        return discussion;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    /**
     * Return this message's text.
     */
    public String getBody() {
        return body;
    }

    /**
     * Set this message's text. Leading and trailing whitespace is trimmed.
     */
    public final void setBody(String body) {
        // hasText rejects null, empty and whitespace-only input, so trimToNull never yields null
        // here; for example "  hi " is stored as "hi".
        Assert.hasText(body, "body is required");
        this.body = StringUtils.trimToNull(body);
    }

    public LocalDateTime getCreated() {
        return created;
    }

    public LocalDateTime getLastModified() {
        return lastModified;
    }

    /**
     * A change counts only when lastModified is more than 500 ms after created: with created at
     * 10:00:00.000, a lastModified of 10:00:00.400 gives false and 10:00:00.600 gives true.
     */
    public boolean isModifiedSincePosting() {
        return lastModified != null
           && !created.equals(lastModified)
           && lastModified.isAfter(created.plusMillis(500));
    }

    public void setLastModified(LocalDateTime lastModified) {
        this.lastModified = lastModified;
    }

    public long[] getAttachedAssetIDs() {
        return attachedAssetIDs;
    }

    /**
     * Treats a null array and an empty one alike as having no attachments.
     */
    public boolean hasAttachedAssets() {
        return attachedAssetIDs != null && attachedAssetIDs.length > 0;
    }

    public void setAttachedAssetIDs(long[] attachedAssetIDs) {
        this.attachedAssetIDs = attachedAssetIDs;
    }

    @SuppressWarnings("unchecked")
    public void setAttachedAssetIDs(Asset[] attachedAssets) {
        setAttachedAssetIDs(BaseVOUtils.getIDs(attachedAssets));
    }

    public void setAttachedAssetIDs(Collection<Asset> attachedAssets) {
        setAttachedAssetIDs(BaseVOUtils.getIDs(attachedAssets));
    }

    public LocalDateTime getFirstRead() {
        return firstRead;
    }

    public boolean isNew() {
        return firstRead == null;
    }

    public MessageKey getParentKey() {
        return parentKey;
    }

    public boolean isParentOf(Message child) {
        // ObjectUtils.equals is null-safe and this.key is never null, so a child whose parentKey
        // is null is never matched.
        return child != null && ObjectUtils.equals(child.parentKey, this.key);
    }

    public boolean isChildOf(Message parent) {
        return parent != null && ObjectUtils.equals(parent.key, this.parentKey);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Message && key.equals(((Message) obj).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
