/*
 * Validates a custom attribute value against a regular expression set through setPattern, which
 * requires non-blank text and compiles it once. The validIfMatches flag chooses the mode: the
 * whole value must match, or no part of it may match. A failing value is rejected into the Errors
 * object under the camel-case form of the attribute name.
 */
package com.brarolix.cm_common;

import com.brarolix.mt.commons.util.TextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.util.Assert;
import org.springframework.validation.Errors;

public class RegexpAttrValidator extends AbstractCustomAttrValidator {
  private final Log LOG = LogFactory.getLog(getClass());

  private Pattern pattern;
  @Required
  public void setPattern(String str) {
    Assert.hasText(str);
    pattern = Pattern.compile(str);
  }
  
  private boolean validIfMatches = true;
  public void setValidIfMatches(boolean f) { validIfMatches = f; }
  
  @Override
  protected void validateInternal(Input input, Errors errors) {
    if (LOG.isDebugEnabled()) LOG.debug("Validating " + input + " against " + pattern);
    Matcher m = pattern.matcher(input.attrValue);
    // With pattern \d+ and value "a1", matches() is false, so the value fails by default; with
    // validIfMatches false, find() locates "1", so it also fails.
    if (validIfMatches && !m.matches() || !validIfMatches && m.find()) {
      LOG.debug("Invalid value detected");
      ErrorCodes.Attribute$invalidValue.reject(TextUtil.getCamelCaseName(input.attrName), 
          errors, input.attrName, input.attrValue);
        }
      }
}
