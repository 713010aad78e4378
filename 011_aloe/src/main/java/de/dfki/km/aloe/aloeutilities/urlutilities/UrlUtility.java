/*
 * Builds URLs that point at the AloeView web application. The base URL is derived from the
 * incoming servlet request. Detail-view action names get a resourceId or userId query parameter
 * and an optional mobileFlag parameter.
 */
package de.dfki.km.aloe.aloeutilities.urlutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;
import de.dfki.km.aloe.aloeutilities.escapeutilities.EscapeUtility;
import de.dfki.km.aloe.aloeutilities.resourcetypeutilities.ResourceTypeUtility;

import java.net.URL;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class UrlUtility
{
 public final static String USER_DETAILED_ACTION_NAME = "userData";
 
 public static String getAloeViewBaseUrlFromRequest(HttpServletRequest request)
 {
  String toReturn = "";
  
  try
  {
   URL url = new URL(request.getRequestURL().toString());
   String portString = "";
   // getPort is -1 when the URL names no port, so a default port is left out of the result.
   if(url.getPort() > 0)
    portString = ":" + url.getPort();
   String protocol = url.getProtocol();
   // A local port of 443 forces https even when the request URL reports http.
   if(request.getLocalPort() == 443)
    protocol = "https";
   toReturn = protocol + "://" + url.getHost() + portString + "/AloeView";
  }
  catch(Exception x)
  {
   Logger.getLogger(UrlUtility.class.getName()).warning("Could not extract the AloeView base URL!");
  }
  
  return toReturn;
 }
 
 /**
  * A null request gives an empty string rather than a relative action path.
  */
 public static String getResourceDetailViewBaseUrlWithResourceId(HttpServletRequest request, String resourceId, String resourceType, boolean mobileFlag)
 {
  String toReturn = "";
  
  if(request != null)
  {
   toReturn = getAloeViewBaseUrlFromRequest(request);
   toReturn += "/action/";
   toReturn += getResourceDetailViewActionNameWithResourceIdForUrl(resourceId, resourceType, mobileFlag);
  }
  
  return toReturn;
 }
 
 public static String getResourceDetailViewActionNameWithResourceIdForUrl(String resourceId, String resourceType, boolean mobileFlag)
 {
  String toReturn = ResourceTypeUtility.getResourceDetailedPrefixFromResourceType(resourceType);
  // The first query parameter needs '?' and any later one '&'; with an empty resourceId and
  // mobileFlag true the result is prefix + "?mobileFlag=true".
  String mobileFlagUrlParamPrefix = "?";
  if(BaseUtils.isNotEmpty(resourceId))
  {
   toReturn += "?resourceId=" + EscapeUtility.escapeUrlSpecialCharacters(resourceId);
   mobileFlagUrlParamPrefix = "&";
  }
  if(mobileFlag)
   toReturn += mobileFlagUrlParamPrefix + "mobileFlag=true";
  return toReturn;
 }
 
 public static String getUserDetailViewActionNameWithUserIdForUrl(String userId, boolean mobileFlag)
 {
  String toReturn = USER_DETAILED_ACTION_NAME;
  String mobileFlagUrlParamPrefix = "?";
  if(BaseUtils.isNotEmpty(userId))
  {
   toReturn += "?userId=" + EscapeUtility.escapeUrlSpecialCharacters(userId);
   mobileFlagUrlParamPrefix = "&";
  }
  if(mobileFlag)
   toReturn += mobileFlagUrlParamPrefix + "mobileFlag=true";
  return toReturn;
 }
}
