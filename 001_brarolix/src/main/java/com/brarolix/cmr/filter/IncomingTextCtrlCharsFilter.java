package com.brarolix.cmr.filter;

import com.brarolix.cmr.colorado.ContentAreaEnum;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.cmr.vo.LanguageEnum;

import java.net.URL;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Replaces runs of control and whitespace characters with a single space.
 * For matching criteria see literature on Java Regex ({@link Pattern}).
 * \s and \p{Cntrl} are used.
 */
public class IncomingTextCtrlCharsFilter extends DeepAssetFilter {
	
	/**
	 * Regexp pattern to remove
	 */
	private Pattern pattern;
	
	public IncomingTextCtrlCharsFilter() {
		super();
		pattern = Pattern.compile("[\\p{Cntrl}\\s]+");
	}

	@Override
	protected Asset applyToOne(Asset asset, Map<String, byte[]> media) {
		// The media map is ignored; both paths share the URL variant.
		return applyToOne(asset, (URL) null);
	}
	
	@Override
	protected Asset applyToOne(Asset asset, URL mediaBase) {
		// Exclude SPIRE lesson content from this cleanup
		boolean isSpireLesson = null != asset &&
									(AssetType.LESSON().equals(asset.getType()) 
									|| AssetType.LSNSECTN().equals(asset.getType()) 
									|| AssetType.LSNBLADE().equals(asset.getType())
									) 
									&& ContentAreaEnum.SPIRE.name().equals(asset.getAttrVal("CONTENT_AREA"));
		// Asset types LESSON, LSNSECTN and LSNBLADE whose CONTENT_AREA is SPIRE keep their text
		// unchanged.
		if (!isSpireLesson) {
			for (LanguageEnum lang : asset.getTextMap().keySet()) {
				// Each run of control or whitespace characters becomes one space, for example
				// "a\r\n\tb" becomes "a b"; leading and trailing runs also become single spaces
				// rather than being removed.
				asset.setText(lang, pattern.matcher(asset.getText(lang)).replaceAll(" "));	
			}
		}
		return asset;
	}

}
