package com.brarolix.cmr.colorado.assignment;

import java.io.Serializable;

/**
 * A bean holding a task together with the name of its class and the id and
 * title of its program asset.
 * 
 * Fields include: 
 * 1. className
 * 2. programAssetId;
 * 3. programAssetTitle;
 * 4. task
 * 
 */
public class TaskClassProgramWrapper implements Serializable{

  private static final long serialVersionUID = 1L;

  private Task task;
  private String className;
  private Long programAssetId;
  private String programAssetTitle;
  
  /**
   * Any field may be null; nothing is checked.
   */
  public TaskClassProgramWrapper(Task task, String className,
      Long programAssetId, String programAssetTitle) {
    super();
    this.task = task;
    this.className = className;
    this.programAssetId = programAssetId;
    this.programAssetTitle = programAssetTitle;
  }
  public Task getTask() {
    return task;
  }
  public String getClassName() {
    return className;
  }
  public Long getProgramAssetId() {
    return programAssetId;
  }
  public String getProgramAssetTitle() {
    return programAssetTitle;
  }
  
  
}
