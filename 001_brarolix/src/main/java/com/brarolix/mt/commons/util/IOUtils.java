package com.brarolix.mt.commons.util;

import java.io.File;

/**
 * File helpers.
 */
public class IOUtils {

	/**
	 * @return true if the path is an existing, readable regular file, and writable too when asked
	 */
	public static boolean isValidFile(String path, boolean writable) {
		if (path == null)
			return false;
		File file = new File(path);
		// Directories and missing paths give false. Write access is checked only when writable is
		// true.
		return file.isFile() && file.canRead() && (!writable || file.canWrite());
	}
}
