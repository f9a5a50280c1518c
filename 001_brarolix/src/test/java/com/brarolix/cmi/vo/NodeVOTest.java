/*
 * Builds a small TOC tree and checks walking it, searching it by expressions, converting it to and
 * from a simple form, bean-style property access, and period and timestamp handling. Node
 * attributes need the node definitions that CMRTestData loads before the tests run.
 */
package com.brarolix.cmi.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brarolix.cm_common.CMRTestData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * TOC nodes.
 */
public class NodeVOTest {

    @BeforeClass
    public static void loadData() {
        CMRTestData.load();
    }

    /**
     * The fourth argument is the sequence, set to the id, which the expressions test as
     * "sequence"; the third flag stays false, so these nodes are not SCOs.
     */
    private static NodeVO node(long id, NodeTypeEnum type, String name, NodeVO parent) {
        NodeVO node = new NodeVO(id, type, false, (int) id);
        node.setName(name);
        if (parent != null) {
            parent.addChild(node);
        }
        return node;
    }

    /**
     * Iterating a node visits the node itself and then its descendants in pre-order, as the id
     * lists show.
     */
    private static List<Long> ids(Iterable<NodeVO> nodes) {
        List<Long> ids = new ArrayList<Long>();
        for (NodeVO node : nodes) {
            ids.add(node.getId());
        }
        return ids;
    }

    @Test
    public void tocTreeIsWalkedMatchedAndConverted() throws Exception {
        NodeVO pkg = node(1, NodeTypeEnum.PACKAGE, "course", null);
        pkg.setAttribute("DEF_ORG_NAME", "main");
        node(2, NodeTypeEnum.ORGANIZATION, "other", pkg);
        NodeVO org = node(3, NodeTypeEnum.ORGANIZATION, "main", pkg);
        // Built with the third flag true, item1 is the only SCO in the tree.
        NodeVO item1 = new NodeVO(4, NodeTypeEnum.ITEM, true, 4);
        org.addChild(item1);
        item1.getAttrMap().addAttribute("DIFFICULTY", "2");
        NodeVO item2 = node(5, NodeTypeEnum.ITEM, "Lesson 2", org);
        NodeVO page = node(6, NodeTypeEnum.PAGE, "page", item2);

        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L), ids(pkg));
        // The package's DEF_ORG_NAME "main" picks organization 3, not its earlier sibling 2.
        assertSame(org, NodeVO.getDefaultOrg(pkg));
        assertSame(item2, item1.getNextSibling());
        // Levels start at 1 for the root: package 1, organization 2, item 3, page 4.
        assertEquals(4, page.getLevel());
        assertSame(page, pkg.findChild(6));
        assertSame(item2, pkg.findChild("Lesson 2"));
        assertSame(item1, item1.getFirstScoAsc());
        // Searching upward, item1 finds itself; page's ancestors item2, org and pkg are not SCOs,
        // so it finds none.
        assertNull(page.getFirstScoAsc());

        assertEquals(Arrays.asList(4L, 5L), ids(pkg.getMatchingNodesDesc("type.name == 'ITEM'")));
        // Ascending matches start at the nearest ancestor; page has no children, so it is left
        // out.
        assertEquals(Arrays.asList(5L, 3L, 1L), ids(page.getMatchingNodesAsc("childrenCount > 0")));
        // Page has sequence 6 and fails, so its parent item2, with sequence 5, is the first match.
        assertSame(item2, page.getFirstMatchingNodeAsc("sequence < 6"));
        assertSame(org, pkg.getFirstMatchingNodeDesc("name == 'main'"));

        // The round trip keeps the subtree from org down, the parent id, the attribute values as
        // strings and the SCO flag.
        NodeVO back = NodeVO.fromSimple(org.toSimple());
        assertEquals(Arrays.asList(3L, 4L, 5L, 6L), ids(back));
        assertEquals(1L, back.getParent().getId());
        assertEquals(Arrays.asList("2"), back.findChild(4).getAttribute("DIFFICULTY").getValues());
        assertTrue(back.findChild(4).isSco());

        CmiBeanHelper beans = CmiBeanHelper.getInstance();
        beans.set(item1, "title", "Lesson 1", false);
        // The path indexes org's first child, item1, whose title was just set.
        assertEquals("Lesson 1", beans.get(org, "childNode.0.title", false));
        assertEquals("ITEM", beans.get(item1, "type", false));
        // An empty string is stored as no name.
        beans.set(item1, "name", "", false);
        assertNull(item1.getName());

        DateTimeHelper dates = DateTimeHelper.getInstance();
        // PT1H30M is 5400 seconds, returned with three decimal places.
        assertEquals(new BigDecimal("5400.000"), dates.convertPeriod(dates.parsePeriod("PT1H30M")));
        assertEquals("PT1H30M", dates.formatPeriod(dates.parsePeriod(new BigDecimal("5400"))));
        // A UTC timestamp parses to the same instant and survives a format and parse round trip.
        DateTime start = dates.parseDateTime("2026-03-01T10:15:00Z");
        assertEquals(new DateTime(2026, 3, 1, 10, 15, DateTimeZone.UTC).getMillis(), start.getMillis());
        assertEquals(start, dates.parseDateTime(dates.formatDateTime(start)));
    }

    @Test
    public void onlyATrueExpressionMatches() {
        NodeVO item = node(7, NodeTypeEnum.ITEM, "Lesson", null);
        // sequence is 7 because node sets it to the id.
        assertTrue(item.matchesOgnl("name.startsWith('Les') && sequence == 7"));
        assertEquals(Collections.emptyList(), item.getMatchingNodesDesc("name == 'Unit'"));
        // a value other than true, a failing and a malformed expression match nothing
        assertEquals(Collections.emptyList(), item.getMatchingNodesDesc("name"));
        // title was never set on this node.
        assertEquals(Collections.emptyList(), item.getMatchingNodesDesc("title.length() > 0"));
        assertEquals(Collections.emptyList(), item.getMatchingNodesDesc("name =="));
    }
}
