package de.dfki.delight.server;

import de.dfki.delight.common.ParameterValue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Manages access to all handler maintained by the delight backend.
 *
 */

public interface HandlerMethodInvocationManager {

	/**
	 * Makes the instance reachable under handlerName for later calls to performCall.
	 */
	public void addHandlerInstance(String handlerName, Object handlerInstance) throws Exception;
	
	/**
	 * Maps each handler name to the instance that calls with that name are dispatched to.
	 */
	public Map<String, Object> getRegisteredHandlers();

	/**
	 * The registered handlers as name-instance entries.
	 */
	public default Set<Map.Entry<String, Object>> getRegisteredHandlerEntries() {
		return getRegisteredHandlers().entrySet();
	}
	
	/**
	 * 
	 * @param handlerName
	 * @param methodName
	 * @param paramsInTransportRepresentation the parameters of the call
	 * @param req The servlet request involved in the call
	 * @param resp The servlet response used to answer the call
	 * @return The return Parameter value of the call
	 * @throws Throwable Every error during the call
	 */
	public ParameterValue performCall(String handlerName, String methodName,
			List<ParameterValue> paramsInTransportRepresentation,
			HttpServletRequest req, HttpServletResponse resp) throws Throwable;

}
