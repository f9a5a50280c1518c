/*
 * Runs HEAD and GET requests through one pooled Commons HttpClient: reading a content length,
 * fetching a fixed-size prefix of a resource, executing caller-built methods and reading short
 * text replies from CGI-style URLs. The setters configure timeout and pool limits, and
 * afterPropertiesSet then builds the client, so the setters must run first and the instance
 * request methods need that call before use. The URL-based methods release their connection to the
 * pool in a finally block, while getContentLength(HttpMethodBase) leaves release to its caller.
 * The static checkUrlAlive builds its own client per call and honours proxy and no-proxy system
 * properties.
 */
package com.brarolix.cmr.media;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.HeadMethod;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.remoting.RemoteInvocationFailureException;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

public class HTTPConnectionClient implements InitializingBean {

	private static final Log LOG = LogFactory.getLog(HTTPConnectionClient.class);
	private HttpClient httpClient;
	private MultiThreadedHttpConnectionManager manager;

	private int connectionTimeoutSec = 30;
	public void setConnectionTimeoutSec(int connectionTimeoutSec) {
		this.connectionTimeoutSec = connectionTimeoutSec;
	}

	private int maxConnectionsPerHost = 100;
	public void setMaxConnectionsPerHost(int maxConnectionsPerHost) {
		this.maxConnectionsPerHost = maxConnectionsPerHost;
	}

	private int maxTotalConnections = 100;
	public void setMaxTotalConnections(int maxTotalConnections) {
		this.maxTotalConnections = maxTotalConnections;
	}
	
	private boolean verbose = false;
	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	/**
	 * Cap of 1<<14 = 16384 on the body read in cgiCall.
	 */
	private static final int MAX_RESPONSE_LENGTH = (1<<14);


	// To create the HttpClient
	private void init() {

		// Keeps init idempotent: a second call keeps the first client and its settings.
		if (httpClient != null) {
			return;
		}

		HttpConnectionManagerParams params = new HttpConnectionManagerParams();
		// Seconds are converted to milliseconds, so the default 30 becomes 30000.
		params.setConnectionTimeout(connectionTimeoutSec*1000);
		params.setDefaultMaxConnectionsPerHost(maxConnectionsPerHost);
		params.setMaxTotalConnections(maxTotalConnections);
		manager = new MultiThreadedHttpConnectionManager();
		manager.setParams(params);
		httpClient = new HttpClient(manager);
		// When a proxy host is set, the proxy port must be all digits and positive, or the
		// assertion fails; a non-digit port is left at 0. The pooled client then goes through it.
		if (StringUtils.hasText(System.getProperty("httpClient.proxyHost", ""))) {  
			int proxyPort = 0;
			if (NumberUtils.isDigits(System.getProperty("httpClient.proxyPort", "0")))
				proxyPort = Integer.valueOf(System.getProperty("httpClient.proxyPort"));
			Assert.isTrue(proxyPort>0);
			httpClient.getHostConfiguration().setProxy(System.getProperty("httpClient.proxyHost"), proxyPort);
		}
	}

	public void destroy() {
		// shutdownAll is static and shuts down every MultiThreadedHttpConnectionManager in the
		// JVM, not only this instance's manager.
		MultiThreadedHttpConnectionManager.shutdownAll();
	}
	
	public long getContentLength(URL mediaUrl) throws IOException {

		poolStatus();
		HeadMethod method = new HeadMethod(mediaUrl.toString());
		try {
			return getContentLength(method);
		} finally {
			// Runs even when a non-200 status throws, so the pooled connection is always returned.
			method.releaseConnection();
		}
	}
	
	public long getContentLength(HttpMethodBase method) throws IOException {
		// Any status other than 200 throws an unchecked RemoteInvocationFailureException with no
		// cause; the caller must release the connection.
		int httpStatus = httpClient.executeMethod(method);
		if (httpStatus != HttpStatus.SC_OK) {
			throw new RemoteInvocationFailureException("Invocation of "+method.getURI()+" failed with HTTP " + httpStatus , null);
		}
		return method.getResponseContentLength();
	}
	
	/**
	 * Returns {Long contentLength, byte[] data}. Data is empty when numBytes is 0 or the reported
	 * length is smaller, e.g. a 500-byte resource with numBytes 1024; an unknown length of -1 also
	 * gives empty data.
	 */
	public Object[] getMediaContent(URL mediaUrl, int numBytes) throws IOException {

		poolStatus();
		GetMethod method = new GetMethod(mediaUrl.toString());
		long contentLength;
		InputStream is = null;
		byte[] data;
		try {
			contentLength = getContentLength(method);
			data = new byte[numBytes];
			if (numBytes == 0 || contentLength < numBytes) {
				data = new byte[0];
			} else {
				is = method.getResponseBodyAsStream();
				// a single read may return fewer bytes than available, so keep reading until full or end of stream
				int bytesRead = 0;
				int count;
				while (bytesRead < data.length && (count = is.read(data, bytesRead, data.length - bytesRead)) > 0) {
					bytesRead += count;
				}
				// If the stream ends after 800 of 1024 requested bytes, this throws rather than
				// returning a partly filled array.
				if (bytesRead < data.length) {
					throw new IOException("Unexpected: incomplete response on invocation of " + mediaUrl.toString() + ", data length " + bytesRead);
				}
			}
		} finally {
			method.releaseConnection();
		}
		return new Object[] { contentLength, data};
	}

	/**
	 * The connection is released before returning, so the caller gets only the status code and
	 * cannot read the body afterwards.
	 */
	public int executeMethod(HttpMethodBase method) throws IOException {
		try {
			return httpClient.executeMethod(method);
		} finally {
			method.releaseConnection();
		}
	}
	
	public static boolean checkUrlAlive( final URL url ) {
		
		// The connection manager is created to close its connection after each use, and the
		// 30-second timeout here is fixed, not taken from the setters.
		HttpClient client = new HttpClient(new SimpleHttpConnectionManager(true));
		client.getHttpConnectionManager().getParams().setConnectionTimeout(30*1000);
		if (StringUtils.hasText(System.getProperty("httpClient.proxyHost", ""))) {  
			String[] noProxyHosts = System.getProperty("httpClient.noProxyHosts", "").split("[, ]");
			if (!filteredHost(url.getHost(), noProxyHosts)) {
				client.getHostConfiguration().setProxy(System.getProperty("httpClient.proxyHost"), Integer.valueOf(System.getProperty("httpClient.proxyPort")));
			}
		}
		HttpMethod method = new HeadMethod(url.toString());
		// Redirects are not followed, so a 3xx status counts as alive.
		method.setFollowRedirects(false);
		// Starting at 400 means an IOException leaves the URL reported as not alive.
		int httpStatus = HttpStatus.SC_BAD_REQUEST;
		try {
			httpStatus = client.executeMethod(method);
			LOG.debug(" ========================== HTTP Status "+httpStatus);
			// Some servers refuse HEAD with 403, so the check is repeated with GET before
			// deciding.
			if (httpStatus == HttpStatus.SC_FORBIDDEN) {
				method = new GetMethod(url.toString());
				httpStatus = client.executeMethod(method);
				LOG.debug(" ========================== HTTP Status "+httpStatus);
			}
		} catch (IOException e) {
			LOG.info(" ========================== CheckURL failed :" + url);
		} finally {
			method.releaseConnection();
		}
		return (httpStatus < HttpStatus.SC_BAD_REQUEST );
	}

	/**
	 * Case-insensitive substring match: brackets are stripped and blank entries, such as those
	 * left by consecutive separators, are skipped; e.g. host "Api.Internal" matches entry
	 * "[internal]". The loop stops at the first match.
	 */
	public static boolean filteredHost(String host, String[] noProxyHosts) {
		
		boolean filtered = false;
		host = host.toLowerCase();
		for (int i=0; i<noProxyHosts.length && !filtered; i++) {
			String pattern = StringUtils.deleteAny(noProxyHosts[i],"[]").trim().toLowerCase();
			if (StringUtils.hasText(pattern)) {
				filtered = (host.indexOf(pattern)>=0);
			}
		}		
		return filtered;
	}

	public String cgiCall(String cgiCallString) throws IOException {

		poolStatus();
		
		GetMethod get = new GetMethod(cgiCallString);
		String serverResponse = null;
		
		try {
			// The body is read before the status check so a failure message can include the
			// server's text.
			int httpStatus = httpClient.executeMethod(get);
			serverResponse = get.getResponseBodyAsString(MAX_RESPONSE_LENGTH);
			if (httpStatus != HttpStatus.SC_OK) {
				throw new RemoteInvocationFailureException("Invocation of " + cgiCallString + " failed with HTTP " + httpStatus + " (response was: " + serverResponse+")", null);
			}
			// An empty or whitespace-only reply to a 200 raises IllegalArgumentException.
			Assert.hasText(serverResponse, "Unexpected: invocation of " + cgiCallString + " completed with no response");
		} finally {
			get.releaseConnection();
		}
		return serverResponse;
	}


	public void poolStatus() {
		if (verbose) {
			// The count covers all hosts in the pool, and reading it needs the manager built by
			// init.
			LOG.info("HTTPConnection pool: total " + manager.getConnectionsInPool());
		}
	}

	/**
	 * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
	 */
	public void afterPropertiesSet() throws Exception {
		// Spring calls this once the properties are set, so the configured timeout and limits are
		// in place when the client is built.
		init();
	}

}
