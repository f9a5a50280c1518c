package com.brarolix.cmr.filter;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.apache.commons.collections.iterators.ArrayIterator;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Rewrites the URL attribute of external assets. The filter preserves the {@link #newURLBase} and appends the
 * part of the old URL's path that starts at the asset type segment to it.
 *
 */
public class URLBaseFilter extends ExternalAssetsFilter {

	/**
	 * Standard
	 */
	private static final long serialVersionUID = 1L;

	private final Log LOG = LogFactory.getLog(getClass());

	/**
	 * New URL base
	 */
	private String newURLBase;

	/**
	 * Constructor
	 * @param ub New URL base to use.
	 */
	public URLBaseFilter(String ub) {
		newURLBase = ub;

		// Validations
		try {
			// Only validates the base; the stored value stays a string.
			new URL(newURLBase);
		}
		catch (MalformedURLException e) {
			throw new IllegalArgumentException("Invalid new URL base: " + newURLBase, e);
		}
		if (!newURLBase.endsWith("/")) {
			newURLBase += "/";
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug(this);
		}
	}

	@Override
	protected void applyToExternal(com.brarolix.cmr.vo.Asset asset, Map<String, byte[]> media) {
		String _url = asset.getAttrVal("URL");

		if (LOG.isDebugEnabled()) {
			LOG.debug("Filtering URL " + _url + " for asset " + asset);
		}

		if (_url == null) {
			LOG.error("Null URL for external asset " + asset);
			return;
		}

		// An already rewritten URL is left alone, which makes the filter safe to apply twice.
		if (_url.startsWith(newURLBase)) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("URL " + _url + " of asset " + asset + " appears to be already filtered");
			}
			return;
		}

		try {
			// Parse old-style URL
			URL url = new URL(_url);
			String[] path = url.getPath().split("/");

			// Find out where's the asset type
			int start = -1;
			// The first path segment that names a known asset type wins; later matches are
			// ignored.
			for (int i = 0; start == -1 && i < path.length; i++) {
				if (AssetType.getInstance(path[i]) != null) {
					start = i;
				}
			}

			// Unparseable layouts are logged and the URL kept unchanged rather than throwing.
			if (start == -1) {
				LOG.error("Failed to filter URL " + _url + " of asset " + asset + " -- could not determine where's the asset type within the URL.");
				return;
			}

			// Create new URL
			_url = newURLBase + StringUtils.join(new ArrayIterator(path, start), '/');
			if (LOG.isDebugEnabled()) {
				LOG.debug("Modified URL: " + _url);
			}

			// Set new URL
			asset.setAttribute("URL", _url);
		}
		catch (MalformedURLException e) {
			LOG.error("Failed to filter URL " + _url + " for asset " + asset, e);
		}
	}
	
	@Override
	protected void applyToExternal(com.brarolix.cmr.vo.Asset asset, URL mediaBase) {
		applyToExternal(asset, (Map<String, byte[]>) null);
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("newURLBase", newURLBase).toString();
	}

}
