/*
 * Passes strings through unchanged and accepts values up to 4000 characters.
 */
package com.brarolix.cm_common;

public class StringConverter implements Converter {
  public Object fromString(String s) {
    return s;
  }

  public String toString(Object o) {
    return (String) o;
  }

  public boolean validate(String s) {
    return s.length() <= 4000;
   }
}
