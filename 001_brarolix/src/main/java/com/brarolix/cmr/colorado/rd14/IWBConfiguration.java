/*
 * Holds the settings for talking to the IWB service: its base URL, the callback URL, the
 * binary-store URL, a processing time limit in minutes and several on/off switches. The class is a
 * Spring bean exported through JMX, so each annotated setter can also be called at runtime from a
 * management console. Every setter except setDumpHttp is @Required, so the container fails at
 * startup if any of them is not configured.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.mt.commons.util.TextUtil;

import org.springframework.beans.factory.annotation.Required;
import org.springframework.jmx.export.annotation.ManagedAttribute;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.util.Assert;

/**
 * Registered under a fixed JMX object name; two instances in one MBean server would clash on that
 * name.
 */
@ManagedResource(objectName="mgh.cmr:name=IWBConfiguration")
public class IWBConfiguration
{
	private String iwbBaseUrl;
	
	private String callbackUrl;
	
	private String binaryStoreUrl;
	
	private int maxMinInProcessing;
	
	private boolean queueEnabled;

	private boolean processingEnabled;
	
	private boolean pollStatus;

	@Required
	@ManagedAttribute
	public void setIwbBaseUrl(String iwbBaseUrl)
	{
		Assert.notNull(iwbBaseUrl);
		// A null URL is rejected. The stored value is whatever TextUtil.fixTrailingSlash returns,
		// so the getter can differ from the value that was set.
		this.iwbBaseUrl = TextUtil.fixTrailingSlash(iwbBaseUrl);
	}

	@ManagedAttribute
	public String getIwbBaseUrl()
	{
		return iwbBaseUrl;
	}

	@Required
	@ManagedAttribute
	public void setCallbackUrl(String callbackUrl)
	{
		Assert.notNull(callbackUrl);
		this.callbackUrl = TextUtil.fixTrailingSlash(callbackUrl);
	}

	@ManagedAttribute
	public String getCallbackUrl()
	{
		return callbackUrl;
	}

	@Required
	@ManagedAttribute
	public void setBinaryStoreUrl(String binaryStoreUrl)
	{
		Assert.notNull(binaryStoreUrl);
		this.binaryStoreUrl = TextUtil.fixTrailingSlash(binaryStoreUrl);
	}

	@ManagedAttribute
	public String getBinaryStoreUrl()
	{
		return binaryStoreUrl;
	}

	@Required
	@ManagedAttribute
	public void setMaxMinInProcessing(int maxMinInProcessing)
	{
		// No range check is made; any int, including zero or a negative value, is accepted.
		this.maxMinInProcessing = maxMinInProcessing;
	}

	@ManagedAttribute
	public int getMaxMinInProcessing()
	{
		return maxMinInProcessing;
	}

	@Required
	@ManagedAttribute
	public void setQueueEnabled(boolean queueEnabled)
	{
		this.queueEnabled = queueEnabled;
	}

	@ManagedAttribute
	public boolean isQueueEnabled()
	{
		return queueEnabled;
	}

	@Required
	@ManagedAttribute
	public void setProcessingEnabled(boolean processingEnabled)
	{
		this.processingEnabled = processingEnabled;
	}

	@ManagedAttribute
	public boolean isProcessingEnabled()
	{
		return processingEnabled;
	}

	@Required
	@ManagedAttribute
	public void setPollStatus(boolean pollStatus)
	{
		this.pollStatus = pollStatus;
	}

	@ManagedAttribute
	public boolean isPollStatus()
	{
		return pollStatus;
	}
	
	private boolean dumpHttp = false;

	@ManagedAttribute
	public void setDumpHttp(boolean dumpHttp)
	{
		this.dumpHttp = dumpHttp;
	}

	@ManagedAttribute
	public boolean isDumpHttp()
	{
		return dumpHttp;
	}
}
