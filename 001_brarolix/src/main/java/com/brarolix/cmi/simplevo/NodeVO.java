/*
 * Mutable bean that carries one table-of-contents node as plain values. Children nest through the
 * children list, and parentId points back up by id. Equality and hash code come from BaseVO's
 * reflection over every field, so two nodes are equal only when their whole subtrees and attribute
 * maps match.
 */
package com.brarolix.cmi.simplevo;

import com.brarolix.mt.commons.vo.BaseVO;

import java.util.List;
import java.util.Map;

/**
 * Simple form of a TOC node: the type is the NodeTypeEnum name, the parent is reduced to its id
 * (-1 for none) and the attributes to a map of attribute name to values.
 */
public class NodeVO extends BaseVO {
    private static final long serialVersionUID = 1L;

    private long id;
    private String type;
    private String name;
    private String title;
    private int sequence;
    private boolean sco;
    /**
     * Starts at -1, meaning no parent, so a root node needs no setter call.
     */
    private long parentId = -1;
    private List<NodeVO> children;
    /**
     * Each attribute name maps to a list because one attribute may hold several values; null until
     * set.
     */
    private Map<String, List<Object>> attrMap;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean isSco() {
        return sco;
    }

    public void setSco(boolean sco) {
        this.sco = sco;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public List<NodeVO> getChildren() {
        return children;
    }

    public void setChildren(List<NodeVO> children) {
        this.children = children;
    }

    public Map<String, List<Object>> getAttrMap() {
        return attrMap;
    }

    public void setAttrMap(Map<String, List<Object>> attrMap) {
        this.attrMap = attrMap;
    }
}
