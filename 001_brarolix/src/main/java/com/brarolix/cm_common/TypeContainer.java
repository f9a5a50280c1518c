/*
 * Holds exactly one of an asset type or a node type, since each constructor sets only one field
 * and asserts it is non-null. The name, equality, hashing, ordering and text form all come from
 * whichever field is set, so callers never see both at once.
 */
package com.brarolix.cm_common;

import com.brarolix.cmi.vo.NodeTypeEnum;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.vo.BaseVO;

import org.springframework.util.Assert;

/**
 * Holds either an asset type or a node type
 */
public class TypeContainer extends BaseVO implements Comparable {
  private static final long serialVersionUID = 1L;
  
  private AssetType asset;
  private NodeTypeEnum node;
  public TypeContainer(AssetType at) { asset = at; Assert.notNull(at, "asset type cannot be null"); }
  public TypeContainer(NodeTypeEnum nte) { node = nte; Assert.notNull(nte, "node type cannot be null"); }
  /**
   * The type name is looked up; an unknown name yields null and the assertion throws
   * IllegalArgumentException, so no half-built holder escapes.
   */
  public TypeContainer(boolean isAsset, String type) { 
    if (isAsset) Assert.notNull(asset = AssetType.getInstance(type), "asset type cannot be null");
    else Assert.notNull(node = NodeTypeEnum.getEnum(type), "node type cannot be null");
  }
  public boolean isAssetInside() { return asset != null; }
  public boolean isNodeInside() { return node != null; }
  public AssetType getAssetType() { return asset; }
  public NodeTypeEnum getNodeType() { return node; }
  public String getName() { return isAssetInside() ? asset.getName() : node.getName(); }

  public boolean equals(Object o) {
    if (!(o instanceof TypeContainer)) return false;
    TypeContainer that = (TypeContainer) o;
    // Only the field this holder has set is compared against the same field of the other holder.
    return isNodeInside() ? this.node.equals(that.node) : this.asset.equals(that.asset);
  }

  public int hashCode() { return isNodeInside() ? node.hashCode() : asset.hashCode(); }

  public String toString() { return (isAssetInside() ? asset : node).toString(); }

  public int compareTo(Object o) {
    TypeContainer that = (TypeContainer) o;
    // The argument must be a TypeContainer, and it is ordered by the kind this holder holds.
    return isNodeInside() ? this.node.compareTo(that.node) : this.asset.compareTo(that.asset);
  }
}
