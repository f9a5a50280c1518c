package com.brarolix.cm_common;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;

/**
 * Maintains info about recognized mime-types
 */
public class MimeTypeInfo {
  /**
   * Keyed by lower-cased extension on lookup, but stored with the extension exactly as written in
   * the file; a mixed-case entry is never found.
   */
  protected Map<String, String[]> mimeTypes;
  protected Map<String, String> thumbTypes;
  protected Resource mimeXrefFile; 
  
  protected final Log LOG = LogFactory.getLog(getClass());
  
  public MimeTypeInfo(Resource r) { mimeXrefFile = r; }

  /**
   * retrieves a mime-type based on file-extension
   */
  public String[] getMimeType(String ext) {
    // Throws NullPointerException if the map has not been loaded yet or ext is null; returns null
    // for an unknown extension.
    return mimeTypes.get(ext.toLowerCase());
  }

  /**
   * retrieves the thumbnailer type for a particular file-extension
   */
  public String getThumbType(String ext) {
    return thumbTypes.get(ext.toLowerCase());
  }

  /**
   * gets the entire mime-types map
   */
  public Map<String, String[]> getMimeTypes() { return mimeTypes; }

  /**
   * the various recogized thumbnailer types
   */
  public enum MediaTypeEnum {
    IMG("*"),
    VID("png"),
    PDF("png"),
    SWF("jpg"),
    LNK("jpg"),
    DOC("jpg"),
    HTM("jpg")
    ;
    private String ext;
    MediaTypeEnum(String extStr) { ext = extStr; }
    public String getExt() { return ext; }
  }

  /**
   * Parses the 'mime-types' file and loads a mime-type map and thumbnailer type map
   * @param mediaTypes if null, then thumbnailer type map is not generated and only mime-types 
   *        are parsed
   * @throws IOException
   */
  public void readMimeFile(Map<String, String> mediaTypes) throws IOException {
    LOG.info("Loading mime types and media types data from " + mimeXrefFile);
    // The reader is closed only after a full read; an exception while reading leaves the stream
    // open.
    LineNumberReader reader = new LineNumberReader(new InputStreamReader(mimeXrefFile.getInputStream()));
    String line = null;
    while ((line = reader.readLine()) != null) {
      if (line.isEmpty() || line.startsWith("#")) continue; // empty or comment line
      String[] tokens = StringUtils.split(line); // whitespace-separated
      if (tokens.length < 2) continue; // invalid line; both file-extension and mime-type are required

      putMimeType(mimeTypes, tokens[0], tokens[1]);
      
      if (mediaTypes == null) continue; // do not need thumbnail types now
      
      MediaTypeEnum mediaTypeEnum = null;
      // A third token is optional; without it, or with a name that is not a MediaTypeEnum
      // constant, the line still contributes its mime-type but no thumbnailer type.
      if (tokens.length > 2) try {
        mediaTypeEnum = MediaTypeEnum.valueOf(tokens[2]);
      } catch (IllegalArgumentException iae) {
        LOG.error("!!! INITIALIZATION ERROR: No media type " + tokens[2]);
        // do not propagate exception; skip thumbnailer since one is not present in the config
      }
      String mediaType = mediaTypeEnum != null ? tokens[2] : null;
      if (mediaType == null) continue;
      
      // A later line for the same extension overwrites the earlier thumbnailer type, while
      // mime-types accumulate.
      mediaTypes.put(tokens[0], mediaType);
    }
    reader.close();
  }

  /**
   * A map is filled up with mime-types, where potentially more than one mime-type can map
   * to a single file-extension
   */
  private static void putMimeType(Map<String, String[]> mimeTypes, String key, String value) {
    String[] array = mimeTypes.get(key);
    // ArrayUtils.add creates a new array (from null on first use), so duplicates are kept in file
    // order, e.g. "doc a" then "doc b" gives [a, b].
    mimeTypes.put(key, (String[]) ArrayUtils.add(array, value));
  }
}
