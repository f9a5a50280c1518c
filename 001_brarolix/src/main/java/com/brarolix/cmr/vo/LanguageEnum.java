/*
 * Lists the languages an attribute can carry and maps each constant to and from its database form.
 * toDB writes the lower-cased constant name, and fromDB turns a stored code back into a constant.
 */
package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.dao.DBAware;
import com.brarolix.mt.commons.dao.EnumHelper;

import org.springframework.util.Assert;

/**
 * Enum of possible languages.
 * 
 * We are using the standard lang codes.
 */
public enum LanguageEnum implements DBAware {

	HT("Haitian Creole"),
	FR("Français"),
	DE("Deutsch"),
	IT("Italiano"), 
	EN("English"), 
	ES("Español"),
	TBD("Undefined - to be determined");

	public final static String ATTR_NAME = "LANG_CODE";

	public final String description;

	private LanguageEnum(String description) {
		this.description = description;
	}

	@Override
	public Object toDB() {
		// Stores the constant name in lower case, so FR is written as "fr".
		return name().toLowerCase();
	}

	public static LanguageEnum fromDB(String lang) {
		return EnumHelper.fromDBUpperCase(LanguageEnum.class, lang);
	}

	public static LanguageEnum fromDBNotNull(String lang) {
		LanguageEnum le = fromDB(lang);
		// Rejects a code that yields no constant by throwing IllegalArgumentException, so callers
		// of this method never get null back.
		Assert.notNull(le, "Expecting a not null language code");
		return le;
	}

}
