/*
 * Checks the association rules: which asset types may be linked, in which direction and with which
 * association type. It also checks how being a course root changes a match, how association types
 * map to and from their database codes, and how type names fall into association groups. Building
 * a rule set must refuse duplicates and an empty list. The shared test data is loaded once before
 * the tests, since AssocRuleSet.get and AssetType.getInstance are read after it.
 */
package com.brarolix.cmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brarolix.cm_common.CMRTestData;
import com.brarolix.cmr.AssocRuleSet.Restriction;
import com.brarolix.cmr.AssocRuleSet.Rule;
import com.brarolix.cmr.colorado.AssociationGroupEnum;
import com.brarolix.cmr.colorado.AssociationRules;
import com.brarolix.cmr.colorado.AssociationTypeEnum;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;

import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Association rules.
 */
public class AssocRuleSetTest {

    @BeforeClass
    public static void loadData() {
        CMRTestData.load();
    }

    /**
     * A fresh asset of the named type; the id only has to differ between the assets of one test.
     */
    private static Asset asset(long id, String type) {
        return new Asset(id, AssetType.getInstance(type));
    }

    @Test
    public void rulesDecideWhatMayBeAssociated() {
        AssocRuleSet rules = AssocRuleSet.get();
        Asset course = asset(1, "N_COURSE");
        Asset image = asset(2, "IMG");
        // A root course may take an image with the default association but not as FEATURED, and
        // the rule is one way: image to course finds no match.
        assertTrue(rules.hasMatchingRule(course, image));
        assertFalse(rules.hasMatchingRule(course, image, AssociationTypeEnum.FEATURED));
        assertFalse(rules.hasMatchingRule(image, course));
        // the rule holds for a root course only
        asset(3, "N_COURSE").addChild(course);
        assertFalse(rules.hasMatchingRule(course, image));
        // fromDB of F gives FEATURED, as the next line checks, so a concept may feature a link; an
        // unknown code such as X gives null rather than throwing.
        assertTrue(rules.hasMatchingRule(asset(4, "N_CONCPT"), asset(5, "LINK"), AssociationTypeEnum.fromDB("F")));
        assertEquals("F", AssociationTypeEnum.FEATURED.toDB());
        assertNull(AssociationTypeEnum.fromDB("X"));

        // The flag is passed with the type name; with true the course falls into COURSE_ROOT, and
        // a name outside every group, such as ANY, gives NOT_SUPPORTED rather than null.
        AssociationGroupEnum courseRoot = AssociationGroupEnum.getAssociationGroup("N_COURSE", true);
        AssociationGroupEnum simple = AssociationGroupEnum.getAssociationGroup("IMG", false);
        assertSame(AssociationGroupEnum.COURSE_ROOT, courseRoot);
        assertSame(AssociationGroupEnum.SIMPLE, simple);
        assertSame(AssociationGroupEnum.NOT_SUPPORTED, AssociationGroupEnum.getAssociationGroup("ANY", false));
        // canAssociate is directional like the rules above: course root to simple is allowed, the
        // reverse is not, and a course node may not take a VOCABSET.
        assertTrue(AssociationRules.canAssociate(courseRoot, simple));
        assertFalse(AssociationRules.canAssociate(simple, courseRoot));
        assertFalse(AssociationRules.canAssociate(AssociationGroupEnum.COURSE_NODE, AssociationGroupEnum.VOCABSET));
    }

    @Test
    public void ruleSetRefusesDuplicateRules() {
        AssetType course = AssetType.getInstance("N_COURSE");
        AssetType image = AssetType.getInstance("IMG");
        // A rule with a null restriction set; the second rule differs only by a restriction and
        // still counts as a duplicate, so the test expects rules to be told apart by the two types
        // and the association type alone.
        Rule rule = new Rule(1, course, image, AssociationTypeEnum.NORMAL, null);
        try {
            new AssocRuleSet(Arrays.asList(rule, new Rule(2, course, image, AssociationTypeEnum.NORMAL,
                    Collections.singleton(new Restriction(Restriction.Kind.ASSOC_ASSET_ROOT_FLAG, "Y")))));
            fail("two rules for the same types were accepted");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Duplicate rule"));
        }
        AssocRuleSet rules = new AssocRuleSet(Arrays.asList(rule,
                new Rule(2, course, image, AssociationTypeEnum.FEATURED, null)));
        // Changing only the association type makes a distinct rule, and getRule returns the very
        // instance passed in.
        assertEquals(2, rules.allRules().size());
        assertSame(rule, rules.getRule(course, image, AssociationTypeEnum.NORMAL));
        try {
            // An empty list is refused too; its message is not checked.
            new AssocRuleSet(Collections.<Rule>emptyList());
            fail("an empty rule set was accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
