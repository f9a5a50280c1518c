package com.brarolix.cmr.colorado.selector;

import com.brarolix.cm_common.Attribute;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.lang.ArrayUtils;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

/**
 * Selects assets by attribute value.
 * 
 */
public class AttributeValueSelector implements AssetSelector {

    /** Name of the interesting attribute. Never null. */
    public final String attrName;
    
    /** Possible values of the interesting attribute. Can be empty for "any". */
    public final String[] attrValues;
    
    /**
     * Constructor.
     * @param attrName The name of the interesting attribute. Must be provided 
     * with text.
     * @param attrValues The accepted values of the attribute. When empty, only 
     * the presence of the attribute is tested.
     */
    public AttributeValueSelector(String attrName, String... attrValues) {
        // Attribute values are not checked at construction; null entries are skipped in accept.
        Assert.hasText(attrName, "attribute name is required");
        this.attrName = attrName;
        this.attrValues = attrValues;
    }

    /**
     * {@inheritDoc} True if the attribute is present and, when values are 
     * given, carries at least one of them; false if the asset is null or the 
     * attribute is missing.
     */
    @Override
    public boolean accept(Asset asset) {
        if (asset == null) {
            return false;
        }
        Attribute attr = asset.getAttribute(attrName);
        if (attr == null) {
            return false;
        }
        // A null or empty value array means any value is accepted, as long as the attribute is
        // present.
        if (ArrayUtils.isEmpty(attrValues)) {
            return true; // any
        }
        // Accept asset carrying at least one interesting attribute
        for (String attrValue : attrValues) {
            // Null entries in attrValues never match; the first matching value accepts the asset.
            if (attrValue != null && attr.getValues().contains(attrValue)) {
                return true;
            }
        }
        return false;
    }
    
    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Reflection prints both public fields, attrName and the attrValues array.
        return ToStringBuilder.reflectionToString(this);
    }
}
