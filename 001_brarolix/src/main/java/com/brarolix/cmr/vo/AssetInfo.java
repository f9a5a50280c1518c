/*
 * Serializable contract exposing an asset's numeric id, type and ext, each with a getter and
 * setter.
 */
package com.brarolix.cmr.vo;

import java.io.Serializable;

public interface AssetInfo extends Serializable {

    public long getId();
    public void setId(long id);
    
    public String getType();
    public void setType(String type);

    public String getExt();
    public void setExt(String ext);
}
