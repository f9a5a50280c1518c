package com.brarolix.mt.commons.webapp.filter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * Helpers of the authentication filter.
 */
public class CommonAuthFilter {

	/**
	 * @return the client's address: the first address of the X-Forwarded-For header when a proxy
	 *         set it, else the request's remote address
	 * @throws ServletException when neither gives an address
	 */
	public static String getClientIP(HttpServletRequest request) throws ServletException {
		String forwarded = StringUtils.trimToNull(StringUtils.substringBefore(request.getHeader("X-Forwarded-For"), ","));
		String ip = forwarded != null ? forwarded : request.getRemoteAddr();
		// A blank remote address is refused rather than returned.
		if (StringUtils.isBlank(ip))
			throw new ServletException("The client's IP address is unknown");
		return ip;
	}
}
