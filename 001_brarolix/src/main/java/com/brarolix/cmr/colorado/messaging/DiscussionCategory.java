package com.brarolix.cmr.colorado.messaging;

/**
 * Categories of discussions, each belonging to a logical group.
 */
public enum DiscussionCategory {
  /** one-way from teacher to mixed group */
  TARGETED_MSG(LogicalGroup.ONE_WAY),
  /**
   * Categories created with true are moderated by default. Categories using the single-argument
   * constructor are not.
   */
  HEALTH_CHAT(LogicalGroup.THREADED, true),
  HEALTH_EMAIL(LogicalGroup.EMAIL, true),
  HEALTH_BC(LogicalGroup.THREADED,true),
  RD14_CHAT(LogicalGroup.THREADED),
  RD14_PROJ(LogicalGroup.THREADED),
  CL_SHR_NTFY(LogicalGroup.ONE_WAY),
  USER_NOTE(LogicalGroup.ONE_WAY); // one-way from student to teacher

  public enum LogicalGroup {
    /**
     * The flags are, in order: supportsModeration, requiresExpiration and supportsTask. Only
     * THREADED supports tasks, and only ONE_WAY requires expiration.
     */
    THREADED(true, false, true), 
    EMAIL(false, false, false),
    ONE_WAY(false, true, false); // in these groups the policies for creation & view differ from the threaded groups 

    public final boolean supportsModeration;
    public final boolean requiresExpiration;
    public final boolean supportsTask;
    /**
     * @param supportsModeration
     *          true if this logical group is by default moderated
     * @param requiresExpiration
     *          true if this logical discussions are by default have expirations
     * @param supportsTask 
     *          true if this logical discussions can have tasks associated with them
     */
    private LogicalGroup(boolean supportsModeration, boolean requiresExpiration, boolean supportsTask) {
      this.supportsModeration = supportsModeration;
      this.requiresExpiration = requiresExpiration;
      this.supportsTask= supportsTask;
    }
  }
  
  public final LogicalGroup logicalGroup;
  /**
   * true means that by default created discussions in this category will be moderated.
   */
  public final boolean moderatedByDefault;

  /**
   * @param lg
   *          the logical group of the category
   */
  private DiscussionCategory(LogicalGroup lg) {
    // Delegates so that moderation is off by default.
    this(lg, false);
  }

  /**
   * @param lg
   *          the logical group of the category
   * @param moderateByDefault 
   *          true if discussions in this category moderations are by default turned on
   */
  private DiscussionCategory(LogicalGroup lg, boolean moderateByDefault) {
    this.logicalGroup= lg;
    this.moderatedByDefault= moderateByDefault;
  }
}
