/*
 * Identifies one post by adding a post number to the discussion key's fields; hashing, equality
 * and the text form all include that number.
 */
package com.brarolix.cmr.colorado.messaging;

public class MessageKey extends DiscussionKey {

    private static final long serialVersionUID = 1L;

    public final int postNo;

    public MessageKey(long discussionId, int postNo, DiscussionCategory category, long classId) {
        super(discussionId, category, classId);
        this.postNo = postNo;
    }

    public MessageKey(DiscussionKey key, int postNo) {
        this(key.discussionId, postNo, key.category, key.classId);
    }

    public int getPostNo() {
        return postNo;
    }

    @Override
    public int hashCode() {
        return super.hashCode() + 43 * postNo;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof check means a MessageKey never equals a plain DiscussionKey, even when
        // the discussion fields match.
        return super.equals(obj)
            && obj instanceof MessageKey
            && this.postNo == ((MessageKey) obj).postNo;
    }

    @Override
    public String toString() {
        return "MessageKey(" + category.name() + ":" + discussionId + "/" + postNo + ")";
    }
}
