package com.brarolix.cm_common;

import com.brarolix.mt.commons.util.VersionFromMaven;

import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedResource;

/**
 * Makes version available as JMX bean.
 * Thus we know running as a part of which version
 */
@ManagedResource(objectName = "mgh.cmr:name=Version")
public class Version implements InitializingBean {
  private String version;

  @ManagedAttribute
  public String getVersion() { return version; }

  public void afterPropertiesSet() {
    // The version is read once at startup; the JMX attribute never changes afterwards.
    version = VersionFromMaven.getVersion("cmr-api");
    LogFactory.getLog(getClass()).info("Running CMR API version " + getVersion());
  }
}
