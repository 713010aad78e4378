package de.dfki.delight.server.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Helpers for request paths.
 */
public class PathUtils
{
	/**
	 * @return the URL of the service without the path info and without a trailing '/', e.g.
	 *         http://example.com:8282/tester
	 */
	public static String getRootURL(HttpServletRequest req)
	{
		String strRootURL = req.getRequestURL().toString();
		if (!strRootURL.endsWith("/"))
		{
			strRootURL = strRootURL + "/";
		}

		String strPathInfo = req.getPathInfo();

		int iLastIndexOfHandlerName = -1;

		if (strPathInfo != null)
		{
			iLastIndexOfHandlerName = strRootURL.lastIndexOf(strPathInfo);
		}

		if (iLastIndexOfHandlerName != -1)
		{
			strRootURL = strRootURL.substring(0, iLastIndexOfHandlerName);
		}

		// Strips all trailing slashes, including the one added above when there is no path info.
		while (strRootURL.endsWith("/"))
		{
			strRootURL = strRootURL.substring(0, strRootURL.length() - 1);
		}
		return strRootURL;
	}
}
