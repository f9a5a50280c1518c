package com.brarolix.cmr.colorado.assignment;

import com.brarolix.mt.commons.vo.BaseVOWithID;
import com.brarolix.mt.commons.vo.Namespace;

import java.util.List;

import org.joda.time.LocalDate;
import org.springframework.util.Assert;

/**
 * Container for parameters used to specify tasks for a student.  
 *
 */
public class TasksRequest extends BaseVOWithID
{

  /**
   * Serialization version of this request.
   */
  private static final long serialVersionUID = 1L;

  // the unique identifier specifying the entity for which tasks are to be returned (e.g., a user)
  private Namespace namespace;

  // the starting due-date of tasks returned or null if no lower due-date restriction
  private LocalDate start = null;

  // the ending due-date of tasks returned or null if no upper due-date restriction
  private LocalDate end = null;

  // the maximum number of tasks to return
  private Integer maxcount = null;

  // the status of tasks to return
  private TaskStatusFilter status = TaskStatusFilter.ALL;

  // the manner in which the tasks are to be returned
  private TaskSortOrder sort = TaskSortOrder.DUE_DATE;

  /**
   * By default, tasks that are assigned conditionally on asset interaction are included in the
   * results.
   */
  private boolean includeAssignedAssets = true;

  /**
   * By default this flag is false.
   */
  private boolean includedComplete = false;

  // a list of status filters, used alongside the single status filter
  private List< TaskStatusFilter > statusList;

  /**
   * Day offsets that bound the results relative to the current date. Null means there is no bound.
   * The constructors and setters do not check these values.
   */
  private Integer daysBackStart = null;

  private Integer daysBackEnd = null;

  /**
   * This field only ever takes the values "ASC" or "DESC" through the setters, but the
   * six-argument constructor accepts any string.
   */
  private String sortType = "ASC";

  // limiter based completion status
  private String expirationStatus = "ALL";
  
  //filter by task category code
  private String taskCategoryCd = null;
  
  //filter by specific asset
  private long assetId = 0;

  /**
   * This constructor does not check the namespace, unlike the maxCount and date-range
   * constructors.
   */
  public TasksRequest( long id, Namespace namespace )
  {
    super( id );
    this.namespace = namespace;
  }

  public TasksRequest( long userId, Namespace namespace, List< TaskStatusFilter > statusList )
  {
    super( userId );
    this.namespace = namespace;
    this.statusList = statusList;
  }

  public TasksRequest( long userId, Namespace namespace, List< TaskStatusFilter > statusList, Integer daysBackStart, Integer daysBackEnd, String sortType )
  {
    super( userId );
    this.namespace = namespace;
    this.statusList = statusList;
    this.daysBackStart = daysBackStart;
    this.daysBackEnd = daysBackEnd;
    this.sortType = sortType;
  }

  /**
   * Contructs a request having the specified user identifier, namespace, and maximum number of tasks to return.
   * @param namespace
   *          the identifier for the user/requester who is assigned the tasks being requested
   * @param maxCount
   *          the maximum number of tasks to return
   */
  public TasksRequest( long id, Namespace namespace, int maxCount )
  {
    super( id );
    // Fails fast with an IllegalArgumentException when the namespace is null or the count is below
    // 1.
    Assert.notNull( namespace, "A valid namespace identifier for the product is required." );
    Assert.isTrue( maxCount > 0, "The maximum number of tasks returned must be 1 or greater." );
    this.namespace = namespace;
    this.maxcount = maxCount;
  }

  /**
   * Contructs a request having the specified user identifier, namespace, and assignment date range.
   * @param namespace
   *          the identifier for the user/requester who is assigned the tasks being requested
   * @param start
   *          the date a task was assigned must be greater than or equal to
   * @param end
   *          the date a task was assigned must be less than or equal to
   */
  public TasksRequest( long id, Namespace namespace, LocalDate start, LocalDate end )
  {
    super( id );
    Assert.notNull( namespace, "A valid namespace identifier for the product is required." );
    Assert.notNull( start, "A valid start date for the assignment range is required." );
    Assert.notNull( end, "A valid end date for the assignment range is required." );
    this.namespace = namespace;
    this.start = start;
    this.end = end;
  }

  /**
   * Returns true if tasks assigned conditional upon asset interaction constraints are to be returned. Tasks such
   * are otherwise suppressed from being returned while queries based on this request are executed.
   * @return
   */
  public boolean getIncludeAssignedAssets()
  {
    return includeAssignedAssets;
  }

  public void setIncludeAssignedAssets( boolean includeAssignedAssets )
  {
    this.includeAssignedAssets = includeAssignedAssets;
  }

  /**
   * Returns true if tasks which the student is to have completed are otherwise suppressed from being
   * returned while queries based on this request are executed.
   * @return
   */
  public boolean getIncludedComplete()
  {
    return includedComplete;
  }

  public void setIncludedComplete( boolean includedComplete )
  {
    this.includedComplete = includedComplete;
  }

  /**
   * Gets the namespace for which tasks are being requested.
   * @return
   */
  public Namespace getNamespace()
  {
    return namespace;
  }

  /**
   * gets the starting date tasks are due after or null.
   * @return
   */
  public LocalDate getStart()
  {
    return start;
  }

  /** gets the ending date tasks are due before or null.
   *  @return
   */
  public LocalDate getEnd()
  {
    return end;
  }

  /**
   * gets the maximum number of task to return or null if there is no
   * limit to the number of tasks returned.
   * @return
   */
  public Integer getMaxCount()
  {
    return maxcount;
  }

  public void setDaysBackStart( Integer daysBackStart )
  {
    this.daysBackStart = daysBackStart;
  }

  public Integer getDaysBackStart()
  {
    return daysBackStart;
  }

  public void setDaysBackEnd( Integer daysBackEnd )
  {
    this.daysBackEnd = daysBackEnd;
  }

  public Integer getDaysBackEnd()
  {
    return daysBackEnd;
  }

  public String getSortType()
  {
    return sortType;
  }

  /**
   * Sets descending order.
   */
  public void setSortTypeDesc()
  {
    this.sortType = "DESC";
  }

  public void setSortTypeAsc()
  {
    this.sortType = "ASC";
  }

  @Override
  public String toString()
  {
    return defaultToString();
  }

  public List< TaskStatusFilter > getTaskStatusList()
  {
    return statusList;
  }

  public void setTaskStatusList( List< TaskStatusFilter > statusList )
  {
    this.statusList = statusList;
  }

  public TaskStatusFilter getTaskStatusFilter()
  {
    return status;
  }

  public void setTaskStatusFilter( TaskStatusFilter status )
  {
    this.status = status;
  }

  public TaskSortOrder getSortOrder()
  {
    return sort;
  }

  public void setSortOrder( TaskSortOrder sort )
  {
    this.sort = sort;
  }

  /**
   * Expiration status is kept as one of the strings "EXPIRED", "CURRENT" or "ALL". It defaults to
   * "ALL".
   */
  public void setExpirationStatusExpired()
  {
    this.expirationStatus = "EXPIRED";
  }

  public void setExpirationStatusCurrent()
  {
    this.expirationStatus = "CURRENT";
  }

  public void setExpirationStatusAll()
  {
    this.expirationStatus = "ALL";
  }
  
  public String getExpirationStatus()
  {
    return this.expirationStatus;
  }

  public String getTaskCategoryCd()
  {
    return taskCategoryCd;
  }

  public void setTaskCategoryCd( String taskCategoryCd )
  {
    this.taskCategoryCd = taskCategoryCd;
  }

  public long getAssetId()
  {
    return assetId;
  }

  /**
   * An asset ID of 0 is the default and means no asset was set.
   */
  public void setAssetId( long assetId )
  {
    this.assetId = assetId;
  }
}
