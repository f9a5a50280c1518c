package com.brarolix.cmr.colorado.messaging;

import com.brarolix.mt.commons.vo.BaseVO;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.springframework.util.Assert;

/**
 * The definition of a Discussion, and its Key. This is the <i>internal</i> representation 
 * containing all information about the <i>creator</i>. 
 *
 */
public class DiscussionSummary extends BaseVO {

  private static final long serialVersionUID= 1L;

  private final DiscussionKey key;
  private final DiscussionStatus status;
  private boolean moderated;
  
  /**
   * Storing the targets as an array - this is more memory efficient. The caller of the setter is required to pass an array that will 
   * henceforth belong to this discussion instance - i.e the caller should not pass an array that is owned elsewhere. The getter
   * does not defend.
   */
  private long[] toUserIDs;

  /**
   * The time the discussion was created on the server. 
   */
  private LocalDateTime created;

  private String topic;  
  private LocalDate expires;
  private LocalDate starts;
  private Long taskId;

  private final boolean withAssets;

  private final Map<MessageStatus, Long> unreadMessagesCount;
  /**
   * 
   * @param key
   * @param status
   * @param toUserIDs
   *          the ordered array of users which the discussion is targeted to
   * @param created
   * @param topic
   * @param withAssets
   * @param unreadMessagesCount
   */
  public DiscussionSummary(DiscussionKey key, DiscussionStatus status, 
                           boolean moderated, long[] toUserIDs, LocalDateTime created, String topic, 
                           boolean withAssets, String unreadMessagesCount) {
    // Parses the "STATUS:count" string before delegating to the constructor that takes a map.
    this(key, status, moderated, toUserIDs, created, topic, withAssets, parseUnreadMessagesCount(unreadMessagesCount));
  }
  /**
   * 
   * @param key
   * @param status
   * @param toUserIDs
   *          the ordered array of users which the discussion is targeted to
   * @param created
   * @param topic
   * @param withAssets
   * @param unreadMessagesCnt
   */
  public DiscussionSummary(DiscussionKey key, DiscussionStatus status, 
                           boolean moderated, long[] toUserIDs, LocalDateTime created, String topic, 
                           boolean withAssets, Map<MessageStatus, Long> unreadMessagesCnt) {
    // The key, status, created and topic values are required. toUserIDs is stored without being
    // copied, so the caller hands ownership over.
    Assert.notNull(key);
    this.key = key;
    Assert.notNull(status);
    this.status = status;
    this.moderated= moderated;
    this.toUserIDs= toUserIDs;
    Assert.notNull(created);
    this.created = created;
    setTopic(topic);
    this.withAssets = withAssets;
    this.unreadMessagesCount = unreadMessagesCnt;
  }

  /**
   * Copy Constructor
   * @param discussion 
   */
  public DiscussionSummary(DiscussionSummary discussion) {
    // The copy shares the toUserIDs array and the unread-count map with the source.
    this(discussion.key, discussion.status, 
        discussion.moderated, discussion.toUserIDs, discussion.created, discussion.topic, 
        discussion.withAssets, discussion.unreadMessagesCount);    
    this.setExpires(discussion.expires);
    this.setStarts(discussion.starts);
    this.setTaskId(discussion.taskId);
  }
  
  /**
   * Parses an unread message count string of comma separated "STATUS:count" entries.
   * @param unreadMessagesCountStr
   * @return the counts per message status, an empty map for "NONE", or null if no string was given
   */
  static Map<MessageStatus, Long> parseUnreadMessagesCount(String unreadMessagesCountStr) {
    if (StringUtils.isEmpty(unreadMessagesCountStr)) return null; // Was not given!
    if ("NONE".equals(unreadMessagesCountStr)) return Collections.emptyMap(); // special case, since 'colon' will not be found and substrings will be empty.
    // The capacity and load factor are sized for about two statuses.
    Map<MessageStatus, Long> unreadMessagesCount = new HashMap<MessageStatus, Long>(2, 1.0F);
    for (String s : unreadMessagesCountStr.split(",")) {
      int i= s.indexOf(':');
      // Every entry must have its colon at index 4, so each status name must be exactly four
      // characters. Example: "LIVE:3" maps to LIVE=3. An unknown name or a non-numeric count
      // throws an exception.
      Assert.isTrue(i == 4, "colon at unexpected position in unread counts string '" + s + "'");
      unreadMessagesCount.put(MessageStatus.valueOf(s.substring(0,i)), new Long(s.substring(i+1)));
    }    
    return unreadMessagesCount;
  }
  
  
  /**
   * Getter for the key
   */
  public DiscussionKey getKey() {
    return key;
  }

  /**
   * Getter for the status
   */
  public DiscussionStatus getStatus() {
    return status;
  }

  /**
   * @return true if moderated
   */
  public boolean isModerated() {
    return moderated;
  }
  /**
   * setter of the moderation status of the discussion - works only for logical groups that support moderation.
   * @param value
   */
  public void setModerated(boolean value) {
    // Throws if the category's logical group does not support moderation. The constructor skips
    // this check.
    Assert.isTrue(key.category.logicalGroup.supportsModeration, 
        key.category + " discussions don't support moderation");  // this is under pre-condition
    moderated = value;
  }
  
  /**
   * Getter for the creation timestamp of the discussion - see field doc.
   */
  public LocalDateTime getCreated() {
    return created;
  }

  /**
   * Getter of the topic. 
   */
  public String getTopic() {
    return topic;
  }

  public void setTopic(String value) {
    // A null or blank topic is rejected. Surrounding whitespace is trimmed before the topic is
    // stored.
    Assert.hasText(value, "topic is required");
    this.topic= StringUtils.trimToNull(value);
  }
  
  
  /**
   * Getter of the user-IDs to which the discussion is targeted. The users list can be for a transient status and is dependent upon the
   * discussion category.
   * 
   * @return an ordered array of user IDs which the discussion is targeted to. 'Ordered' means by increasing ID.
   */
  public long[] getToUserIDs() {
    return toUserIDs;
  }

  /**
   * setter for the message targets.
   * @param value the ordered array of user IDs which the discussion is targeted to. The caller is required to pass an array that will 
   * henceforth belong to this discussion instance - I.e the caller should not pass an array that is owned elsewhere. 
   */
  public void setToUserIDs(long[] value) {
    toUserIDs= value;
  }
  
  /**
   * Getter for the expiration date of the discussion. A discussion expires a day after its expiration datum and is archived as of the 
   * next day. This field is relevant for one-way communication groups. 
   */
  public LocalDate getExpires() {
    return expires;
  }

  /**
   * Setter for the expiration datum of the discussion. See field doc of {@link #getExpires()} doc.
   * @param expires
   */
  public void setExpires(LocalDate expires) {
    this.expires = expires;
  }

  /**
   * gets the discussion start date.
   * @return 
   */
  public LocalDate getStarts() {
    return starts;
  }

  /**
   * sets the discussion start date, used when no last Message date can be found.
   * @param starts
   */
  public void setStarts(LocalDate starts) {
    this.starts = starts;
  }
  
  /**
   * Getter for the task associated with a discussion. For instance in the case that a teacher uses messaging to inform a class in a one way discussion. Or the student Targeted Message type. 
   */
  public boolean isAssociatedWithTask() {
    return taskId != null;
  }

  /**
   * @return the task id associated with a discussion. For instance in the case that a teacher uses messaging to inform a class in a one way discussion. Or the student Targeted Message type. 
   */
  public Long getTaskId() {
    return taskId;
  }

  /**
   * sets the task id associated with a discussion. For instance in the case that a teacher uses messaging to inform a class in a one way discussion. Or the student Targeted Message type.
   */
  public void setTaskId(Long taskId) {
    this.taskId = taskId;
  }
  
  /**
   * Getter for withAssets
   * @return true if there is at least one message with asset-IDs
   */
  public boolean isWithAssets() {
    return withAssets;
  }
  /**
   * @return the unreadMessagesCount
   */
  public Long getUnreadMessagesCount() {
    // Returns null when no counts were supplied. Otherwise it returns the sum over all statuses,
    // for example LIVE=2 and PEND=3 give 5.
    if (unreadMessagesCount == null) return null;
    long total= 0L;
    for (Long cnt : unreadMessagesCount.values()) total+= cnt;
    return total;
  }

  /**
   * @return the number of messages with the passed in status
   */
  public Long getUnreadMessagesCount(MessageStatus msgStat) {
    if (unreadMessagesCount == null) return null;
    final Long cnt= unreadMessagesCount.get(msgStat);
    // When counts exist, a status that is not present in the map counts as 0 rather than null.
    return cnt == null ? 0L : cnt;
  }
  
  @Override
  public boolean equals(Object obj) {
    // Equality and hashing go through the key, so only the discussion ID matters.
    return obj instanceof DiscussionSummary && key.equals(((DiscussionSummary)obj).key);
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
