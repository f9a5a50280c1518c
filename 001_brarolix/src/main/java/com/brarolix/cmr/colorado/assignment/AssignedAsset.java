/*
 * Keeps a reduced copy of an asset: its id, type, name, target asset id and only the attributes
 * whose keys are in a fixed whitelist. It can also be built directly from an id, type, title and
 * access type. Getters read through to that copy. Equality compares ids only, while the hash code
 * is delegated to the wrapped asset.
 */
package com.brarolix.cmr.colorado.assignment;

import com.brarolix.cm_common.Attribute;
import com.brarolix.cmr.colorado.AccessTypeEnum;
import com.brarolix.cmr.colorado.URLTypeEnum;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.vo.BaseVO;
import com.brarolix.mt.commons.vo.HasID;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.util.Assert;

/**
 * Holds a trimmed copy of an asset that keeps only a few attributes. 
 * 
 */
public class AssignedAsset extends BaseVO implements HasID{
  private static final long serialVersionUID = 1L;

  
  /**
   * Filled once by the static block below. The copying constructor drops any source attribute
   * whose key is not in this set.
   */
  private static final Set<String> KEEP_ATTRS = new HashSet<String>();
  
  Asset asset;
  
  static {
    KEEP_ATTRS.add("TITLE");
    KEEP_ATTRS.add("ACCESS_TYPE");
    KEEP_ATTRS.add("SECURE_URL");
    KEEP_ATTRS.add("BASE_URL");
    KEEP_ATTRS.add("EXT_SYSTEM");
    KEEP_ATTRS.add("PRODUCT_CODE");
    
  }
  
  public AssignedAsset(Asset source){
    // Spring's Assert throws IllegalArgumentException on a null source, before any copying starts.
    Assert.notNull(source);
    
    asset = new Asset(source.getId(), source.getType());
    asset.setName(source.getName());
    asset.setTargetAssetId(source.getTargetAssetId());
    
    //Only keep a few Attr's
    
    for(Map.Entry<String, Attribute> e : source.attrMap().entrySet()){
      // Keys must match exactly, since HashSet lookup is case-sensitive; an attribute keyed
      // "title" would be dropped.
      if(KEEP_ATTRS.contains(e.getKey())){
        asset.attrMap().store(e.getValue());
      }
    }
    
  }
  
  
  public AssignedAsset(long id, AssetType type, String title, String accessType){
    asset = new Asset(id,type);
    if(title != null){
      asset.setAttribute("TITLE",title);
    }
    // A null access type falls back to "PUBLIC", so that getAccessType always has a constant name
    // to parse for wrappers built here.
    if(accessType != null){
      asset.setAttribute("ACCESS_TYPE", accessType);
    }else {
      //Don't want to ever have the ACCESS_TYPE field set to null
      asset.setAttribute("ACCESS_TYPE", AccessTypeEnum.PUBLIC.name());
    }
  }
  
  public AssetType getType(){
    return asset.getType();
  }
  
  
  public String getTitle(){
    return getAttrVal("TITLE");
  }
  
  /**
   * The stored string must be the exact name of an AccessTypeEnum constant. If the copied source
   * had no ACCESS_TYPE, valueOf receives null and throws.
   */
  public AccessTypeEnum getAccessType(){
    return AccessTypeEnum.valueOf(getAttrVal("ACCESS_TYPE"));
  }
  
  public String getAttrVal(String attr){
    return asset.getAttrVal(attr);
  }


  public String getURL(URLTypeEnum urlType){
    return asset.getURL(urlType);
  }


  public long getId() {
    return asset.getId();
  }
  public Asset getAsset(){
    return asset;
  }
  @Override
  public boolean equals(Object o) {
    // Two wrappers with the same id are equal even when their types or attributes differ.
    return (o instanceof AssignedAsset) 
    && ((AssignedAsset)o).getId() == getId();
  }
  
  @Override
  public int hashCode() {
    return asset.hashCode();
  }
  
}
