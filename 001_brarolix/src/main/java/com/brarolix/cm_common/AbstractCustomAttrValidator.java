package com.brarolix.cm_common;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.spring.TraceSupport;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Subclass this to implement attribute value validation for a particular
 * attribute.
 * <p/>
 * Use Spring property <b>attrName</b> to specify name of attribute handled by
 * this validator.
 */
public abstract class AbstractCustomAttrValidator implements Validator {

  private final Log LOG = LogFactory.getLog(getClass());

  private String attrName;

  public void setAttrName(String attrName) {
    // Rejects null, empty and whitespace-only names, so a configured validator always has a usable
    // name.
    Assert.hasText(attrName);
    this.attrName = attrName;
  }

  public boolean supports(Class clazz) {
    // Only exact Input instances are accepted; subclasses of Input are rejected.
    return clazz == Input.class;
  }

  public void validate(final Object target, final Errors errors) {
    Assert.isInstanceOf(Input.class, target);
    final Input input = (Input) target;
    // If attrName was never configured, or the input already carries a real (non-underscore) name,
    // the input passes through unchanged. Otherwise a new Input is built with the configured name,
    // so an underscore-prefixed or empty name is replaced.
    validateInternal(attrName == null || isAttrName(input.attrName) ? input : new Input(
            input.asset, attrName, input.attrValue) /* override attr name for reused (subclassed) validators */, errors);
  }

  protected abstract void validateInternal(Input input, Errors errors);

  /**
   * For attributes computed by the system (Categorizer), the attribute names
   * start with an underscore (_ character). Those should NOT be validated. Use
   * this method to check if there is an underscore or not.
   *
   * @param key
   *          - attribute name
   * @return <b>true</b> if attribute name, purely attributes should be used for
   *         validation <b>false</b> if an internal attribute name that should
   *         not be processed.
   */
  public static boolean isAttrName(final String key) {
    // An empty or null key is treated as not an attribute name, so charAt(0) is never reached on
    // an empty string.
    return StringUtils.isNotEmpty(key) && key.charAt(0) != '_';
  }

  /**
   * Given an asset, attribute and value
   */
  public static class Input {

    /**
     * Arrays are printed with at most 10 elements, which keeps trace output short.
     */
    private static final ToStringStyle style = new TraceSupport.LimitedArraysToStringStyle(10);

    public final Asset asset;

    public final String attrName;

    public final String attrValue;

    public Input(final Asset asset, final String attrName, final String attrValue) {
      Assert.notNull(asset, "asset cannot be null");
      this.asset = asset;
      this.attrName = attrName;
      // Blank values are rejected at construction, so validateInternal never sees an empty value.
      Assert.hasText(attrValue, "Blank attribute value");
      this.attrValue = attrValue;
    }

    @Override
    public String toString() {
      return new ToStringBuilder(null, style).append("assetId", asset.getId()).append(
              "attrName", attrName).append("attrValue", attrValue).toString();
    }
  }
}
