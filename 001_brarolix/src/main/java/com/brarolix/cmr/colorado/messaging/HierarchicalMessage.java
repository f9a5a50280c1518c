package com.brarolix.cmr.colorado.messaging;

import com.brarolix.mt.commons.vo.BaseVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.springframework.util.Assert;

/**
 * A Hierarchical view of a message. Used by the GUI.   
 *
 */
public class HierarchicalMessage extends BaseVO {

  private static final long serialVersionUID = 1L;

  /** the message represented by the VO*/
  public final Message self;
  /** the parent message (reply to)*/
  public final HierarchicalMessage parent;
  /** the list of children messages. */
  private final List<HierarchicalMessage> children = new ArrayList<HierarchicalMessage>();
  
  public HierarchicalMessage(Message self, HierarchicalMessage parent) {
    Assert.notNull(self);
    this.self= self;
    // The parent must be the message that self replies to: self's parent key must equal the
    // parent's key.
    Assert.isTrue(parent == null || ObjectUtils.equals(self.getParentKey(), parent.self.getKey())); // sanity, self must be the parent's child 
    this.parent= parent;
    // Building a child registers it with its parent. Constructing the same message twice adds it
    // to the parent twice.
    if (parent != null) parent.children.add(this);
  }
  
  /**
   * get the wrapped message.
   */
  public Message getSelf() {
    return self;
  }
  
  /**
   * gets the parent message (replies to).
   */
  public HierarchicalMessage getParent() {
    return parent;
  }

  /**
   * The list of children messages replying to this message. 
   */
  public List<HierarchicalMessage> getChildren() {
    // Returns a read-only view. The list still reflects children that are added later.
    return Collections.unmodifiableList(children);
  }

  
  /**
   * {@inheritDoc} 
   */
  @Override
  public boolean equals(Object obj) {
    return this == obj || obj instanceof HierarchicalMessage && self.equals(((HierarchicalMessage)obj).self);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    // Consistent with equals, which compares only the wrapped message.
    return self.hashCode() + 13;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return "HierarchicalMessage<" + self.toString() + ">";
  }

  /** 
   * Pretty prints this message and its children to standard output. 
   */
  public void prettyPrint() {
    System.out.println(prettyString(0));
  }
  
  public String prettyString() {
    return  prettyString(0);
  }
  
  /**
   * Pretty prints this message and its children to a string at the given indent level, with each indent being 4 spaces.
   * 
   * @return
   */
  public String prettyString(int level) {
    // Each level indents by 4 spaces. For example, level 2 starts with 8 spaces.
    final int len= level*4;
    StringBuilder sb= new StringBuilder(len+200);
    for (int i= 0; i<len; ++i) sb.append(' ');
    sb.append("HierarchicalMessage (@").append(Integer.toHexString(System.identityHashCode(this)))
      .append(") key: ").append(self.getKey()).append(", body: ").append(self.getBody()).
      append(", assetIDs: ").append(Arrays.toString(self.getAttachedAssetIDs())).append('\n');
    // Recurses into each child one level deeper, so very deep reply chains deepen the call stack.
    for (HierarchicalMessage m : children) sb.append(m.prettyString(level+1));
    return sb.toString();
  }
  
}
