/*
 * Maps the two theme kinds to the single characters stored for them in the database, and back
 * again.
 */
package com.brarolix.cmr.vo;

public enum ThemeTypeEnum {
	LAYOUT('L'),
	COLORSCHEME('C');
	
	private char databaseRepresentation;
	
	ThemeTypeEnum(char databaseRepresentation) {
		this.databaseRepresentation = databaseRepresentation;
	}
	
	public char toDBRepresentation() {
		return this.databaseRepresentation;
	}
	
	public static ThemeTypeEnum fromDBRepresentation(char dbType) {
		ThemeTypeEnum themeType = null;
		for (ThemeTypeEnum v : ThemeTypeEnum.values()) {
			if (v.databaseRepresentation == dbType) {
				themeType = v;
				break;
			}
		}
		// Returns null when no constant has that character. Matching is case-sensitive, so 'l'
		// gives null.
		return themeType;
	}
}
