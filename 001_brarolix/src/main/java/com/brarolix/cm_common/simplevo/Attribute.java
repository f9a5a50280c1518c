/*
 * Pairs an attribute definition with one or more string values. Each setter assigns first and then
 * asserts, so bad input throws IllegalArgumentException.
 */
package com.brarolix.cm_common.simplevo;

import com.brarolix.mt.commons.util.ArrayComparator;
import com.brarolix.mt.commons.vo.BaseVO;

import org.springframework.util.Assert;

/**
 * Generic attribute
 */
public class Attribute extends BaseVO implements Comparable {
  private static final long serialVersionUID = 1L;

  public Attribute() { }
  public Attribute(AttributeDef def, String[] values) { setDef(def); setValues(values); }
  
  private AttributeDef def;
  private String[] values;
  
  public String[] getValues() { return values; }
  public void setValues(String[] values) { 
    this.values = values; 
    Assert.notEmpty(values, "at least one value is required");
  }
  public AttributeDef getDef() { return def; }
  public void setDef(AttributeDef def) { 
    this.def = def; 
    Assert.notNull(def, "def cannot be null");
  }
  
  public int compareTo(Object o) {
    Attribute that = (Attribute) o;
    // A null argument returns -1, so this attribute sorts before it.
    if (that == null) return -1;
    // The definitions play no part in ordering; only the value arrays are compared.
    return new ArrayComparator().compare(this.values, that.values);
  }
}
