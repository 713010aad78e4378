package de.dfki.delight.common;

import com.thoughtworks.paranamer.AdaptiveParanamer;
import com.thoughtworks.paranamer.AnnotationParanamer;
import com.thoughtworks.paranamer.BytecodeReadingParanamer;
import com.thoughtworks.paranamer.Paranamer;

import de.dfki.delight.DelightException;
import de.dfki.delight.server.AbstractHandlerMethodInvocationManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This type of {@link HandlerMethodInvocationManager} is able to find methods given parameters by checking the names of the parameters additionally to the number of parameters inside the given handler.
 *
 */
public class NamedParameterHandlerMethodInvocationManager extends AbstractHandlerMethodInvocationManager
{
	/**
	 * Set in initialize; findMethodToCall depends on it, so it cannot run before injection is
	 * done.
	 */
	private Paranamer mParanamer = null;

	@PostConstruct
	public void initialize()
	{
		// Names from annotations are tried before names read from bytecode debug information.
		mParanamer = new AdaptiveParanamer(new Paranamer[] {
				new AnnotationParanamer(), 
				new BytecodeReadingParanamer() });
	}
	
	/**
	 * Server side of a call: pick the method by parameter names, convert values, put back injected
	 * servlet objects, invoke, and convert the result.
	 */
	@Override
	public ParameterValue performCall(String handlerName, String methodName, List<ParameterValue> paramsInTransportRepresentation, HttpServletRequest req, HttpServletResponse resp) throws Throwable 
	{
		Object handler = findHandler(handlerName);
		
		// find method on handler, only accept if parameters are named the same.
		// the parameter names must be reordered to expect the same order of parameters
		// after this line the methodToCall parameters count and paramsInTransportRepresentation
		// count may not be the same because some of the methodToCall parameters may be injected by the servlet api.
		Method methodToCall = findMethodToCall(handler, methodName, paramsInTransportRepresentation);
		
		// convert api parameter to local representation
		ParameterConversionManager pcm = getParameterConversionManager();
        MethodAnalyzer methodAnalyzer = getMethodAnalyzer();
        MethodSignature methodSignature = methodAnalyzer.analyzeMethod(methodToCall);

        // create array of objects to call the method with
		List<Object> lParametersInApiRepresentation = pcm.convertMethodParametersToApiRepresentation(methodSignature, paramsInTransportRepresentation);

		// determine indexes of httpservletrequest/response if injected (-1 if not found)
		int[] iaRequest_ResponseParamIndex = getHttpServletRequest_ResponseParameterIndex(methodToCall);
		// write them back
		if (iaRequest_ResponseParamIndex[0] < iaRequest_ResponseParamIndex[1])
		{
			if (iaRequest_ResponseParamIndex[0] != -1)
				lParametersInApiRepresentation.add(iaRequest_ResponseParamIndex[0], req);
			if (iaRequest_ResponseParamIndex[1] != -1)
				lParametersInApiRepresentation.add(iaRequest_ResponseParamIndex[1], resp);
		}
		else if (iaRequest_ResponseParamIndex[1] < iaRequest_ResponseParamIndex[0])
		{
			if (iaRequest_ResponseParamIndex[1] != -1)
				lParametersInApiRepresentation.add(iaRequest_ResponseParamIndex[1], resp);
			if (iaRequest_ResponseParamIndex[0] != -1)
				lParametersInApiRepresentation.add(iaRequest_ResponseParamIndex[0], req);
		}
		
		Object returnValue = null;
		try
		{
			// handlers of non-public (e.g. anonymous) classes have public methods that reflection may only call when made accessible
			methodToCall.setAccessible(true);
			returnValue = methodToCall.invoke(handler, lParametersInApiRepresentation.toArray());
		}
		catch (Exception e)
		{
			// Exceptions from the handler method arrive wrapped by reflection and are wrapped
			// again here with the handler and method names.
			throw new DelightException(String.format("Error invoking handler method '%s' in handler '%s'", methodName, handlerName), e);
		}
		
		// convert result (of method execution) to transport representation and return
		ParameterValue returnValueInTransportRepresentation = pcm.convertToTransportRepresentation(
				methodSignature.getReturnParameterInfo(), 
				returnValue);
        return returnValueInTransportRepresentation;
	}

	public Object findHandler(String handlerName) throws DelightException 
	{
		// find the handler
		Object handler = getRegisteredHandlers().get(handlerName);
		// error handling
		if (handler == null)
		{
			throw new DelightException(String.format("No handler with id '%s' found.", handlerName));
		}
		return handler;
	}

	public static boolean isInjectedHttpServletParameter(ParameterInfo paramInfo) 
	{
		// handle injected HttpServletRequest / HttpServletResponse
		boolean bHasInject = false;
		for (Annotation anno : paramInfo.getParameterAnnotation())
		{
			if (anno.annotationType().equals(InjectRequest.class))
			{
				bHasInject = true;
				break;
			}
		}
		if (!bHasInject)
		{
			return false;
		}
		
		if (   !HttpServletRequest.class.isAssignableFrom(paramInfo.getApiRepresentationClass()) 
			&& !HttpServletResponse.class.isAssignableFrom(paramInfo.getApiRepresentationClass())
			)
		{
			// no such parameter
			return false;
		}
		return true;
	}

	/**
	 * Returns {requestIndex, responseIndex}, each -1 when absent; when a type appears twice, the
	 * last index wins.
	 */
	public static int[] getHttpServletRequest_ResponseParameterIndex(Method method) 
	{
		int[] iaRequest_ResponseIndex = new int[]{-1,-1}; 
		
		Class<?>[] parameterTypes = method.getParameterTypes();
		int iParamIndex = -1;
		for (Annotation[] annotations : method.getParameterAnnotations())
		{
			iParamIndex++;
			boolean bHasInject = false;
			for (Annotation anno : annotations)
			{
				if (anno.annotationType().equals(InjectRequest.class))
				{
					bHasInject = true;
					break;
				}
			}
			if (bHasInject)
			{
				if (HttpServletRequest.class.isAssignableFrom(parameterTypes[iParamIndex]))
				{
					iaRequest_ResponseIndex[0] = iParamIndex;
				}
				else if (HttpServletResponse.class.isAssignableFrom(parameterTypes[iParamIndex]))
				{
					iaRequest_ResponseIndex[1] = iParamIndex;
				}
			}
		}
		return iaRequest_ResponseIndex;
	}

	/**
	 * Side effect: on a name match the transport list is reordered in place into the method's
	 * parameter order, which the later conversion relies on.
	 */
	public Method findMethodToCall(Object handler,
			String methodName,
			List<ParameterValue> paramsInTransportRepresentation) throws DelightException 
	{
		// get parameter names from request
		HashSet<String> hsParamNamesFromTransport = new HashSet<String>(paramsInTransportRepresentation.size());
		for (ParameterValue paramInTransport : paramsInTransportRepresentation)
		{
			// Duplicate or missing names shrink the set, and then the size check below fails for
			// this method.
			String strParameterName = paramInTransport.getParameterInfo().getParameterName();
			if (strParameterName != null)
				hsParamNamesFromTransport.add(strParameterName);
		}
		
		// the found methods to call
        LinkedList<Method> llMatchingMethods = new LinkedList<Method>();

        // foreach public method in handler to find matching methods..
        Method[] methods = handler.getClass().getMethods();
        for (Method method : methods)
        {
        	// right name?
            if (method.getName().equals(methodName))
            {
            	// get paranamer stuff to find parameter names
				int[] iaSpecialParamIndices = getHttpServletRequest_ResponseParameterIndex(method);            	
            	// Null when names cannot be found; such a method then falls through to the
            	// count-only check below.
            	String[] straParameterNames = mParanamer.lookupParameterNames(method, /*throw Exception*/false);
            	List<String> lParameterNames = new LinkedList<String>();
            	int iSpecialParamCount = 0;
            	if (straParameterNames != null)
            	{            		
            		for (int i=0; i<straParameterNames.length; i++)
            		{
            			if (i == iaSpecialParamIndices[0] || i == iaSpecialParamIndices[1])
            			{            				
            				iSpecialParamCount++;
                			// ignore injected httpservlet parameters
            			}
            			else
            			{
                			lParameterNames.add(straParameterNames[i]);
            			}
            		}
            	}
            	
            	// parameter count is as expected when considering injected http servlet parameters? Also expect all method parameters to be found by paranamer
            	if (method.getParameterTypes().length == lParameterNames.size() + iSpecialParamCount && hsParamNamesFromTransport.size() == paramsInTransportRepresentation.size())
            	{
                	// parameter count is as expected, lets check for parameter names..
            		Set<String> hsParamNamesFromMethod = new HashSet<String>();
            		for (String strParamName : lParameterNames)
            		{
            			hsParamNamesFromMethod.add(strParamName);
            		}
            		
            		// check if all parameter names are in the set of the given names
            		if (hsParamNamesFromTransport.equals(hsParamNamesFromMethod))
            		{
                		// Each matched value is moved to the end in method order, so after the
                		// loop the list runs in method parameter order, e.g. [b,a] becomes [a,b]
                		// for method (a,b).
                		for (String strParamFromMethod : lParameterNames)
                		{
                			// align order
                			for (int z=0; z<paramsInTransportRepresentation.size(); z++)
                			{
                				ParameterValue paramValue = paramsInTransportRepresentation.get(z);
                				if (strParamFromMethod.equals(paramValue.getParameterName()))
                				{
                					paramsInTransportRepresentation.remove(z);
                					paramsInTransportRepresentation.add(paramValue);
                					break;
                				}
                			}
                		}
            			
            			// everything is fine, we found the right method (as long as only one method matched fully by name and count and parameter names)
            			llMatchingMethods.add(method);
            		}
            	}
            	else // if no parameter name existed
            	{
            		// Fallback by count alone returns at once, ahead of any name match, and counts
            		// injected parameters too, so methods with injected parameters rarely match
            		// here.
            		if (method.getParameterTypes().length == paramsInTransportRepresentation.size())
            		{
            			return method;
            		}            		
            	}
            }
        }
        
        // Overloads cannot be told apart by type, only by names and count, so more than one match
        // is an error.
        if (llMatchingMethods.size() == 1)
        {
        	// get the only found method
        	return llMatchingMethods.getFirst();
        }
        else
        {
        	LinkedList<String> llParameterNames = new LinkedList<String>();
        	for (ParameterValue paramValue : paramsInTransportRepresentation)
        	{
        		llParameterNames.add(paramValue.getParameterName());
        	}
        	
        	if (llMatchingMethods.size() == 0)
        	{
        		throw new DelightException(String.format(
        				"No method found with name '%s' and parameters %s in handler class '%s'.\n" +
        				"Did you specified all parameters in your service request?",
        				methodName,
        				llParameterNames,
        				handler.getClass().getName()));
        	}
        	else
        	{
        		throw new DelightException(String.format(
        				llMatchingMethods.size() + " methods with name '%s' and parameters %s found in handler class '%s'.\n" +
        				"Exactly one is supported, whereby method names may be the same, but at least one parameter name must be different.\n" +
        				"This is because distinguishing the right method can not be done on parameter types, but only on parameter names and count.",
        				methodName,
        				llParameterNames,
        				handler.getClass().getName()));
        	}
        }
	}
}
