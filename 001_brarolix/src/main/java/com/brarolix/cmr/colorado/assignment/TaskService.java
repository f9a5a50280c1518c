package com.brarolix.cmr.colorado.assignment;

import com.brarolix.mt.commons.vo.Namespace;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Service interface defining routines that operate on Colorado tasks.
 * 
 */
public interface TaskService
{
  /**
   * Creates or updates a task and assigns it to each of the specified assignees.
   * 
   * @param task
   *          the task to create or update
   * @param assigneeIds
   *          the identifiers of the entities the task will be assigned to
   * @return the identifier of the task
   */
  long createUpdateTask(Task task, long... assigneeIds);
  
  /**
   * Deletes the task with the given identifier.
   */
  void deleteTask(long taskId);

  /**
   * Gets a Map of the tasks presented to the student along with its completion status.
   * 
   * @param userID
   *          the student's identifier.
   * @return a map of (CompleteTaskVO, isComplete)-pairs
   */
  Map<Task, Boolean> getStudentsTasks(long userID);

  /**
   * Gets a Map of the tasks presented to the student assigned to a particular namespace.
   * 
   * @param userID
   *          the student's identifier.
   * @param namespace
   *          the tasks from that namespace
   * @return a map of (CompleteTaskVO, isComplete)-pairs
   */
  Map<Task, Boolean> getStudentsTasks(long userID, Namespace namespace);
  
  /**
   * Gets the tasks of the teacher.
   * 
   * @param teacherID
   *          the teacher's identifier.
   */
  List<Task> getTeachersTasks(long teacherID);

  
  /**
   * Gets task details.
   * 
   * @param taskID
   *          the task identifier.
   * @return <code>Task</code>
   */
  Task getTask(long taskID);  

  /**
   * Gets the assignees for a task.
   * 
   * @param taskID
   *          the task identifier
   * @return a Map of (user/entity ID, assignment instant)-pairs
   */
  Map<Long, DateTime> getAssignees(long taskID);

  /**
   * Returns the identifiers of the students who are assigned the task through the given entity.
   */
  long[] getAssignedStudentIds(long taskId, long entityId);
  
  /**
   * Marks the task complete or incomplete for a single user.
   */
  void setTaskCompletion(long taskID, long userID, boolean complete);
  
  /**
   * Marks the task complete or incomplete for every user in the array, all with the same
   * completion flag.
   */
  void setTaskCompletion(long taskID, long[] userID, boolean complete);

  /**
   * Stores a comment that goes with the user's submission for the task.
   */
  void setSubmissionComment(long taskid, long submittingUserID, String comment);

  /**
   * Records the asset identifiers that the user submitted for the task.
   */
  void setSubmissionResources(long taskID, long userID, long[] assetids);

  /**
   * Delegates to 
   * {@link #setTaskCompletion(long, long, boolean)}
   * when <code>acknowledged</code> is <code>true</code>.
   * 
   * @param taskid
   * @param userID
   * @param acknowledged
   */
  void setTaskAcknowledged(long taskid, long[] userID, boolean acknowledged);
  
  /**
   * These three variants take the same request and return tasks mapped to each student's details.
   * Going by their names, the results are grouped or filtered by status or by asset.
   */
  Map<Task, StudentTaskDetails> getStudentTasks( TasksRequest request );
  Map<Task, StudentTaskDetails> getStudentTasksPerStatus( TasksRequest request );
  Map<Task, StudentTaskDetails> getStudentTasksPerAsset( TasksRequest request );
  
  /**
   * Retrieves the tasks the student has for the specified class between a date range of todays date - task end date
   * @param studentID
   * @param classID
   * @param taskStatusFilterID
   * @param completionStatusID
   * @param taskCategoryID
   * @return
   */
  Map<Task, StudentTaskDetails> getCurrentStudentTasks( long studentID, long classID, Long taskStatusFilterID, Long completionStatusID, String taskCategoryID );

  /**
   * Retrieves all tasks that belong to students that the user provided is associated with.
   * @param userID
   * @param entityIds (you may use child namespaces to narrow results to the classes being taught by the user provided)
   * @return
   */
  Map<Task, StudentTaskDetails> getCurrentStudentTasks( long userID, Set<Namespace> entityIds );

  /**
   * Retrieves all tasks that belong to students that the user provided is associated with.
   * @param userID
   * @param entityIds (you may use child namespaces to narrow results to the classes being taught by the user provided)
   * @param limit 
   * @param offset 
   * @return
   */
  Map<Task, StudentTaskDetails> getPastStudentTasks( long userID, Set<Namespace> entityIds, int limit, int offset );
  
  /**
   * Returns the student's tasks in the category whose due dates fall between the start and end
   * dates. The sortType string selects the ordering.
   */
  Map<Task, StudentTaskDetails> getStudentTasksByDueDate( long studentID, long taskCategoryID, LocalDate startDate, LocalDate endDate, String sortType );
  
  /**
   * Returns the teacher's tasks that match the filters, sort order and limits held in the request.
   */
  List<Task> getTeacherTasks( TasksRequest request );
  
  /**
   * Retrieves the tasks of the teacher's students for the given day, wrapped by class and program.
   */
  List<TaskClassProgramWrapper> getTeacherDailyView( long teacherId, LocalDate currentDate);
  
  /**
   * Retrieves all tasks assigned to a particular student based on weekly activity assignment dates started from and including the 
   * day of the year passed in until and including 7 days later.  
   * Packages up these tasks by associated class and program.  
   * Please note time zone is based on the user's namespace.
   * @param teacherId
   * @param year
   * @param weekStartDayOfYear the day of the year starting the week
   * @return a collection of all tasks assigned to the students defined within the namespace and that have an
   *         activity assignment date within the week passed in, wrapped in a way that displays the task details
   *         within defined student, class, and programs.
   */
  ClassTasks getTeacherWeeklyTasks(long teacherId, int year, int weekStartDayOfYear);

  /**
   * Same as {@link #getTeacherWeeklyTasks(long, int, int)} but filters on the selected category.
   * @param categoryCd 
   */
  ClassTasks getTeacherWeeklyTasks(long teacherId, int year, int weekStartDayOfYear, String categoryCd);

  /**
   * Gets the details about all assets assigned to a task. Each entry in the list will contain details about a task`s
   * asset for a particular student. The detail asset returned for each student will only exist if the asset is in fact
   * submitted as a supporting document for the task.
   * 
   * @param taskID
   *          the task identifier
   * @return a list of details about each assigned student and the asset details they have
   *         submitted related to the task.
   */
  List<StudentTaskDetails> getTaskDetails(long taskID);
  
  /**
   * Returns the details for one student on one task.
   */
  StudentTaskDetails getTaskDetails(long taskID, long studentID);
  
  //Gets the number of tasks for the specified teacher
  int getTasksCount(TasksRequest request);

  //Get the number of each task status for the specified teacher
  Map<TaskStatusFilter, Integer> getTaskCountsByStatus(TasksRequest request);

  /**
   * holds the student's notes to the teacher.
   * @param taskID
   * @param studentID
   * @param comment
   */
  void setTaskComment(long taskID, long studentID, String comment);

  /**
   * obtains a student task's comments.
   * @param taskID
   * @param studentID
   * @return
   */
  String getTaskText(long taskID, long studentID);
  
  /**
   * holds the students answer to the task.
   * @param taskID
   * @param studentID
   * @param text
   */
  void setTaskText(long taskID, long studentID, String text);
  
  /**
  * sets a task's read status
  * @param taskID
  * @param studentID
  */
  void setTaskRead( long taskID, long studentID );

  /**
   * gets the number of unread tasks
   * @param request
   */
  int getUnreadTaskCount(TasksRequest request);

  /**
   * Provides list of all task categories.
   * @return
   */
  Map<String, String> getTaskCategories();

  /**
   * Determines if the the student is completed the assessment or not 
   **/
  boolean getAssignmentStatus(long taskID);
}
