/*
 * Reads the x-pimo-authkey request header, returning null when either the request or that header
 * is missing.
 */
package de.dfki.km.pimo.backend.auth;

import javax.servlet.http.HttpServletRequest;

public class HeaderAuthUtil {

	public static String getAuthKey(HttpServletRequest req) {
		String authKey = null;
		if (req == null) {
			return null;
		}
		authKey = req.getHeader("x-pimo-authkey");
		if (authKey == null) {
			return null;
		}
		return authKey;
	}
}
