package com.brarolix.cmr.colorado.assignment;

/**
 * Enumeration used to determine a tasks sort order.
 *
 */
public enum TaskSortOrder
{
  /**
   * The database value is the string passed to the data layer when sorting by this order.
   */
  DUE_DATE( "DUE" ), 
  /**
   * This order has no database value, so getDbValue returns null for it. Callers must handle that
   * case.
   */
  STUDENT_COMPLETED( null ), 
  CREATED_DATE( "CREATED" );

  private String dbValue;

  private TaskSortOrder( String dbValue ){
    this.dbValue = dbValue;
  }
  
  public String getDbValue(){
    return dbValue;
  }
}
