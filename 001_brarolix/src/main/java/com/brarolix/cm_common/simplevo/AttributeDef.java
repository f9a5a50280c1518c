/*
 * Identifies an attribute by entity type and name, both required to have text when set through the
 * setters or the two-argument constructor.
 */
package com.brarolix.cm_common.simplevo;

import com.brarolix.mt.commons.vo.BaseVO;

import org.springframework.util.Assert;

/**
 * Attribute definitions
 */
public class AttributeDef extends BaseVO {
  private static final long serialVersionUID = 1L;

  /** entity type that matches any other entity type in equals */
  public static final String ANY = "ANY";

  public AttributeDef() { }
  public AttributeDef(String et, String nm) { setEntityType(et); setName(nm); }
  
  private String entityType;
  private String name;
  
  public String getEntityType() { return entityType; }
  public void setEntityType(String entityType) { 
    this.entityType = entityType; 
    Assert.hasText(entityType, "entityType is required");
  }
  
  public String getName() { return name; }
  public void setName(String name) { 
    this.name = name; 
    Assert.hasText(name, "name is required");
  }

  /**
   * Hashing uses the name alone, so definitions that are equal only through ANY still get the same
   * hash code.
   */
  public int hashCode() { return name == null ? 0 : name.hashCode(); }
  
  public boolean equals(Object o) {
    if (!(o instanceof AttributeDef)) return false;
    AttributeDef that = (AttributeDef) o;
    // Names must match, and entity types must match unless either side is ANY: ("ANY","color")
    // equals ("asset","color"), but ("asset","color") does not equal ("node","color").
    return name.equals(that.name) && 
           (entityType.equals(that.entityType) || ANY.equals(this.entityType) || ANY.equals(that.entityType));
  }
}
