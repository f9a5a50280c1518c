package com.brarolix.cmr.colorado;

import com.brarolix.mt.commons.vo.BaseVO;
import com.brarolix.mt.commons.webapp.filter.CommonAuthFilter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * Holds client info (actually just a tiny subset of the HttpServletRequest info) provided by
 * the client calling CMR. Info is provided for auditing of services at the CMR service layer. This 
 * vo will provide rudimentary info on the calling user agent. This information can be
 * populated directly or from an HttpServletRequest.
 * 
 * 
 */
public class WebClientContext extends BaseVO {

  private static final long serialVersionUID = 2L;
  
  //Use this constant when testing requires a WebClientContext param.
  public static final WebClientContext TEST =
    new WebClientContext(0, "TEST", "N/A", "N/A");
  /**
   * The User-Agent http header. Passed in directly, or taken from
   * the HttpServletRequest's "User-Agent" header.
   */
  private String userAgent = null;
  /**
   * The calling client's IP address. Passed in directly, or obtained from the
   * invoking HttpServletRequest via CommonAuthFilter.getClientIP() or getRemoteAddr().
   */
  private String clientIPAddress = null;
  
  /**
   * the name of the app tool that invoked the request into CMR.
   */
  private String appToolName;

  /**
   * -1 stays only if a constructor never sets it; both constructors here overwrite it.
   */
  private long userId = -1L;
  
  public String getAppToolName() {
    return appToolName;
  }

  public String getUserAgent() {
    return userAgent;
  }

  void setUserAgent(String userAgent) {
    this.userAgent = userAgent;
  }

  public String getClientIPAddress() {
    return clientIPAddress;
  }

  void setClientIPAddress(String clientIPAddress) {
    this.clientIPAddress = clientIPAddress;
  }
  
  public long getUserId() {
    return userId;
  }



  public WebClientContext(
      long userId,
      String appToolName,
      String clientIPAddress,
      String userAgent) {
    super();
    Assert.hasText(clientIPAddress, "IP Address is required for audit purposes.");
    this.clientIPAddress = clientIPAddress;
    
    Assert.hasText(appToolName, "App Tool name is required for audit");
    this.appToolName = appToolName;
    
    Assert.hasText(userAgent, "User Agent is required for audit puroses.");
    // Caps long headers: a 300-character agent keeps its first 250 characters.
    if (StringUtils.hasText(userAgent) && userAgent.length() > 250) {
      userAgent = userAgent.substring(0, 250); 
    }
    this.userAgent = userAgent;
   
    this.userId = userId;
  }

  public WebClientContext(
      long userId,
      String appToolName,
      HttpServletRequest request) {
    
    super();
    
    // Rejects any userId below 0, unlike the other constructor, which takes any value.
    Assert.isTrue(userId > -1l, "IP Address is required for audit purposes.");
    this.userId = userId;
    
    Assert.notNull(request, "HttpServletRequest is required for audit purposes.");
    // The header may be absent, so userAgent can stay null here, unlike the other constructor.
    this.userAgent = request.getHeader("User-Agent");
    if (StringUtils.hasText(userAgent) && userAgent.length() > 250) {
      userAgent = userAgent.substring(0, 250); 
    }
    //Dont' fail across-the-board if IP can't be obtained.
    try {
      this.clientIPAddress = CommonAuthFilter.getClientIP(request);
    } catch (ServletException e) {
      // Falls back to the socket address so a failed IP lookup does not stop the request.
      this.clientIPAddress = request.getRemoteAddr();
    }
    
    // Checked after the header and IP are read, so a blank name still fails the whole constructor.
    Assert.hasText(appToolName, "App Tool name is required for audit");
    this.appToolName = appToolName;
    
  }

  @Override
  public String toString() {
    // userAgent is left out of the text.
    return new ToStringBuilder(this)
    .append("appToolName", appToolName)
    .append("userId", userId)
    .append("clientIP", clientIPAddress).toString();
  }

  
}
