package com.brarolix.cm_common;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;
import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedResource;

/**
 * exposes thumbnailer info as a jmx bean and loads mime-types
 */
@ManagedResource(objectName = "mgh.cm_common:name=Thumbnailer")
public class ThumbnailerInfo extends MimeTypeInfo implements InitializingBean {
  private String thumbnailers;
  @ManagedAttribute
  public String getThumbnailers() { return thumbnailers; }
  @ManagedAttribute // REVIEW: really, should not have a setter... supposedly, getter gives you a definition
  public void setThumbnailers(String s) throws IOException {
    thumbnailers = s;
    // Before the first load thumbTypes is null, so a setter call during wiring defers parsing to
    // afterPropertiesSet.
    if (thumbTypes != null) readThumbnailers();
  }
  
  public ThumbnailerInfo(Resource r) { super(r); }

  public void afterPropertiesSet() throws IOException {
    // Without a thumbnailers value nothing is loaded and lookups throw NullPointerException.
    if (thumbnailers != null) readThumbnailers(); // NOTE: also needed in case setter triggered before properties are injected
  }

  /**
   *  Loads mime-types and thumbnail mappings
   */
  public void readThumbnailers() throws IOException {
    // Both maps are replaced on every reload, so changing thumbnailers over JMX rebuilds them from
    // the file.
    mimeTypes = new HashMap<String, String[]>();
    thumbTypes = new HashMap<String, String>(); 
    Map<String, String> readThumbTypes = new HashMap<String, String>();
    readMimeFile(readThumbTypes);
    // "NONE" anywhere in the string leaves thumbTypes empty, even the link type; the check is a
    // substring search, so names containing it match too.
    if (thumbnailers.indexOf("NONE") >= 0) return;
    
    // THINK: check if thumbnailer exists on disk? but then, what's the point... may not be installed yet
    Set<String> notInstalled = new HashSet<String>();
    for (Map.Entry<String, String> entry: readThumbTypes.entrySet()) {
      String thumbType = entry.getValue();
      if (thumbType == null) continue;
      // Plain substring matching: "ALL" also matches "_ALL_", and a type name inside a longer word
      // counts as installed.
      if (thumbnailers.indexOf(thumbType) >= 0 || thumbnailers.indexOf("ALL") >= 0)
        thumbTypes.put(entry.getKey(), thumbType);
      else if (!notInstalled.contains(thumbType)) {
        LOG.warn(" !!!! Thumbnailer for type " + thumbType + " is not installed.");
        notInstalled.add(thumbType);
      }
    }
    
    // link icon is a free-standing feature
    String linkThumbType = MediaTypeEnum.LNK.name();
    // A blank value enables only the link thumbnail, while thumbTypes from the file stay empty.
    if (StringUtils.isBlank(thumbnailers) || thumbnailers.indexOf("_ALL_") >= 0 || thumbnailers.indexOf(linkThumbType) >= 0)
      thumbTypes.put("lnk", linkThumbType); 
  }
}
