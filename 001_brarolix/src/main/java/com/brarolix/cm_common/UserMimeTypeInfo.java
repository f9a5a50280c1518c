/*
 * Loads the mime-type file once bean properties are set, keeping every valid media type listed in
 * the file as a thumbnailer type without filtering.
 */
package com.brarolix.cm_common;

import java.io.IOException;
import java.util.HashMap;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;

public class UserMimeTypeInfo extends MimeTypeInfo implements InitializingBean {
  public UserMimeTypeInfo(Resource r) { super(r); }

  /**
   * New maps replace the old ones, so each call reloads from scratch.
   */
  public void readMimeTypes() throws IOException {
    mimeTypes = new HashMap<String, String[]>();
    thumbTypes = new HashMap<String, String>(); 
    readMimeFile(thumbTypes);
  }

  public void afterPropertiesSet() throws IOException {
    readMimeTypes();
  }
}
