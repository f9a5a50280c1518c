/*
 * Checks one attribute of an asset against its definition. It takes a Pair of the attribute and
 * its asset, and records failures in Spring Errors under a field name built from the attribute
 * name. Each value that passes the type checks goes, with the asset and the name, to the custom
 * validator registered under that name.
 */
package com.brarolix.cm_common;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.util.Pair;
import com.brarolix.mt.commons.util.TextUtil;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.util.Assert;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@ManagedResource(objectName="mgh.cmr:name=AttributeValidator")
public class AttributeValidator implements Validator {

    /**
     * Empty until a map is injected, so no custom checks run by default; the setter refuses null,
     * so the lookup below always has a map.
     */
    private Map<String, Validator> customValidators = Collections.EMPTY_MAP;

    @ManagedAttribute
    public Map<String, Validator> getCustomValidators() {
        return customValidators;
    }

    public void setCustomValidators(Map<String, Validator> customValidators) {
        Assert.notNull(customValidators);
        this.customValidators = customValidators;
    }

    @Override
    public boolean supports(Class cl) {
        // Exact class match, so a subclass of Pair is not supported.
        return cl == Pair.class;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void validate(Object obj, Errors errors) {
        Pair<Attribute, Asset> input = (Pair<Attribute, Asset>) obj;
        Attribute attr = input.getFirst();
        String name = attr.getDef().getName();

        // One call can record several errors: two bad values under a single-value definition give
        // tooManyValues plus two invalidValue errors.
        if (attr.getValues().isEmpty()) {
            ErrorCodes.Attribute$noValues.reject(
                    TextUtil.getCamelCaseName(name), errors, name);
        }
        if (!attr.getDef().isMultipleAllowed() && attr.getValues().size() > 1) {
            ErrorCodes.Attribute$tooManyValues.reject(
                    TextUtil.getCamelCaseName(name), errors, name);
        }
        for (String value : attr.getValues()) {
            // Checks run in order: null or empty first, then the type's converter, then, for ENUM
            // types only, membership among the keys of the enum values.
            if (StringUtils.isEmpty(value)
                    || !attr.getDef().getType().converter.validate(value)
                    || (attr.getDef().getType() == AttributeTypeEnum.ENUM
                            && !attr.getDef().getEnumValues().containsKey(value))) {
                ErrorCodes.Attribute$invalidValue.reject(
                        TextUtil.getCamelCaseName(name), errors, name, value);
            } else {
                // Looked up by the definition name, not the camel-case field name, and reached
                // only by values that passed every check above.
                Validator customVal = customValidators.get(name);
                if (customVal != null) {
                    customVal.validate(new AbstractCustomAttrValidator.Input(input.getSecond(), name, value), errors);
                }
            }
        }
    }

}
