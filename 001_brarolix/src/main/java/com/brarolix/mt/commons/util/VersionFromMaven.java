package com.brarolix.mt.commons.util;

import java.io.InputStream;
import java.util.Properties;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Reads an artifact's version from the Maven metadata of the jars on the class path.
 */
public class VersionFromMaven {

	/**
	 * @return the version of the artifact, or null if its metadata is not on the class path
	 */
	public static String getVersion(String artifactId) {
		try {
			// classpath* searches every jar, and the wildcard matches any group id.
			Resource[] resources = new PathMatchingResourcePatternResolver()
					.getResources("classpath*:META-INF/maven/*/" + artifactId + "/pom.properties");
			for (Resource resource : resources) {
				Properties props = new Properties();
				InputStream in = resource.getInputStream();
				try {
					props.load(in);
				} finally {
					// The stream is closed even when load fails.
					in.close();
				}
				// Returns from the first match found, so the resolver's order decides when several
				// groups hold the artifact. A file without a version key gives null.
				return props.getProperty("version");
			}
		} catch (java.io.IOException e) {
			// no metadata to read: the version is unknown
		}
		return null;
	}
}
