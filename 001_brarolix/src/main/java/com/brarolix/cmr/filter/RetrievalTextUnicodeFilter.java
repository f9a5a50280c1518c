/*
 * Rewrites each text of every asset in a family: characters listed in CODES_XREF are swapped for
 * their mapped character, then TextUtil.escapeUnicodeForHTML escapes the result. Both media
 * variants reach the same per-asset code, and empty texts are logged and left unchanged.
 */
package com.brarolix.cmr.filter;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.LanguageEnum;
import com.brarolix.mt.commons.util.TextUtil;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.LogFactory;

public class RetrievalTextUnicodeFilter extends DeepAssetFilter {
	
	/**
	 * Standard
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Codes xref
	 */
	private static final Map<Character, Character> CODES_XREF = new HashMap<Character, Character>();
	
	static {
		CODES_XREF.put((char) 151, '\u2014');
	}

	@Override
	protected Asset applyToOne(Asset asset, Map<String, byte[]> media) {
		for (LanguageEnum lang : asset.getTextMap().keySet()) {
			String text = asset.getText(lang);
			// Null or empty text is logged as an error and kept as is rather than translated.
			if (StringUtils.isEmpty(text)) {
				LogFactory.getLog(getClass()).error(asset + " has text but it's empty");
			}
			else {
				asset.setText(lang, translate(text));				
			}
		}
		return asset;
	}

	@Override
	protected Asset applyToOne(Asset asset, URL mediaBase) {
		// The media base is not needed, and the cast picks the map overload instead of calling
		// this method again.
		return applyToOne(asset, (Map<String, byte[]>) null);
	}
	
	/**
	 * Replaces chars as per CODES_XREF and escapes unicode for HTML
	 */
	private static String translate(String text) {
		if (text == null) {
			return null;
		}
		
		StringBuffer sb = new StringBuffer(text.length());
		for (int i=0; i<text.length(); i++) {
			char ch = text.charAt(i);
			// For example, "a" followed by char 151 becomes "a" followed by U+2014; unmapped chars
			// are copied unchanged.
			sb.append(CODES_XREF.containsKey(ch)
					  ? CODES_XREF.get(ch)
					  : ch);
		}
		return TextUtil.escapeUnicodeForHTML(sb.toString());
	}
	
	/**
	 * @param args Not used
	 */
	public static void main(String[] args) {
		System.out.println(translate("abc" + (char) 151 + "def" + '\u2014' + "gfh"));
	}
}
