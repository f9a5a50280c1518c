/*
 * Describes an assignment given to a class: its namespace, creation time, start, due and expiry
 * dates, instruction, name, category, template asset, team name and attached assets. Asset ids
 * come from the attached AssignedAsset list once that list exists, and otherwise from a separately
 * stored id array. Some setters reject invalid values through Spring's Assert, which throws
 * IllegalArgumentException.
 */
package com.brarolix.cmr.colorado.assignment;

import com.brarolix.mt.commons.vo.BaseVOWithID;
import com.brarolix.mt.commons.vo.Namespace;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.springframework.util.Assert;

public class Task extends BaseVOWithID {

  private static final long serialVersionUID = 1L;

  private long classId;

  private Namespace namespace;

  private DateTime created;
  private LocalDate startOn;
  private Boolean readyToStart;
  private LocalDate expiresOn;
  private LocalDate due;
  private String instruction;
  private String taskName;
  private String taskCategory;
  private Long templateAssetId;

  private String teamName;

  private List<AssignedAsset> assets;

  // used only when no assets are set
  private long[] assetIds;

  public Task() {
    // The no-argument form uses an id of -1; classId stays 0 until it is set.
    this(-1L);
  }

  public Task(long id) {
    super(id);
  }

  public long getClassId() {
    return classId;
  }

  public void setClassId(long classId) {
    this.classId = classId;
  }

  public Namespace getNamespace() {
    return namespace;
  }

  public void setNamespace(Namespace namespace) {
    this.namespace = namespace;
  }

  public DateTime getCreated() {
    return created;
  }

  public void setCreated(DateTime created) {
    // The creation time may not be cleared to null.
    Assert.notNull(created);
    this.created = created;
  }

  public LocalDate getStartOn() {
    return startOn;
  }

  public void setStartOn(LocalDate startOn) {
    this.startOn = startOn;
  }

  public LocalDate getExpiresOn() {
    return expiresOn;
  }

  public void setExpiresOn(LocalDate expiresOn) {
    this.expiresOn = expiresOn;
  }

  public LocalDate getDue() {
    return due;
  }

  public void setDue(LocalDate due) {
    this.due = due;
  }

  public String getInstruction() {
    return instruction;
  }

  public void setInstruction(String instruction) {
    // Null is accepted, but an empty or whitespace-only instruction such as "  " is rejected.
    Assert.isTrue(instruction == null || StringUtils.isNotBlank(instruction));
    this.instruction = instruction;
  }

  public String getTaskName() {
    return taskName;
  }

  public void setTaskName(String taskName) {
    Assert.isTrue(taskName == null || StringUtils.isNotBlank(taskName));
    this.taskName = taskName;
  }

  public String getTaskCategory() {
    return taskCategory;
  }

  public void setTaskCategory(String taskCategory) {
    this.taskCategory = taskCategory;
  }

  public Long getTemplateAssetId() {
    return templateAssetId;
  }

  public void setTemplateAssetId(Long templateAssetId) {
    this.templateAssetId = templateAssetId;
  }

  public String getTeamName() {
    return teamName;
  }

  public void setTeamName(String teamName) {
    this.teamName = teamName;
  }

  /**
   * Returns the stored readyToStart flag unchanged, which is null if it was never set; nothing
   * here compares dates.
   */
  public Boolean isPastStartOnDate() {
    return readyToStart;
  }

  public void setReadyToStart(Boolean readyToStart) {
    this.readyToStart = readyToStart;
  }

  public List<AssignedAsset> getAssets() {
    // Creates the list on first access. From then on getAssetIds reads only this list: after
    // setAssetIds({1, 2}) and one call here, getAssetIds returns an empty array.
    if (assets == null) {
      assets = new ArrayList<AssignedAsset>(4);
    }
    
    return assets;
  }

  /**
   * Returns null while no list exists, so package code can inspect the list without creating it
   * and without switching getAssetIds away from the stored array.
   */
  List<AssignedAsset> getAssetsNoCreate() {
    return assets;
  }

  public long[] getAssetIds() {
    if (assets != null) {
      // Maps each attached asset to its id, in list order.
      return getIDs(assets);
    } else {
      return assetIds;
    }
  }

  public void setAssetIds(long[] assetIds) {
    this.assetIds = assetIds;
  }

}
