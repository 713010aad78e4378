/*
 * Keeps a name-to-handler registry and turns a remote call into a reflective method invocation.
 * performCall looks up the handler, lets the subclass pick the Method, has the MethodAnalyzer
 * describe its signature, and converts the transport parameters to API objects with the
 * ParameterConversionManager. It then invokes the method and converts the result back into a
 * transport value. Both collaborators arrive by injection or through the setters and must be set
 * before performCall runs.
 */
package de.dfki.delight.server;

import de.dfki.delight.DelightException;
import de.dfki.delight.common.MethodAnalyzer;
import de.dfki.delight.common.MethodSignature;
import de.dfki.delight.common.ParameterConversionManager;
import de.dfki.delight.common.ParameterValue;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractHandlerMethodInvocationManager implements
		HandlerMethodInvocationManager {

	static Logger LOG = LoggerFactory.getLogger(AbstractHandlerMethodInvocationManager.class); 
	
	@Inject
	private MethodAnalyzer mMethodAnalyzer;
	@Inject
	private ParameterConversionManager mParameterConversionManager;
	
	/**
	 * Sorted by handler name, and a TreeMap rejects a null name on put or get with a
	 * NullPointerException. The getter hands out this live map, so callers' changes affect lookup.
	 */
	private Map<String, Object> mRegisteredHandlers = new TreeMap<String, Object>();
	
	public void setMethodAnalyzer(MethodAnalyzer methodAnalyzer) {
		mMethodAnalyzer = methodAnalyzer;
	}
	public MethodAnalyzer getMethodAnalyzer() {
		return mMethodAnalyzer;
	}
	
	public void setParameterConversionManager(ParameterConversionManager parameterConversionManager) {
		mParameterConversionManager = parameterConversionManager;
	}
	public ParameterConversionManager getParameterConversionManager() {
		return mParameterConversionManager;
	}
	@Override
	public Map<String, Object> getRegisteredHandlers() {
		return mRegisteredHandlers;
	}
	
	@PostConstruct 
	public void initialize() {
	}
	
	@PreDestroy 
	protected void dispose() {
	}

	@Override
	public void addHandlerInstance(String handlerName, Object handlerInstance) throws Exception {
		
		// A second registration under the same name overwrites the first; put returns the old
		// instance, which is only logged.
		Object replaced = getRegisteredHandlers().put(handlerName, handlerInstance);
		if (replaced != null) {
			AbstractHandlerMethodInvocationManager.LOG.warn("Replaced already registered handler for name '{}':{}", handlerName, replaced);	
		}
	}
	
	
	@Override
	public ParameterValue performCall(String handlerName, String methodName,
			List<ParameterValue> paramsInTransportRepresentation,
			HttpServletRequest req, HttpServletResponse resp) throws Throwable {
		
		Object handler = findHandler(handlerName);
		Method methodToCall = findMethodToCall(handler, methodName, paramsInTransportRepresentation);
		ParameterConversionManager pcm = getParameterConversionManager();
		MethodAnalyzer methodAnalyzer = getMethodAnalyzer();
		MethodSignature methodSignature = methodAnalyzer.analyzeMethod(methodToCall);
		// Conversion runs outside the try, so its failures propagate unwrapped, unlike errors from
		// the invocation itself.
		List<Object> parametersInApiRepresentation = pcm.convertMethodParametersToApiRepresentation(methodSignature, paramsInTransportRepresentation);
		Object returnValue = null;
		Object[] args = parametersInApiRepresentation.toArray();
		try {
			// Method.invoke wraps anything the handler method throws in an
			// InvocationTargetException; that, and access or argument errors, are rewrapped in a
			// DelightException naming the method and handler.
			returnValue = methodToCall.invoke(handler, args);
		} catch(Exception e) {
			throw new DelightException(String.format("Error invoking handler method '%s' in handler '%s'",methodName, handlerName),  e);
		}
		//Return value
		ParameterValue returnValueInTransportRepresentation = pcm.convertToTransportRepresentation(methodSignature.getReturnParameterInfo(), returnValue);
		return returnValueInTransportRepresentation;
		
	}

	public Object findHandler(String handlerName) throws DelightException {
		Object handler = getRegisteredHandlers().get(handlerName);
		if (handler == null ) {
			throw new DelightException(String.format("No handler with id '%s' found.",handlerName));
		}
		
		return handler;
	}
	/**
	 * Subclasses decide how a method name and parameter list select one Method on the handler; the
	 * result must accept the converted arguments.
	 */
	public abstract Method findMethodToCall(Object handler, String methodName, List<ParameterValue> params) throws DelightException;

}
