package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.BaseVOWithID;
import com.brarolix.mt.commons.vo.Traversable;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Base class for sequence value objects holding child entries.
 */
public abstract class BaseSequenceVO extends BaseVOWithID implements Traversable {

    private static final long serialVersionUID = 1L;

    private String title;
    /** Implicitly set to NODE_MD type. */
    private Asset metaData;

    /**
     * metaData stays null until the first setMetaDataAttr or setMetaData call.
     */
    public BaseSequenceVO(long id, String title) {
        super(id);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMetaDataAttr(String attrName) {
        return metaData != null ? metaData.getAttrVal(attrName) : null;
    }

    /**
     * The first write creates a NODE_MD asset, so reads before any write return null.
     */
    public void setMetaDataAttr(String attrName, String attrValue) {
        if (metaData == null) {
            metaData = new Asset(AssetType.getInstance("NODE_MD"));
        }
        metaData.setAttribute(attrName, attrValue);
    }

    public Asset getMetaData() {
        return metaData;
    }

    public void setMetaData(Asset metaData) {
        this.metaData = metaData;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).
                append("id", id).
                append("title", title).
                toString();
    }


    /**
     * @return child-entries (vs. descendants)
     */
    protected abstract List<SequenceEntryVO> children();

    /**
     * @return <code>true</code> if the child was removed (will happen if the
     * child is an immediate child of the parent).
     */
    public boolean removeChild(SequenceEntryVO child) {
        return children().remove(child);
    }

    /**
     * Only this method checks children() for null; the other child accessors assume a non-null
     * list.
     */
    public boolean hasChildren() {
        return children() != null && !children().isEmpty();
    }

    public SequenceEntryVO firstChild() {
        return children().isEmpty() ? null : children().get(0);
    }

    /** @see Traversable#getFirstChild() */
    public SequenceEntryVO getFirstChild() {
        return firstChild();
    }

    /** @return child-entries (vs. descendants) */
    public List<SequenceEntryVO> getChildEntries() {
        // A read-only view, not a copy: later changes made through removeChild still show through.
        return Collections.unmodifiableList(children());
    }

    /** @see Traversable#getChild(int) */
    @Override
    public SequenceEntryVO getChild(int i) {
        return children().get(i);
    }

    /** @see Traversable#getChildren() */
    public Iterator<? extends Traversable> getChildren() {
        return children().iterator();
    }

    /**
     * Return the number of immediate children;
     * children of child sequences are not counted.
     */
    public int getChildrenCount() {
        return children().size();
    }

    /**
     * Recursively searches this entry and its children looking for
     * the sequence entry with given id.
     */
    public SequenceEntryVO findById(long id) {
        // The sequence itself can only match if it is an entry; the search is depth-first, so the
        // first match in child order is returned.
        if (this instanceof SequenceEntryVO && this.id == id) {
            return (SequenceEntryVO) this;
        }

        for (SequenceEntryVO child : children()) {
            SequenceEntryVO res = child.findById(id);
            if (res != null) return res;
        }
        return null;
    }

}
