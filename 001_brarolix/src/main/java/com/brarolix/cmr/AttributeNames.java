/*
 * Defines string keys for asset attributes as public constants, so code that reads or writes an
 * attribute shares one spelling instead of repeating literals. Almost every value is identical to
 * its field name, and the few that differ are noted where they appear. The eight keys whose names
 * start with UNREG_ are also collected in the unregAttributes array near the end. The class cannot
 * be instantiated, so it is used only through its static members.
 */
package com.brarolix.cmr;

/**
 * Holds only constants and a private constructor, and everything is reached statically; for
 * example, AttributeNames.TITLE evaluates to the string TITLE.
 */
public class AttributeNames {
  /**
   * Each of these is a compile-time constant, so any class that references a field gets the string
   * copied into its own bytecode. Changing a value here takes effect in those classes only after
   * they are recompiled too.
   */
  public static final String BASE_URL = "BASE_URL";
  public static final String EXT = "EXT";
  public static final String PATH = "PATH";
  public static final String URL = "URL";
  public static final String SECURE_URL = "SECURE_URL";
  public static final String SECURE_ID = "SECURE_ID";

  /**
   * ADDNL_MEDIA is spelled differently from UNREG_ADDN_MEDIA further down. As strings the two are
   * unequal, so they act as separate keys.
   */
  public static final String ADDNL_MEDIA = "ADDNL_MEDIA";

  public static final String ENTRY_POINT = "ENTRY_POINT";

  public static final String TITLE = "TITLE";
  public static final String ALT_TITLE = "ALT_TITLE";
  public static final String DESCRIPTION = "DESCRIPTION";
  public static final String DOWNLOADABLE = "DOWNLOADABLE";
  public static final String GRADE_LEVEL = "GRADE_LEVEL";
  public static final String LOCALE = "LOCALE";

  public static final String ASSET_CATEGORY = "ASSET_CATEGORY";
  public static final String TARGET_AUDIENCE = "TARGET_AUDIENCE";

  public static final String GROUP = "GROUP";
  public static final String CREDITS = "CREDITS";

  public static final String THESAURUS_ID = "THESAURUS_ID";

  public static final String SIZE = "SIZE";
  public static final String DURATION = "DURATION";
  public static final String THUMB_EXISTS = "THUMB_EXISTS";
  public static final String THUMB_EXTENSION = "THUMB_EXTENSION";

  public static final String ISBN = "ISBN";
  public static final String MHID = "MHID";

  public static final String COPYRIGHT_YEAR = "COPYRIGHT_YEAR";
  public static final String NODE_TYPE = "NODE_TYPE";
  /**
   * SSH_NODE_TYPE is a key of its own beside NODE_TYPE above. The strings are unequal, so the two
   * never stand for one another.
   */
  public static final String SSH_NODE_TYPE = "SSH_NODE_TYPE";

  public static final String SCORE = "SCORE";

  public static final String FULL_TEXT_HIT = "FULL_TEXT_HIT";

  public static final String LEVEL = "LEVEL";
  public static final String TEMPLATE = "TEMPLATE";
  public static final String PT_TEXT_SOURCE = "PT_TEXT_SOURCE";

  public static final String TEACHING_PURPOSE = "TEACHING_PURPOSE";
  public static final String TEACHING_LEVEL = "TEACHING_LEVEL";

  public static final String STATUS = "STATUS";
  public static final String SHOW_IN_SEARCH = "SHOW_IN_SEARCH";
  public static final String PUB_DATE = "PUB_DATE";

  public static final String MY_PUBLIC_ID = "MY_PUBLIC_ID";
  public static final String MY_SHADOW_ID = "MY_SHADOW_ID";
  public static final String PARENT_ASSET_ID = "PARENT_ASSET_ID";

  public static final String CONTENT_AREA = "CONTENT_AREA";
  /**
   * SHOW_IN_PORTAL_SEARCH_FLAG is a separate key from SHOW_IN_SEARCH above, and the trailing _FLAG
   * is part of the stored string.
   */
  public static final String SHOW_IN_PORTAL_SEARCH_FLAG = "SHOW_IN_PORTAL_SEARCH_FLAG";

  /**
   * All eight UNREG_ keys declared from here down are listed in unregAttributes near the end of
   * the class, in a different order: concept id, standards, associations, file path, thumb path,
   * validation errors, media item, additional media. A new UNREG_ key is not in that array unless
   * it is added there by hand.
   */
  public static final String UNREG_CONCEPT_ID = "UNREG_CONCEPT_ID";
  public static final String UNREG_ASSOCIATIONS = "UNREG_ASSOCIATIONS";
  public static final String UNREG_STANDARDS = "UNREG_STANDARDS";
  public static final String UNREG_FILE_PATH = "UNREG_FILE_PATH";
  public static final String UNREG_THUMB_PATH = "UNREG_THUMB_PATH";
  public static final String UNREG_MEDIA_ITEM = "UNREG_MEDIA_ITEM";
  public static final String UNREG_VALIDATION_ERRORS = "UNREG_VALIDATION_ERRORS";
  public static final String UNREG_ADDN_MEDIA = "UNREG_ADDN_MEDIA";
  /**
   * MEDIA_ASSET_ID sits right after the UNREG_ block but is not one of those keys, and it does not
   * appear in unregAttributes.
   */
  public static final String MEDIA_ASSET_ID = "MEDIA_ASSET_ID";

  public static final String IMAGE_ASSET_ID = "IMAGE_ASSET_ID";
  public static final String QUESTION_ASSET_ID = "QUESTION_ASSET_ID";

  public static final String VIDEO_ASSET_ID = "VIDEO_ASSET_ID";

  public static final String EN_AUDIO_ASSET_ID = "EN_AUDIO_ASSET_ID";
  public static final String ES_AUDIO_ASSET_ID = "ES_AUDIO_ASSET_ID";

  public static final String EXT_SYSTEM = "EXT_SYSTEM";
  public static final String PRODUCT_CODE = "PRODUCT_CODE";
  public static final String ASSESSMENT_TYPE = "ASSESSMENT_TYPE";
  public static final String SCORING_TYPE = "SCORING_TYPE";

  public static final String EXT_ID = "EXT_ID";
  public static final String USER_ID = "USER_ID";
  public static final String CREATED_DT = "CREATED_DT";
  public static final String LAST_MOD_DT = "LAST_MOD_DT";
  public static final String TASK_ID = "TASK_ID";
  public static final String MGH_ASSET_ID = "MGH_ASSET_ID";
  public static final String PROGRAM_ASSET_ID = "PROGRAM_ASSET_ID";
  public static final String SHARE_CODE = "SHARE_CODE";
  public static final String ORIGINAL_FILE_NAME = "ORIGINAL_FILE_NAME";

  public static final String USER_ROLE = "USER_ROLE";
  public static final String CLASS_ID = "CLASS_ID";

  public static final String COPIED_FROM_ASSET_ID = "COPIED_FROM_ASSET_ID";
  public static final String BROWSER_SETTINGS = "BROWSER_SETTINGS";

  public static final String HEIGHT = "HEIGHT";
  public static final String WIDTH = "WIDTH";

  public static final String OCCUPATION = "OCCUPATION";
  public static final String BIRTH_PLACE = "BIRTH_PLACE";
  public static final String LIFE_SPAN = "LIFE_SPAN";
  public static final String LOCATION = "LOCATION";
  public static final String SORT_NAME = "SORT_NAME";
  /**
   * LAUNCH_PARAM differs from LAUNCH_PARAMS, declared later, only by the final S. Both exist as
   * distinct keys, so the spelling chosen decides which attribute is addressed.
   */
  public static final String LAUNCH_PARAM = "LAUNCH_PARAM";
  public static final String LINKED_ASSET_ID = "LINKED_ASSET_ID";
  public static final String LINK_TYPE = "LINK_TYPE";

  public static final String PASS_USER_INFO = "PASS_USER_INFO";

  public static final String EFFECTIVE_ASSET_TYPE = "EFFECTIVE_ASSET_TYPE";

  public static final String SHOW_ALL_MEDIA = "SHOW_ALL_MEDIA";

  public static final String TARGET_OS = "TARGET_OS";
  public static final String DISPLAY_CREDITS = "DISPLAY_CREDITS";

  public static final String ACCESS_TYPE = "ACCESS_TYPE";
  public static final String CREATOR = "CREATOR";
  public static final String LANG_CODE = "LANG_CODE";
  public static final String PUBLISHER = "PUBLISHER";
  public static final String PRINTING = "PRINTING";

  public static final String NODE_NUMBER = "NODE_NUMBER";

  public static final String STUDENT_BANNER_STYLE = "STUDENT_BANNER_STYLE";

  public static final String TEACHER_BROWSE_MODE = "TEACHER_BROWSE_MODE";
  public static final String AVAIL_TEACHING_LEVELS = "AVAIL_TEACHING_LEVELS";

  public static final String WINDOW_WIDTH = "WINDOW_WIDTH";
  public static final String WINDOW_HEIGHT = "WINDOW_HEIGHT";

  public static final String EN_WORD = "EN_WORD";
  public static final String EN_DEFINITION = "EN_DEFINITION";
  public static final String CLASSIFIER = "CLASSIFIER";
  public static final String EN_PHONETIC = "EN_PHONETIC";
  public static final String ES_WORD = "ES_WORD";
  public static final String ES_DEFINITION = "ES_DEFINITION";
  public static final String ES_PHONETIC = "ES_PHONETIC";

  public static final String LIST_TYPE = "LIST_TYPE";
  public static final String EXTENDED_DEFINITION = "EXTENDED_DEFINITION";
  /**
   * Here the field name and the value disagree: TAGS holds the singular string TAG. Code that
   * writes the literal TAGS instead of using this constant therefore names a different key.
   */
  public static final String TAGS = "TAG";
  public static final String SYNONYM = "SYNONYM";
  public static final String ANSWER = "ANSWER";

  public static final String NAME_PART1 = "NAME_PART1";
  public static final String NAME_PART2 = "NAME_PART2";
  public static final String NAME_PART3 = "NAME_PART3";
  public static final String STRAND = "STRAND";
  public static final String COMPONENT = "COMPONENT";

  public static final String LEXILE = "LEXILE";

  public static final String SHORT_TITLE = "SHORT_TITLE";
  public static final String EXTRA_FLAGS = "EXTRA_FLAGS";

  public static final String BLADE_TYPE = "BLADE_TYPE";
  public static final String EM4_LESSON_TYPE = "EM4_LESSON_TYPE";
  public static final String DAY_NUMBER = "DAY_NUMBER";
  public static final String LESSON_OVERVIEW = "LESSON_OVERVIEW";
  /**
   * EM4_BLADE_TYPE and BLADE_TYPE above are separate keys, since the prefix is part of the stored
   * string.
   */
  public static final String EM4_BLADE_TYPE = "EM4_BLADE_TYPE";
  public static final String TIER = "TIER";
  public static final String LESSON_MATERIALS = "LESSON_MATERIALS";

  public static final String SECTION_TYPE = "SECTION_TYPE";
  public static final String SECTION_SUMMARY = "SECTION_SUMMARY";

  public static final String SECTION_MATERIALS = "SECTION_MATERIALS";

  public static final String ADDITIONAL_MATERIALS = "ADDITIONAL_MATERIALS";

  public static final String TEACHING_GROUP = "TEACHING_GROUP";
  public static final String EVALUATION_TYPE = "EVALUATION_TYPE";

  public static final String GROUP_TYPE = "GROUP_TYPE";
  public static final String PAGE_TYPE = "PAGE_TYPE";
  public static final String TEMPLATE_TYPE = "TEMPLATE_TYPE";
  public static final String SECTION_OVERVIEW = "SECTION_OVERVIEW";

  public static final String LEARNING_SEQ_TYPE = "LEARNING_SEQ_TYPE";
  public static final String LEARNING_SEQ_TITLE = "LEARNING_SEQ_TITLE";
  public static final String EXPIRATION_OFFSET_DAYS = "EXPIRATION_OFFSET_DAYS";
  public static final String TASKTMPL_CATEGORY = "TASKTMPL_CATEGORY";
  public static final String DUE_OFFSET_DAYS = "DUE_OFFSET_DAYS";
  public static final String INSTRUCTIONS = "INSTRUCTIONS";
  /**
   * MGH_DAY_ASSET_ID, MGH_GROUP_ASSET_ID and GROUP_ASSET_ID are three unequal strings and so three
   * separate keys, even though two of them differ only by the MGH_ prefix.
   */
  public static final String MGH_DAY_ASSET_ID = "MGH_DAY_ASSET_ID";
  public static final String GROUP_ASSET_ID = "GROUP_ASSET_ID";
  public static final String MGH_GROUP_ASSET_ID = "MGH_GROUP_ASSET_ID";
  public static final String LESSON_ASSET_ID = "LESSON_ASSET_ID";
  public static final String COPY_SEQ_NO = "COPY_SEQ_NO";

  public static final String AUTHOR = "AUTHOR";
  public static final String COMPREHENSION_SKILL = "COMPREHENSION_SKILL";
  /**
   * The value is the short string DRA rather than the field name, as with GR_LEVEL and RR_LEVEL
   * just below. Where a literal is used instead of the constant, it must be the short form.
   */
  public static final String DRA_BENCHMARK_LEVEL = "DRA";
  public static final String GENRE = "GENRE";
  public static final String GUIDED_READING_LEVEL = "GR_LEVEL";
  public static final String READING_RECOVERY_LEVEL = "RR_LEVEL";
  public static final String TEXT_FEATURE = "TEXT_FEATURE";
  public static final String THEME = "THEME";

  public static final String TEXT_EVALUATOR = "TEXT_EVALUATOR";

  public static final String SUBTYPE = "SUBTYPE";

  public static final String NATIVE_PLAYBACK = "NATIVE_PLAYBACK";

  public static final String MEDIA_HASH = "MEDIA_HASH";

  public static final String IWB_STATUS = "IWB_STATUS";

  /**
   * ORIGINAL_ASSET_ID, ORIGINAL_CONTAINER_ASSET_ID and COPIED_FROM_ASSET_ID above are three
   * distinct keys, each holding its own value.
   */
  public static final String ORIGINAL_ASSET_ID = "ORIGINAL_ASSET_ID";
  public static final String ORIGINAL_CONTAINER_ASSET_ID = "ORIGINAL_CONTAINER_ASSET_ID";

  public static final String ORIGINAL_ASSET_TYPE = "ORIGINAL_ASSET_TYPE";
  public static final String PAGE_NUM = "PAGE_NUM";
  public static final String SLIDE_ID = "SLIDE_ID";

  public static final String LAUNCH_PARAMS = "LAUNCH_PARAMS";

  public static final String UUID = "UUID";

  // Attribute for maintaining Content Authoring Tool type
  public static final String ETOOL_TYPE = "ETOOL_TYPE";
  public static final String ETOOL_URL = "ETOOL_URL";

  public static final String STATE_NUM = "STATE_NUM";
  public static final String STATE_CODE = "STATE_CODE";

  public static final String SUBJECT_AREA = "SUBJECT_AREA";
  public static final String YEAR = "YEAR";
  public static final String STEM = "STEM";

  // Reference id from the Common Core standard library
  public static final String CC_REF_ID = "CC_REF_ID";

  public static final String ASSOC_ASSET_ID = "ASSOC_ASSET_ID";
  public static final String TUPLE_TYPE = "TUPLE_TYPE";

  public static final String AUTO_LAUNCHABLE = "AUTO_LAUNCHABLE";

  public static final String ROOT_NODE_ID = "ROOT_NODE_ID";
  @Deprecated
  public static final String ROOT_NODE_TITLE = "ROOT_NODE_TITLE";
  @Deprecated
  public static final String ROOT_NODE_COPYRIGHT_YEAR = "ROOT_NODE_COPYRIGHT_YEAR";

  // Attributes of assets that are not yet registered
  public static final String[] unregAttributes =
      { UNREG_CONCEPT_ID, UNREG_STANDARDS, UNREG_ASSOCIATIONS, UNREG_FILE_PATH, UNREG_THUMB_PATH, UNREG_VALIDATION_ERRORS,
          UNREG_MEDIA_ITEM, UNREG_ADDN_MEDIA };

  /** The key of the unique ID associated to an asset in the assembler. */
  public static final String AB_ID = "AB_ID";

  /**
   * A private constructor stops other classes from creating an instance. Because it is the only
   * constructor, no class outside this one can extend the class either, since a subclass
   * constructor would have to call it.
   */
  private AttributeNames() {
  }

}
