/*
 * Adapts string-keyed map entries into two-slot structs for the StructArrayProxy base, under the
 * Null.NAME_VALUE_LIST descriptor.
 */
package com.brarolix.cmr.association.dao;

import com.brarolix.cmr.colorado.AssociationTypeEnum;
import com.brarolix.mt.commons.dao.Null;
import com.brarolix.mt.commons.dao.StructArrayProxy;

import java.util.Collection;
import java.util.Map;

import org.springframework.util.Assert;

public class AssociationGuidArrayProxy extends StructArrayProxy<Map.Entry<String, AssociationTypeEnum>> {

    public AssociationGuidArrayProxy(Collection<Map.Entry<String, AssociationTypeEnum>> list) {
        super(Null.NAME_VALUE_LIST, list);
    }

    @Override
    protected void convert(Map.Entry<String, AssociationTypeEnum> entry, Object[] struct) {
        Assert.notNull(entry);
        struct[0] = entry.getKey();
        // Slot 0 holds the key and slot 1 holds the type's DB form, so a null type is stored as
        // NORMAL.
        struct[1] = null != entry.getValue() ? entry.getValue().toDB() : AssociationTypeEnum.NORMAL.toDB();
    }

}
