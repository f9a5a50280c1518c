package com.brarolix.cmr.colorado.messaging;

import com.brarolix.mt.commons.vo.BaseVO;

import org.springframework.util.Assert;

/**
 * The Key of a discussion - ID of the discussion, and its category. This
 * also designates the class of the discussion, hence a user that wants to access
 * a discussion may first obtain a Messaging token through the FUS and then use it 
 * with the Message Service to access the discussion. 
 *
 */
public class DiscussionKey extends BaseVO {

  /**
   * Serialization version of this key.
   */
  private static final long serialVersionUID= 1L;

  /**
   * discussion id
   */
  public final long discussionId;
  
  /**
   * the category of this discussion
   */
  public final DiscussionCategory category;

  /**
   * The class that this discussion belongs to. For one-way discussions
   * It serves as context. 
   */
  public final long classId;
  
  /**
   * 
   * @param discussionID
   *          the ID of the discussion
   * @param category
   * @param classId 
   *          the class that this discussion belongs to
   */
  public DiscussionKey(long discussionID, DiscussionCategory category, long classId) {
    this.discussionId= discussionID;
    // The category must never be null, because toString dereferences it. The discussion ID and
    // class ID are not checked.
    Assert.notNull(category, "category is required");
    this.category= category;
    this.classId= classId;
  }

  /**
   * gets the discussion ID
   * 
   * @return value
   */
  public long getDiscussionId() {
    return discussionId;
  }

  /**
   * Getter for the class that this discussion belongs to
   * @return value
   */
  public long getClassId() {
    return classId;
  }

  /**
   * Getter for the category of the discussion
   * @return value
   */
  public DiscussionCategory getCategory() {
    return category;
  }
  
  /**
   * Checks whether two keys refer to the same discussion
   * @param key
   * @return true if the two keys refer to the same discussion
   */
  public boolean sameDiscussion(DiscussionKey key) {
    // Compares only the discussion ID. A null key throws a NullPointerException.
    return discussionId == key.discussionId;
  }

  /**
   * Hashcode implementation
   */
  @Override
  public int hashCode() {

    // Casting the long keeps only its low 32 bits. This is consistent with equals, because equal
    // IDs always produce equal hashes.
    return (int) discussionId;
  }

  /**
   * Equals implementation (based on a single field, ignoring class and category) 
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof DiscussionKey)) return false;
    // Two keys with the same ID but a different category or class are considered equal. This lets
    // them collide in sets and maps.
    return this.discussionId == ((DiscussionKey) obj).discussionId;
  }

  @Override
  public String toString() {
    return "DiscussionKey(" + category.name() + ":" + discussionId +")";
  }
}
