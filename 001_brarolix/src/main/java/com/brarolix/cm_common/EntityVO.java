/*
 * Serializable value object for an entity whose TypeEnum, O or I, is set at construction, cannot
 * be null and cannot change. It also holds two numeric ids, a string id and a description of
 * limited length.
 */
package com.brarolix.cm_common;

import com.brarolix.mt.commons.vo.BaseVO;
import com.brarolix.mt.commons.vo.EnumWithDesc;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

public class EntityVO extends BaseVO {

    private static final long serialVersionUID = 1L;

    /**
     * The check in setDescription is strict, so the longest accepted description is 3998
     * characters; 3999 fails.
     */
    public static final int MAX_DESC_LEN = 3999;

    public final TypeEnum type;

    private Long internal_id;
    private Long scoId;

    private String id;

    private String description;

    public EntityVO(TypeEnum type) {
        this.type = type;
        // A null type throws IllegalArgumentException here, so the constructor never completes
        // with a null type.
        Assert.notNull(type);
    }

    public Long getInternal_id() {
        return internal_id;
    }

    public void setInternal_id(Long internalId) {
        internal_id = internalId;
    }

    /**
     * The JavaBeans property sco_id seen through these accessors is backed by the field scoId.
     */
    public Long getSco_id() {
        return scoId;
    }

    public void setSco_id(Long scoId) {
        this.scoId = scoId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        // Null passes and clears the description; a value that is too long throws
        // IllegalArgumentException and leaves the old value in place.
        Assert.isTrue(description == null || description.length() < MAX_DESC_LEN, "description is too long");
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Its static lookups pass TypeEnum.class to the EnumWithDesc helpers, so they cover the
     * instances declared here.
     */
    public static class TypeEnum extends EnumWithDesc {
        private static final long serialVersionUID = 1L;

        public static final TypeEnum O = new TypeEnum("O", "Objective");
        public static final TypeEnum I = new TypeEnum("I", "Interaction");

        public static TypeEnum getEnum(String value) {
            return (TypeEnum) getEnum(TypeEnum.class, value);
        }

        public static Map getEnumMap() {
            return getEnumMap(TypeEnum.class);
        }

        public static List getEnumList() {
            return getEnumList(TypeEnum.class);
        }

        public static Iterator iterator() {
            return iterator(TypeEnum.class);
        }

        private TypeEnum(String val, String desc) {
            super(val, desc);
        }

    }

}
