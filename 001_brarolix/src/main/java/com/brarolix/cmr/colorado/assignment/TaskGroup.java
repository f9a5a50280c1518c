/*
 * Groups tasks that share a due date and status, pairing each task with a student's details in the
 * order the tasks were added. The count is given by the caller and addTask never changes it, so it
 * need not match the map's size.
 */
package com.brarolix.cmr.colorado.assignment;

import com.brarolix.mt.commons.vo.BaseVO;

import java.util.LinkedHashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class TaskGroup extends BaseVO {
  
  
  private static final long serialVersionUID = 1L;
  
  private LocalDate dueDate;
  private int count = 0;
  private TaskStatusFilter status;

  // kept in insertion order
  private Map<Task, StudentTaskDetails> taskDetails;

  public TaskGroup(LocalDate dueDate, TaskStatusFilter status, int count) {
    this.dueDate = dueDate;
    this.status = status;
    this.count = count;
    taskDetails = new LinkedHashMap<Task, StudentTaskDetails>();
  }

  /**
   * Adding an equal task again replaces its details but keeps its first position, as a
   * LinkedHashMap does.
   */
  public void addTask(Task task, StudentTaskDetails studentTaskDetails) {
    this.taskDetails.put(task, studentTaskDetails);
  }


  public LocalDate getDueDate() {
    return dueDate;
  }

  public int getCount() {
    return count;
  }

  public TaskStatusFilter getStatus() {
    return status;
  }

  
  public Map<Task, StudentTaskDetails> getTaskDetails() {
    return this.taskDetails;
  }



}
