/*
 * Stores a DelightBackend in the servlet context under the attribute name DELIGHT and reads it
 * back with a cast.
 */
package de.dfki.delight.server;

import javax.servlet.ServletContext;

public class ServletUtils {
	public static final String DELIGHT = "DELIGHT";
	
	public static void registerServletRequestHandler(ServletContext ctx, DelightBackend backend) {
		ctx.setAttribute(DELIGHT, backend);
	}
	
	public static DelightBackend getServletRequestHandler(ServletContext ctx) {
		return (DelightBackend)ctx.getAttribute(DELIGHT);
	}
	
}
