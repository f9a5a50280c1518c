package com.brarolix.cmr.colorado.assignment;

import com.brarolix.mt.commons.vo.BaseVO;

/**
 * Joins one task and one student; either id may be null, as ClassTasks expects.
 */
public class FullTaskStudentInfo extends BaseVO {

  private static final long serialVersionUID = 1L;

  /**
   * ClassTasks matches on this id, not on task.getId(), so keep the two in step.
   */
  private Long taskId;
  private Task task;

  /**
   * A null id keeps the row out of both ClassTasks maps.
   */
  private Long studentId;
  private SimpleUserInfo simpleUserInfo;

  private StudentTaskDetails studentTaskDetails;

  public FullTaskStudentInfo() {

  }

  public FullTaskStudentInfo(Long taskId, Task task, Long studentId, SimpleUserInfo simpleUserInfo, StudentTaskDetails studentTaskDetails) {
    this.taskId = taskId;
    this.task = task;
    this.studentId = studentId;
    this.simpleUserInfo = simpleUserInfo;
    this.studentTaskDetails = studentTaskDetails;
  }

  /**
   * @return the taskId
   */
  public Long getTaskId() {
    return taskId;
  }

  /**
   * @param taskId the taskId to set
   */
  public void setTaskId(Long taskId) {
    this.taskId = taskId;
  }

  /**
   * @return the task
   */
  public Task getTask() {
    return task;
  }

  /**
   * @param task the task to set
   */
  public void setTask(Task task) {
    this.task = task;
  }

  /**
   * @return the simpleUserInfo
   */
  public SimpleUserInfo getSimpleUserInfo() {
    return simpleUserInfo;
  }

  /**
   * @param simpleUserInfo the simpleUserInfo to set
   */
  public void setSimpleUserInfo(SimpleUserInfo simpleUserInfo) {
    this.simpleUserInfo = simpleUserInfo;
  }


  /**
   * @return the studentId
   */
  public Long getStudentId() {
  
    return studentId;
  }


  /**
   * @param studentId the studentId to set
   */
  public void setStudentId(Long studentId) {
    this.studentId = studentId;
  }


  /**
   * @return the studentTaskDetails
   */
  public StudentTaskDetails getStudentTaskDetails() {

    return studentTaskDetails;
  }

  /**
   * @param studentTaskDetails the studentTaskDetails to set
   */
  public void setStudentTaskDetails(StudentTaskDetails studentTaskDetails) {
    this.studentTaskDetails = studentTaskDetails;
  }


}
