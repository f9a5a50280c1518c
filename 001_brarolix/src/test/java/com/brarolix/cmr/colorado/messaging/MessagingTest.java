/*
 * Exercises the messaging value objects. Discussion summaries read unread counts per status from a
 * "STATUS:count" list, and messages point to their parent only through its key. Each hierarchical
 * wrapper adds itself to the children of the wrapper it is built under, which yields a message
 * tree. The second test shows that inconsistent links, blank bodies, malformed count lists and
 * moderation of a user note each raise IllegalArgumentException.
 */
package com.brarolix.cmr.colorado.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.Test;

/**
 * Messaging.
 */
public class MessagingTest {

    /**
     * One fixed post time is used for every message and summary, so no result depends on the
     * clock.
     */
    private static final LocalDateTime NOON = new LocalDateTime(2026, 3, 2, 12, 0);

    /**
     * Every message in the tree tests belongs to this discussion, number 10 of the chat category.
     */
    private static final DiscussionKey CHAT = new DiscussionKey(10, DiscussionCategory.RD14_CHAT, 5);

    /**
     * Builds a LIVE message keyed by its post number, with the body padded by spaces so that
     * trimming shows: post 1 reads back as "post 1". The parent is referenced only by its key, or
     * by null for a top post.
     */
    private static Message message(DiscussionKey discussion, int postNo, Message parent) {
        return new Message(new MessageKey(discussion, postNo), null, MessageStatus.LIVE, 3, NOON, " post " + postNo + " ",
                null, parent == null ? null : parent.getKey(), null);
    }

    @Test
    public void discussionsCountUnreadMessagesAndRepliesFormATree() {
        // The count list "LIVE:2,PEND:3" gives a total of 2 + 3 = 5, gives 3 for PEND and gives 0
        // for a status it does not list, such as RJCT. The topic " Maps " comes back trimmed.
        DiscussionSummary summary = new DiscussionSummary(CHAT, DiscussionStatus.OPEN, false, new long[] { 3, 4 }, NOON,
                " Maps ", true, "LIVE:2,PEND:3");
        assertEquals("Maps", summary.getTopic());
        assertEquals(Long.valueOf(5), summary.getUnreadMessagesCount());
        assertEquals(Long.valueOf(3), summary.getUnreadMessagesCount(MessageStatus.PEND));
        assertEquals(Long.valueOf(0), summary.getUnreadMessagesCount(MessageStatus.RJCT));
        // With "NONE" as the count list the total is 0, not null.
        assertEquals(Long.valueOf(0), new DiscussionSummary(summary.getKey(), DiscussionStatus.OPEN, false, null, NOON, "x", false,
                "NONE").getUnreadMessagesCount());
        summary.setModerated(true);
        summary.setStarts(new LocalDate(2026, 3, 1));
        // The copy constructor carries over the start date set just above.
        assertEquals(summary.getStarts(), new DiscussionSummary(summary).getStarts());

        Message root = message(CHAT, 1, null);
        Message reply = message(CHAT, 2, root);
        Message answer = message(CHAT, 3, reply);
        assertEquals("post 1", root.getBody());
        // isParentOf and isChildOf follow only the direct link: root is the parent of reply, but
        // not of answer, which is its grandchild.
        assertTrue(root.isParentOf(reply));
        assertTrue(answer.isChildOf(reply));
        assertFalse(root.isParentOf(answer));
        // No child is added explicitly: building middle under top, and bottom under middle, is
        // what fills each children list checked below.
        HierarchicalMessage top = new HierarchicalMessage(root, null);
        HierarchicalMessage middle = new HierarchicalMessage(reply, top);
        HierarchicalMessage bottom = new HierarchicalMessage(answer, middle);
        assertEquals(Arrays.asList(middle), top.getChildren());
        assertEquals(Arrays.asList(bottom), middle.getChildren());
        String[] lines = top.prettyString().split("\n");
        assertTrue(lines[1], lines[1].startsWith("    HierarchicalMessage") && lines[2].startsWith("        Hier"));

        // The total comes from the status map alone, 4 here, and the second argument, 2, does not
        // add to it. A status missing from the map counts 0.
        MessagingService.UnreadCounts counts = new MessagingService.UnreadCounts(
                Collections.singletonMap(MessageStatus.LIVE, 4), 2);
        assertEquals(4, counts.getTotalUnreadMessages());
        assertEquals(0, counts.getUnreadMessages(MessageStatus.PEND));
    }

    @Test
    public void inconsistentMessagesAreRefused() {
        // a reply whose parent is in another discussion
        Message other = message(new DiscussionKey(11, DiscussionCategory.RD14_CHAT, 5), 1, null);
        // The parent belongs to discussion 11 and the reply to discussion 10, so the reply is
        // refused as it is built.
        assertThrows(IllegalArgumentException.class, () -> message(CHAT, 2, other));
        Message root = message(CHAT, 1, null);
        HierarchicalMessage top = new HierarchicalMessage(root, null);
        // A message with no parent key cannot be wrapped under another wrapper.
        assertThrows(IllegalArgumentException.class, () -> new HierarchicalMessage(message(CHAT, 3, null), top));
        assertThrows(IllegalArgumentException.class, () -> message(CHAT, 4, null).setBody(" "));
        // "LIVE2" lacks the colon between status and count.
        assertThrows(IllegalArgumentException.class, () -> new DiscussionSummary(CHAT, DiscussionStatus.OPEN, false, null, NOON,
                "x", false, "LIVE2"));
        // A user-note discussion with a null count list reports null unread messages rather than
        // 0, and refuses to be moderated.
        DiscussionSummary notes = new DiscussionSummary(new DiscussionKey(12, DiscussionCategory.USER_NOTE, 5),
                DiscussionStatus.OPEN, false, null, NOON, "x", false, (String) null);
        assertNull(notes.getUnreadMessagesCount());
        assertThrows(IllegalArgumentException.class, () -> notes.setModerated(true));
    }
}
