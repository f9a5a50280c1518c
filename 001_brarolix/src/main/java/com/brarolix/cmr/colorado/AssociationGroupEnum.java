/*
 * Sorts an asset, given its type string and whether it is the root side of a composition, into a
 * group that association rules are keyed on. getAssociationGroup tries each constant's matches in
 * turn and returns the first hit. If none matches, the type is resolved as an AssetType. It
 * becomes SIMPLE when it is external, text or one of the listed simple type names, and
 * NOT_SUPPORTED otherwise.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.AssetType;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import org.springframework.util.Assert;

public enum AssociationGroupEnum {

    CONCEPT_NODE("N_CONCPT", false),
    CONCEPT_ROOT("N_CONCPT", true),

    COURSE_NODE("N_COURSE", false),
    COURSE_ROOT("N_COURSE", true),

    LPLAN_NODE("N_LPLAN", false),
    LPLAN_ROOT("N_LPLAN", true),

    PERSON_NODE("PERSON", false),
    PERSON_ROOT("PERSON", true),

    INSTITUT_NODE("INSTITUT", false),
    INSTITUT_ROOT("INSTITUT", true),

    CAREER_NODE("CAREER", false),
    CAREER_ROOT("CAREER", true),

    /**
     * With a null root, AB_TOPIC matches its type whatever isRoot is.
     */
    AB_TOPIC("AB_TOPIC"), // TODO If Concept node, then should be NOT_SUPPORTED.

    MKT_SUBPROG("MKT_PROG", false),
    MKT_PROG("MKT_PROG", true),

    VOCABSET("VOCABSET", true),
    VOCAB("VOCAB", false),
    VOCABLST("VOCABLST", false),

    LESSON("LESSON", true),

    LSNBLADE("LSNBLADE", false),

    TASKTMPL_ROOT("TASKTMPL", true),
    TASKTMPL_CHILD("TASKTMPL", false),

    INSTRGRP("INSTRGRP", false),

    TUPLE("TUPLE", true),

    /**
     * These two have a null assetType, so they never pass matches and are reached only through the
     * fallback at the end of getAssociationGroup.
     */
    SIMPLE, // External, text, or one of simpleTypes asset types.
    NOT_SUPPORTED,

    ;

    private static final Collection<String> simpleTypes = new HashSet<String>(Arrays.asList(
            "LINK", "EXT_TEST", "ILINK", "COMPOSIT", "LVL_RDR", "IWB_RESC", "MOB_BOOK"
    ));

    public static AssociationGroupEnum getAssociationGroup(final String type, final boolean isRoot) {
        Assert.hasText(type);
        // For any type and root flag at most one constant matches, so declaration order does not
        // change the result. For example, ("LESSON", false) matches nothing, because LESSON
        // requires root true, and falls through to the AssetType check.
        for (AssociationGroupEnum group : values()) {
            if (group.matches(type, isRoot)) {
                return group;
            }
        }
        final AssetType assetType = AssetType.getInstance(type);
        // Spring's Assert throws IllegalArgumentException here when AssetType does not know the
        // type string.
        Assert.notNull(assetType);
        return (isSimple(assetType)) ? SIMPLE : NOT_SUPPORTED;
    }

    public final String assetType;
    /**
     * null means '*.'
     * true  means the asset ID is linked from the composition table AT_ASSETID.
     * false means the asset ID is linked from the composition table CO_ASSETID.
     */
    public final Boolean root;

    private AssociationGroupEnum() {
        this(null, null);
    }

    private AssociationGroupEnum(final String assetType) {
        this(assetType, null);
    }

    private AssociationGroupEnum(final String type, final Boolean isRoot) {
        assetType = type;
        root = isRoot;
    }

    public boolean matches(final String type, final boolean isRoot) {
        // A null root accepts either isRoot value. A null type throws NullPointerException;
        // getAssociationGroup guards against that with hasText.
        return type.equals(assetType) && (null == root || root.booleanValue() == isRoot);
    }

    private static boolean isSimple(final AssetType type) {
        final String name = type.getName();
        return type.isExternal() || type.isText() || simpleTypes.contains(name);
    }

}
