package com.brarolix.cmr.colorado.messaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/** 
 * Statuses in which a discussion might be.
 */
public enum DiscussionStatus {
  /**
   * Order matters: ALL_STATUSES lists the constants in declaration order.
   */
  SCHED, 
  OPEN, 
  RO_CLASS, 
  RO_PART,
  LOCKED, 
  ARCHIVED;

  /** A collection of all message statuses.*/
  public static final Collection<DiscussionStatus> ALL_STATUSES = Arrays.asList(values());
  /** A collection of only message statuses that consider a message to be in a closed state.*/
  public static final Collection<DiscussionStatus> ALL_ARCHIVE_STATUSES = Arrays.asList(ARCHIVED, RO_CLASS, RO_PART);
  /** A collection of only message statuses that consider a message to be in a open state.*/
  public static final Collection<DiscussionStatus> ALL_OPEN_STATUSES = Arrays.asList(OPEN,SCHED);
  /** A collection of only message statuses that consider a message to be readable. */
  public static final Collection<DiscussionStatus> ALL_READABLE_STATUSES;
  static {
    // Readable statuses are the open ones followed by the archive ones. LOCKED is in neither list,
    // so it is not readable.
    List<DiscussionStatus> s= new ArrayList<DiscussionStatus>(ALL_OPEN_STATUSES);
    s.addAll(ALL_ARCHIVE_STATUSES);
    ALL_READABLE_STATUSES= Collections.unmodifiableList(s);
  }
  
  /**
   * Converts a collection of statuses to a string separated by commas.
   */
  public static String toString(Collection<DiscussionStatus> l) {
    // Returns an empty string for a null or empty collection. Example: [OPEN, SCHED] becomes
    // "OPEN,SCHED".
    if (CollectionUtils.isEmpty(l)) return "";
    StringBuilder sb= new StringBuilder();
    for (DiscussionStatus s : l) {
      sb.append(s.name()).append(',');
    }
    // Removes the comma after the last name. The empty check above guarantees there is at least
    // one.
    sb.deleteCharAt(sb.length()-1);
    return sb.toString();
  }
}
