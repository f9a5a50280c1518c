package com.brarolix.cm_common;

/**
 * Some objects need to be positionable within a given set
 */
public interface Positionable {
  /**
   * Interface fields are implicitly public static final, so this is a shared constant, not
   * per-object state.
   */
  long serialVersionUID = 1L;
 
  /** setter of current object's position */
  void position(int i);
}
