package com.brarolix.cmr.colorado.assignment;

/**
 * Server side enumeration of the different known statuses a task can be filtered by.
 *
 */
public enum TaskStatusFilter
{
  /** All documents are returned */
  ALL( "ALL" ),
  /** Returns only documents not deemed by the student as complete. */
  INCOMPLETE( "INCOMPLETE" ),
  /** Returns only documents deemded by the student as complete. */
  COMPLETED( "COMPLETED" ),
  /** Returns only incomplete documents that are past they're due date. */
  LATE( "LATE" ),
  /** Returns only incomplete documents that are due today. */
  DUE_TODAY( "DUE_TODAY" ),
  /** Returns only documents that are due this week. */
  DUE_THIS_WEEK( "DUE_THIS_WEEK" ),
  /** Returns only documents that are due next week. */
  DUE_NEXT_WEEK( "DUE_NEXT_WEEK" ),
  /** Returns documents that has a due date further than 2 weeks from today*/
  DUE_LATER( "DUE_LATER" ),
  /** Returns all documents regardless of the current date */
  HISTORY( "HISTORY" ),
  /** Returns all documents past expiration */
  EXPIRED_COMPLETE( "EXPIRED_COMPLETE" ),
  /** Returns all documents past expiration that are incomplete */
  EXPIRED_INCOMPLETE( "EXPIRED_INCOMPLETE" );
  
  
  /**
   * For every constant the database value is the same as the constant's name.
   */
  private String dbValue;

  private TaskStatusFilter( String dbValue ){
    this.dbValue = dbValue;
  }
  
  public String getDbValue(){
    return dbValue;
  }
}
