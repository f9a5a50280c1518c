package com.brarolix.mt.commons.vo;

/**
 * The states; XX stands for national content, visible in every state.
 */
public enum StateEnum {
	/**
	 * XX's locale is the word National rather than a state code.
	 */
	XX("National"), OH("OH");

	private final String locale;

	private StateEnum(String locale) {
		this.locale = locale;
	}

	/**
	 * @return the value of the LOCALE attribute for this state
	 */
	public String toLocale() {
		return locale;
	}

	/**
	 * @return the locale of the state, or null for a null state
	 */
	public static String toLocale(StateEnum state) {
		// Null-safe form of toLocale(), for an optional state.
		return state == null ? null : state.toLocale();
	}
}
