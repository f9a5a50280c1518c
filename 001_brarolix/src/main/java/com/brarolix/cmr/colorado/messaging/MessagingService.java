package com.brarolix.cmr.colorado.messaging;

import com.brarolix.mt.commons.util.DateRange;
import com.brarolix.mt.commons.vo.BaseVO;
import com.brarolix.mt.commons.vo.Namespace;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.springframework.util.Assert;

/**
 * Service to provide messaging functionality for the COLORADO application
 */
public interface MessagingService {

    /**
     * Zone used for messaging dates such as due dates and date ranges.
     */
    static final DateTimeZone MESSAGING_TIME_ZONE = DateTimeZone.forID("US/Eastern");

    /** Count of unread message for a particular user. May be used to display warning counts */
    public class UnreadCounts extends BaseVO {
        private static final long serialVersionUID = 2L;

        /**
         * Unread Message Counts, separated by message status.
         * Guaranteed to be non-null, but may not contain values for all enum values.
         */
        private final Map<MessageStatus, Integer> unreadMessagesByStatus;

        /** Total number of discussions containing unread messages */
        public final int totalDiscussionsWithUnreadMessages;

        /**
         * The map is kept as given, not copied, so later changes by the caller show up in the
         * counts.
         */
        public UnreadCounts(Map<MessageStatus, Integer> unreadMessagesByStatus , int totalDiscussionsWithUnreadMessages) {
            super();
            Assert.notNull(unreadMessagesByStatus);
            this.unreadMessagesByStatus = unreadMessagesByStatus;
            this.totalDiscussionsWithUnreadMessages = totalDiscussionsWithUnreadMessages;
        }

        /**
         * Sums only the statuses present in the map; absent statuses add nothing, and an empty map
         * gives 0.
         */
        public int getTotalUnreadMessages() {
            int totalUnreadMessages = 0;
            for (Integer cnt : unreadMessagesByStatus.values()) {
                totalUnreadMessages += cnt;
            }
            return totalUnreadMessages;
        }

        /**
         * Returns the number of unread messages with the given status
         */
        public int getUnreadMessages(MessageStatus msgStat) {
            Assert.notNull(msgStat);
            Integer cnt = unreadMessagesByStatus.get(msgStat);
            // A status with no entry counts as 0 rather than null.
            return cnt == null ? 0 : cnt;
        }

        public int getTotalDiscussionsWithUnreadMessages() {
            return totalDiscussionsWithUnreadMessages;
        }
    }

    /**
     * Create a new discussion thread and post a new message.
     *
     * Returns the key of the newly created message.
     */
    MessageKey sendMessage(long userId, DiscussionCategory category, long[] recipientIds, LocalDate dueDate,
        String title, String body, long ... attachedAssetIds);

    /**
     * The classId variant allows a null class; the shorter overload takes no class at all.
     */
    MessageKey sendMessage(long userId, DiscussionCategory category, Long classId, long[] recipientIds, LocalDate dueDate,
        String title, String body, long ... attachedAssetIds);

    /**
     * Create a new discussion thread and attaches it to the given Task.
     */
    MessageKey startDiscussion(long userId, DiscussionCategory category, long taskId, long[] recipientIds, LocalDate dueDate,
        String title, String body, Boolean sendCopy, Long classId, LocalDate reminderDate, long ... attachedAssetIds);

    /*
     * updates the discussion with the DiscussionSummary passed
     */
    void updateDiscussion(DiscussionSummary discussion);

    /*
     * updates the discussion status with the given status
     */
    void updateDiscussionStatus(long messageId, DiscussionStatus status);

    /*
     * deletes the discussion based on the messageId passed
     */
    void deleteDisucussion(long messageId);

    /**
     * Removes a single post identified by its full key, rather than the whole discussion.
     */
    void deleteMessage(MessageKey messageKey);

    /**
     * Post a message reply in the specified Discussion.
     *
     * @param discussionKey The DiscussionKey from a previous DiscussionSummary query
     * @param userId The sender's user ID
     * @param body The body of the message as a String
     * @param parent The key of the message being replied to
     * @param attachedAssetIds An optional list of asset IDs that should be sent as part of the message
     * @return The new MessageKey
     */
    MessageKey postMessage(DiscussionKey discussionKey, long userId, String body, MessageKey parent, long... attachedAssetIds);

    /**
     * lessonId is passed alongside the message being saved.
     */
    void updateMessage(Message message, long lessonId);

    /**
     * Retrieve a list of discussion threads that the specified user is involved in.
     * The results will be limited to the specified category and class.
     */
    List<DiscussionSummary> getDiscussionsInvolvingUser(long userId, DiscussionCategory category,
        long classId, DateRange dateRange, Boolean viewAll);

    /** Same as its non-filtered counterpart but takes in a collection of discussion statuses */
    List<DiscussionSummary> getDiscussionsInvolvingUserWithStatusFilter(long userId, DiscussionCategory category,
            long classId, DateRange dateRange, Collection<DiscussionStatus> filterList);

    /**
     * Retrieve a list of discussion threads started by the specified user.
     *
     * @return the discussions summary information for discussions started by this user
     */
    List<DiscussionSummary> getDiscussionsStartedByUser(long userId, DiscussionCategory category, long classId, DateRange dateRange);

    /** Given task ids returns the map for task id to discussion */
    Map<Long, DiscussionSummary> getDiscussionsByTasks(long userId, long[] taskIds);

    /**
     * Return a DiscussionSummary based on the discussion key passed
     *
     * @return DiscussionSummary
     */
    DiscussionSummary getDiscussion(DiscussionKey discussionKey, long userId);

    /**
     * Overloaded method to get a one way message summary based on the given one way message discussion
     *
     * @param discussion A DiscussionSummary object which can be useful if we already have retrieved it from somewhere else.
     * @param userId The user doing the reading.
     * @return The message (one-way messages only have one reply)
     */
    Message getOneWayMessage(DiscussionSummary discussion, long userId);

    /**
     * Key-based variant of the summary-based lookup above; the summary form avoids looking the
     * discussion up again when it is already loaded.
     */
    Message getOneWayMessage(DiscussionKey key, long userId);

    /**
     * Returns unread one-way messages for the category within the given lesson and namespace.
     */
    List<Message> getAllOneWayUnreadMessages(DiscussionCategory discussionCategory, long lessonId, Namespace namespace);

    /**
     * Return a tree-structured list of messages belonging to a discussion thread.
     */
    List<HierarchicalMessage> getDiscussionThread(DiscussionSummary discussion, long userId);

    /**
     * Key-based variant of getDiscussionThread; gives the same tree as the summary form.
     */
    List<HierarchicalMessage> getDiscussionThread(DiscussionKey discKey, long userId);

    /**
     * Records the read state of one message for one user; the discussion form below covers the
     * whole thread.
     */
    void markMessageRead(MessageKey messageKey, long userId);

    /**
     * Mark the discussion identified by the given {@link DiscussionKey} as read.
     *
     * @param discKey The key identifying the discussion in question.
     * @param userId The read status will be recorded for this user ID.
     */
    void markDiscussionRead(DiscussionKey discKey, long userId);

    /**
     * Retrieve the specified user's unread message counts for the given category and class.
     */
    UnreadCounts getUnreadCounts(long userId, DiscussionCategory category, long classId);

    /** Returns a list of messages pending approval for the given class team */
    List<Message> getPendingApprovalMessages(long classTeamId);

    /** Approves or rejects the given message */
    void approveOrRejectMessage(MessageKey messageKey, boolean approve);

    /**
     * Changes the moderation flag on all threads of the given category and owned by the course/lesson containing the given asset
     *
     * @param assetId A reference asset that belongs to a container owning the discussions to be modified.
     * @param newModerationState The new moderation state to set on the matching discussions.
     */
    void bulkChangeModeration(long assetId, Namespace namespace, DiscussionCategory category, boolean newModerationState);
}
