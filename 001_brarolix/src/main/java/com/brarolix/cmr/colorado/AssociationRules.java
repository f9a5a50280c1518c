/*
 * Holds a fixed table of which association group may be linked to which, and answers canAssociate
 * through a single instance built when the class loads. The table maps a left-hand group to the
 * set of right-hand groups it accepts. A pair is allowed when the right group is in that set, or
 * when the right group's asset type is MOB_BOOK and the left's is DOC, EBOOK, COMPOUND or LVL_RDR.
 * The relation is directional and is never followed through intermediate groups.
 */
package com.brarolix.cmr.colorado;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Deprecated
public class AssociationRules {

    /**
     * Created once during class initialization. After that the table is only read, and every
     * static canAssociate call shares it.
     */
    private static AssociationRules self = new AssociationRules();

    /**
     * Argument order matters. canAssociate(COURSE_ROOT, LESSON) is true, but canAssociate(LESSON,
     * COURSE_ROOT) is false because LESSON's set holds no course group.
     */
    public static boolean canAssociate(final AssociationGroupEnum left, final AssociationGroupEnum right) {
        return self.canAssociateInstance(left, right);
    }

    /**
     * Keyed by the left-hand group. Groups with no entry, such as PERSON, INSTITUT, CAREER,
     * MKT_PROG, VOCABSET, VOCAB, SIMPLE and NOT_SUPPORTED, accept nothing on the right except
     * through the mobile check.
     */
    private final Map<AssociationGroupEnum, Set<AssociationGroupEnum>> rules = new HashMap<AssociationGroupEnum, Set<AssociationGroupEnum>>();

    private AssociationRules() {
        // COURSE => LPLAN, SIMPLE, TUPLE, PERSON, INSTITUT, VOCABSET, LESSON, TASKTMPL
        rules.put(AssociationGroupEnum.COURSE_ROOT, asSet(
            AssociationGroupEnum.LPLAN_ROOT, AssociationGroupEnum.SIMPLE, AssociationGroupEnum.TUPLE,
            AssociationGroupEnum.PERSON_ROOT, AssociationGroupEnum.PERSON_NODE,
            AssociationGroupEnum.INSTITUT_ROOT, AssociationGroupEnum.INSTITUT_NODE,
            AssociationGroupEnum.VOCABSET, AssociationGroupEnum.LESSON, AssociationGroupEnum.TASKTMPL_ROOT
        ));
        // COURSE_NODE differs from COURSE_ROOT in accepting VOCABLST instead of VOCABSET.
        rules.put(AssociationGroupEnum.COURSE_NODE, asSet(
            AssociationGroupEnum.LPLAN_ROOT, AssociationGroupEnum.SIMPLE, AssociationGroupEnum.TUPLE,
            AssociationGroupEnum.PERSON_ROOT, AssociationGroupEnum.PERSON_NODE,
            AssociationGroupEnum.INSTITUT_ROOT, AssociationGroupEnum.INSTITUT_NODE,
            AssociationGroupEnum.LESSON, AssociationGroupEnum.VOCABLST, AssociationGroupEnum.TASKTMPL_ROOT
        ));
        // CONCEPT => COURSE, LPLAN, PERSON, INSTITUT, CAREER, SIMPLE, TUPLE, INSTRGRP, LESSON, LSNBLADE, TASKTMPL, MKT_PROG
        rules.put(AssociationGroupEnum.CONCEPT_NODE, asSet(
            AssociationGroupEnum.COURSE_ROOT, AssociationGroupEnum.COURSE_NODE,
            AssociationGroupEnum.LPLAN_ROOT, AssociationGroupEnum.LPLAN_NODE,
            AssociationGroupEnum.PERSON_ROOT, AssociationGroupEnum.PERSON_NODE,
            AssociationGroupEnum.INSTITUT_ROOT, AssociationGroupEnum.INSTITUT_NODE,
            AssociationGroupEnum.CAREER_ROOT, AssociationGroupEnum.CAREER_NODE,
            AssociationGroupEnum.SIMPLE, AssociationGroupEnum.TUPLE, AssociationGroupEnum.INSTRGRP,
            AssociationGroupEnum.LESSON, AssociationGroupEnum.LSNBLADE,
            AssociationGroupEnum.TASKTMPL_ROOT, AssociationGroupEnum.TASKTMPL_CHILD
        ));
        // CONCEPT_ROOT accepts MKT_PROG but not INSTRGRP, the reverse of CONCEPT_NODE. Neither
        // concept group accepts MKT_SUBPROG.
        rules.put(AssociationGroupEnum.CONCEPT_ROOT, asSet(
            AssociationGroupEnum.COURSE_ROOT, AssociationGroupEnum.COURSE_NODE,
            AssociationGroupEnum.LPLAN_ROOT, AssociationGroupEnum.LPLAN_NODE,
            AssociationGroupEnum.PERSON_ROOT, AssociationGroupEnum.PERSON_NODE,
            AssociationGroupEnum.INSTITUT_ROOT, AssociationGroupEnum.INSTITUT_NODE,
            AssociationGroupEnum.CAREER_ROOT, AssociationGroupEnum.CAREER_NODE,
            AssociationGroupEnum.LESSON, AssociationGroupEnum.LSNBLADE,
            AssociationGroupEnum.TASKTMPL_ROOT, AssociationGroupEnum.TASKTMPL_CHILD,
            AssociationGroupEnum.SIMPLE, AssociationGroupEnum.TUPLE, AssociationGroupEnum.MKT_PROG
        ));
        // LPLAN => PERSON, INSTITUT, TUPLE, SIMPLE
        rules.put(AssociationGroupEnum.LPLAN_NODE, asSet(
            AssociationGroupEnum.PERSON_ROOT, AssociationGroupEnum.PERSON_NODE,
            AssociationGroupEnum.INSTITUT_ROOT, AssociationGroupEnum.INSTITUT_NODE, AssociationGroupEnum.TUPLE, AssociationGroupEnum.SIMPLE
        ));
        // Both LPLAN groups accept the same set. As a right side, both are accepted by the concept
        // groups, but only LPLAN_ROOT is accepted by the course groups.
        rules.put(AssociationGroupEnum.LPLAN_ROOT, asSet(
            AssociationGroupEnum.PERSON_ROOT, AssociationGroupEnum.PERSON_NODE,
            AssociationGroupEnum.INSTITUT_ROOT, AssociationGroupEnum.INSTITUT_NODE, AssociationGroupEnum.TUPLE, AssociationGroupEnum.SIMPLE
        ));
        // AB_TOPIC => CONCPT
        rules.put(AssociationGroupEnum.AB_TOPIC, asSet(AssociationGroupEnum.CONCEPT_NODE, AssociationGroupEnum.CONCEPT_ROOT));
        // MKT_SUBPROG => PERSON, INSTITUT, COURSE, SIMPLE
        rules.put(AssociationGroupEnum.MKT_SUBPROG, asSet(
            AssociationGroupEnum.PERSON_ROOT, AssociationGroupEnum.PERSON_NODE,
            AssociationGroupEnum.INSTITUT_ROOT, AssociationGroupEnum.INSTITUT_NODE,
            AssociationGroupEnum.COURSE_ROOT, AssociationGroupEnum.SIMPLE
        ));
        // INSTRGRP is accepted only by CONCEPT_NODE, and it accepts SIMPLE and LESSON but not
        // LSNBLADE.
        rules.put(AssociationGroupEnum.INSTRGRP, asSet(AssociationGroupEnum.SIMPLE, AssociationGroupEnum.LESSON));
        // VOCAB appears in no other set, so it can only be the right side of a VOCABLST. VOCABLST
        // is in turn accepted by COURSE_NODE, LESSON, LSNBLADE and both TASKTMPL groups.
        rules.put(AssociationGroupEnum.VOCABLST, asSet(AssociationGroupEnum.VOCAB));
        // LESSON => PERSON, INSTITUT, SIMPLE, TUPLE, VOCABLST, TASKTMPL
        rules.put(AssociationGroupEnum.LESSON, asSet(
            AssociationGroupEnum.PERSON_ROOT, AssociationGroupEnum.PERSON_NODE,
            AssociationGroupEnum.INSTITUT_ROOT, AssociationGroupEnum.INSTITUT_NODE,
            AssociationGroupEnum.SIMPLE, AssociationGroupEnum.TUPLE, AssociationGroupEnum.VOCABLST, AssociationGroupEnum.TASKTMPL_ROOT
        ));
        // Unlike LESSON, LSNBLADE does not accept TASKTMPL_ROOT. The two TASKTMPL entries below
        // use this same set.
        rules.put(AssociationGroupEnum.LSNBLADE, asSet(
            AssociationGroupEnum.PERSON_ROOT, AssociationGroupEnum.PERSON_NODE,
            AssociationGroupEnum.INSTITUT_ROOT, AssociationGroupEnum.INSTITUT_NODE,
            AssociationGroupEnum.SIMPLE, AssociationGroupEnum.TUPLE, AssociationGroupEnum.VOCABLST
        ));
        rules.put(AssociationGroupEnum.TASKTMPL_ROOT, asSet(
            AssociationGroupEnum.PERSON_ROOT, AssociationGroupEnum.PERSON_NODE,
            AssociationGroupEnum.INSTITUT_ROOT, AssociationGroupEnum.INSTITUT_NODE,
            AssociationGroupEnum.SIMPLE, AssociationGroupEnum.TUPLE, AssociationGroupEnum.VOCABLST
        ));
        rules.put(AssociationGroupEnum.TASKTMPL_CHILD, asSet(
            AssociationGroupEnum.PERSON_ROOT, AssociationGroupEnum.PERSON_NODE,
            AssociationGroupEnum.INSTITUT_ROOT, AssociationGroupEnum.INSTITUT_NODE,
            AssociationGroupEnum.SIMPLE, AssociationGroupEnum.TUPLE, AssociationGroupEnum.VOCABLST
        ));
        // TUPLE is accepted by the course, concept, LPLAN, lesson, blade and task template groups,
        // and it accepts only SIMPLE.
        rules.put(AssociationGroupEnum.TUPLE, asSet(AssociationGroupEnum.SIMPLE));
    }

    /**
     * Returns a new HashSet on each call, so every key gets its own set. Repeated arguments
     * collapse into one entry.
     */
    private Set<AssociationGroupEnum> asSet(final AssociationGroupEnum... associationEnums) {
        return new HashSet<AssociationGroupEnum>(Arrays.asList(associationEnums));
    }

    public boolean canAssociateInstance(final AssociationGroupEnum left, final AssociationGroupEnum right) {
        final Set<AssociationGroupEnum> rightSideSet = rules.get(left);
        // A null left finds no set in the HashMap, and isMobileAssociation rejects nulls, so a
        // null argument yields false rather than an exception.
        return (null != rightSideSet && rightSideSet.contains(right)) || isMobileAssociation(left, right);
    }

    /**
     * This compares assetType strings rather than constants. A group with a null assetType, such
     * as SIMPLE, never satisfies it on either side.
     */
    private boolean isMobileAssociation(final AssociationGroupEnum left, final AssociationGroupEnum right) {
        return null != left && null != right
            ? "MOB_BOOK".equals(right.assetType) && ("DOC".equals(left.assetType) || "EBOOK".equals(left.assetType) || "COMPOUND".equals(left.assetType) || "LVL_RDR".equals(left.assetType))
            : false;
    }

}
