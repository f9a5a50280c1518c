/*
 * Indexes a class's task/student rows two ways, by task id and by student id, so callers can fetch
 * every row for one task or one student. The four-argument constructor builds both maps once by
 * scanning the whole row list for each task and then for each student. That costs tasks times rows
 * plus students times rows. The two-argument constructor leaves every field null, so any lookup or
 * id call on such an instance throws NullPointerException.
 */
package com.brarolix.cmr.colorado.assignment;

import com.brarolix.mt.commons.util.BaseVOUtils;
import com.brarolix.mt.commons.vo.BaseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassTasks extends BaseVO {

  private static final long serialVersionUID = 1L;

  private long classId;

  /**
   * Each student passed to the constructor gets an entry here, even one with an empty list.
   */
  private Map<Long, List<FullTaskStudentInfo>> studentIdToFullTaskInfo;
  private Map<Long, List<FullTaskStudentInfo>> taskIdToFullTaskInfo;

  private List<Task> allTasks;
  private List<SimpleUserInfo> allStudents;

  /**
   * Leaves all fields unset; the arguments are ignored.
   * 
   * @param taskToStudentDetails
   * @param allStudents
   */
  public ClassTasks(Map<Task, List<StudentTaskDetails>> taskToStudentDetails, List<SimpleUserInfo> allStudents) {
  }

  /**
   * Groups the given task/student infos by task id and by student id.
   * Infos without a student id are left out.
   * @param classId the class id
   * @param tasks
   * @param students
   * @param studentTaskInfoList
   */
  public ClassTasks(long classId, List<Task> tasks, List<SimpleUserInfo> students, List<FullTaskStudentInfo> studentTaskInfoList) {
    this.classId = classId;
    allTasks = tasks;
    allStudents = students;
    // For task 7 and the rows (task 7, student 3), (task 7, no student) and (task 8, student 3),
    // task 7's list holds only the first row.
    taskIdToFullTaskInfo = new HashMap<Long, List<FullTaskStudentInfo>>();
    for (Task t : tasks) {
      List<FullTaskStudentInfo> taskStudents = new ArrayList<>();
      for (FullTaskStudentInfo ts : studentTaskInfoList) {
        // A row with a null task id matches no task.
        if (ts.getTaskId() != null && t.getId() == ts.getTaskId() && ts.getStudentId() != null) {
          taskStudents.add(ts);
        }
      }
      // Tasks sharing an id map to one entry; the later put replaces the earlier list, which has
      // the same contents.
      taskIdToFullTaskInfo.put(t.getId(), taskStudents);
    }

    studentIdToFullTaskInfo = new HashMap<Long, List<FullTaskStudentInfo>>();
    for (SimpleUserInfo student : students) {
      List<FullTaskStudentInfo> taskStudents = new ArrayList<>();
      for (FullTaskStudentInfo ts : studentTaskInfoList) {
        if (ts.getStudentId() != null) {
          // Comparing a long with a Long unboxes the Long, so values are compared rather than
          // references; the null check above prevents a NullPointerException here.
          if (student.getId() == ts.getStudentId()) {
            taskStudents.add(ts);
          }
        }
      }
      studentIdToFullTaskInfo.put(student.getId(), taskStudents);
    }
  }

  public long getClassId() {
    return this.classId;
  }

  public List<Task> getAllTasks() {
    return allTasks;
  }

  public List<SimpleUserInfo> getAllStudents() {
    return allStudents;
  }

  /**
   * Returns null for a task that was not in the constructor's list, and an empty list for a listed
   * task that has no rows.
   */
  public List<FullTaskStudentInfo> getFullInfoForTask(Task task) {
    return taskIdToFullTaskInfo.get(task.getId());
  }

  public List<FullTaskStudentInfo> getFullInfoForStudent(SimpleUserInfo simpleUserInfo) {
    return studentIdToFullTaskInfo.get(simpleUserInfo.getId());
  }

  public List<FullTaskStudentInfo> getFullInfoForTaskId(long taskId) {
    return taskIdToFullTaskInfo.get(taskId);
  }

  public List<FullTaskStudentInfo> getFullInfoForStudentId(long studentId) {
    return studentIdToFullTaskInfo.get(studentId);
  }

  /**
   * The ids come from the task list in its original order, duplicates included.
   */
  public long[] getAllTaskIDs() {
    return BaseVOUtils.getIDs(allTasks);
  }

  public long[] getAllStudentIDs() {
    return BaseVOUtils.getIDs(allStudents);
  }

}
