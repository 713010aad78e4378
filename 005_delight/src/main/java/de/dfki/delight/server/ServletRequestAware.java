/*
 * Contract for an object that serves an HTTP request and exposes the invocation manager it uses.
 */
package de.dfki.delight.server;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ServletRequestAware {
	
	HandlerMethodInvocationManager getHandlerMethodInvocationManager();
	
	
	void handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception;
}
