package com.brarolix.mt.commons.util;

import java.net.URL;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;

/**
 * Text helpers.
 */
public class TextUtil {

	/**
	 * @return the text with each line break (CR, LF or CRLF) replaced by a space; null for null
	 */
	public static String replaceNewLines(String text) {
		// CRLF is listed first, so it becomes one space instead of two.
		return text == null ? null : text.replaceAll("\r\n|\r|\n", " ");
	}

	/**
	 * @return the extension of a file name or URL without the dot, or "" if none
	 */
	public static String getFileExtension(String fileName) {
		// The query string is cut first, so a/b.pdf?x=1.2 gives pdf. A null name gives an empty
		// string.
		return StringUtils.defaultString(FilenameUtils.getExtension(StringUtils.substringBefore(fileName, "?")));
	}

	/**
	 * @return the last segment of a path or URL
	 */
	public static String getFileName(String path) {
		return FilenameUtils.getName(path);
	}

	/**
	 * @return the camel case name of an attribute name, e.g. SECURE_URL gives secureUrl
	 */
	public static String getCamelCaseName(String name) {
		// For SECURE_URL, capitalizeFully gives Secure_Url, removing the underscore gives
		// SecureUrl, and uncapitalize gives secureUrl.
		String words = WordUtils.capitalizeFully(name, new char[] { '_' }).replace("_", "");
		return StringUtils.uncapitalize(words);
	}

	/**
	 * @return the path ending in a slash; null for null
	 */
	public static String fixTrailingSlash(String path) {
		return path == null || path.endsWith("/") ? path : path + "/";
	}

	/**
	 * @return the part of the URL's path after the given folder and its slash
	 */
	public static String stripTailOfFolder(URL url, String folder) {
		// Gives an empty string when the folder and its slash do not occur in the path.
		return StringUtils.substringAfter(url.getPath(), folder + "/");
	}

	/**
	 * @return the text with each non-ASCII character written as a numeric HTML entity
	 */
	public static String escapeUnicodeForHTML(String text) {
		if (text == null)
			return null;
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 128) {
				sb.append(c);
			} else {
				// The full code point is used, so a surrogate pair becomes a single entity.
				int codePoint = text.codePointAt(i);
				sb.append("&#").append(codePoint).append(';');
				// A character above U+FFFF takes two chars; this skips the second, which is
				// already written.
				i += Character.charCount(codePoint) - 1;
			}
		}
		return sb.toString();
	}
}
