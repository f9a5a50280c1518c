/*
 * Identifies an IWB request by asset id plus media hash, and renders the pair as a locator key.
 * That key is the AssetLocator encoding of the id with '@' swapped for 'A', then ".", then the
 * hash. The String constructor parses such a key back into its id and hash. equals and hashCode
 * use the id and hash, not the key text.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.cmr.colorado.AssetLocator;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.util.UnexpectedServiceException;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.io.IOException;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

public class IWBRequestKey extends BaseVOWithID
{
	private static final long serialVersionUID = 1L;

	public static final String SEPARATOR_CHAR = ".";

	public final String mediaHash;

	private String locatorKey;

	public IWBRequestKey(long assetId, String mediaHash)
	{
		super(assetId);
		// A null or blank hash is rejected before the key is built from it.
		Assert.hasText(mediaHash);
		this.mediaHash = mediaHash;
		generateLocatorKey();
	}

	public IWBRequestKey(String locatorKey)
	{
		try
		{
			// A valid key has exactly one ".", neither first nor last: "k.h" passes, while ".h",
			// "k." and "k.h.x" fail. A mediaHash that contains "." therefore yields a key this
			// constructor rejects.
			int sep = locatorKey.indexOf(SEPARATOR_CHAR);
			final int lastSep = locatorKey.lastIndexOf(SEPARATOR_CHAR);
			Assert.isTrue(
					sep > 0 && sep < locatorKey.length() - 1 && sep == lastSep,
					"Invalid locator key: " + locatorKey + " - must have exactly one occurrence of separator: \"" + SEPARATOR_CHAR + "\"");
			this.locatorKey = locatorKey;
			// Only the asset id is taken from the decoded locator; the text after the separator
			// becomes the hash as it stands.
			this.id = AssetLocator.decode(locatorKey.substring(0, sep).replace('A', '@')).getAssetId();
			this.mediaHash = locatorKey.substring(sep + 1);
		}
		catch (IOException e)
		{
			throw new UnexpectedServiceException("Unexpected decoding error", e);
		}
		catch (ClassNotFoundException e)
		{
			throw new UnexpectedServiceException("Unexpected decoding error", e);
		}
	}

	public String getMediaHash()
	{
		return mediaHash;
	}

	public long getAssetId()
	{
		return getId();
	}

	public String getLocatorKey()
	{
		return locatorKey;
	}

	private void generateLocatorKey()
	{
		try
		{
			this.locatorKey = new AssetLocator(id).encode().replace('@', 'A') + SEPARATOR_CHAR + mediaHash;
		}
		catch (IOException e)
		{
			throw new UnexpectedServiceException("Unexpected encoding error", e);
		}
	}

	@Override
	public boolean equals(Object o)
	{
		// The hash is compared only after super.equals succeeds.
		return this == o || (super.equals(o) && mediaHash.equals(((IWBRequestKey) o).mediaHash));
	}

	@Override
	public int hashCode()
	{
		return super.hashCode() + mediaHash.hashCode() * 13;
	}

	public static String getTimeHash()
	{
		// The current epoch milliseconds as decimal text.
		return "" + System.currentTimeMillis();
	}

	@Override
	public String toString()
	{
		return new ToStringBuilder(this)
				.append("asset id", id)
				.append("locator", locatorKey)
				.toString();
	}

	/**
	 * Will differentiate between user content and content asset.
	 * 
	 * @return "1" for user content, "2" otherwise
	 */
	public String getPriority()
	{
		// Whether an asset counts as user content is decided only by Asset.isUserContent on the
		// id.
		return Asset.isUserContent(getAssetId()) ? "1" : "2";
	}
}
