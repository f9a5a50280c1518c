package com.brarolix.cmr.colorado;

/**
 * An enum identifying the type of vocab.
 * 
 */
public enum VocabTypeEnum {
  
  /**
   * Constant names may be persisted or compared by name, so renaming them can break lookups.
   */
  VOCABULARY,
  GLOSSARY;
  
}
