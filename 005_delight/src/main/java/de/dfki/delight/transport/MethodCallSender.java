/*
 * Client contract for sending a named method call with transport parameters to a handler URL.
 */
package de.dfki.delight.transport;

import de.dfki.delight.common.ParameterValue;

import java.util.List;

public interface MethodCallSender {
	public String getHandlerName();

	public String getUrl();

	public ParameterValue sendMethodCall(String methodName, List<ParameterValue> params)
			throws Throwable ;

}
