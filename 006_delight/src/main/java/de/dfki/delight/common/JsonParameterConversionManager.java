/*
 * Converts parameter values between their API objects and the transport strings. String parameters
 * pass through unchanged, and a one-character string holding the NUL character stands for null.
 * Every other type is encoded and decoded as JSON with Gson. The list methods walk the method
 * signature's parameter infos in step with the values. On the way to the API side they skip
 * parameters marked InjectRequest with a servlet request or response type, because those are never
 * transported.
 */
package de.dfki.delight.common;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JsonParameterConversionManager implements ParameterConversionManager 
{
	/**
	 * One static Gson instance is shared by every converter instance.
	 */
	protected static Gson gson = new Gson();

	// special string representing null for string types
	private static String nullStringSpecial;
	static {
		// A string holding only the NUL character marks a null String in transport, since form
		// fields carry no null.
		char[] nullChar = {'\0'};
		nullStringSpecial = new String(nullChar);
	}

	@Override
	public List<Object> convertMethodParametersToApiRepresentation(
			MethodSignature sig,
			List<ParameterValue> parametersInTransportRepresentation) throws Exception {
		// call foreach parameter
		LinkedList<Object> llParamsInApiRep = new LinkedList<Object>();
		// The iterator must yield one info for each transported value plus every injected servlet
		// parameter that lies before it.
		Iterator<ParameterInfo> parameterInfos = sig.getParameterInfos().iterator();
		for (ParameterValue parameterInTransportRep : parametersInTransportRepresentation)
		{
			// skip injected http servlet parameters
			ParameterInfo paramInfo = parameterInfos.next();
			// For (String a, @InjectRequest HttpServletRequest r, String b) with values [a, b],
			// the second value skips r and pairs with b.
			while (NamedParameterHandlerMethodInvocationManager.isInjectedHttpServletParameter(paramInfo))
			{
				paramInfo = parameterInfos.next();
			}

			// create return value
			Object paramInApiRep = convertToApiRepresentation(paramInfo, parameterInTransportRep);
			llParamsInApiRep.add(paramInApiRep);
		}
		return llParamsInApiRep;
	}

	@Override
	public List<ParameterValue> convertMethodParametersToTransportRepresentation(
			MethodSignature sig,
			List<Object> parametersInApiRepresentation) throws Exception 
	{
		// call foreach parameter
		LinkedList<ParameterValue> llParamsInTransportRep = new LinkedList<ParameterValue>();
		// No injected parameters are skipped here, so the i-th value pairs with the i-th parameter
		// info.
		Iterator<ParameterInfo> parameterInfos = sig.getParameterInfos().iterator();
		for (Object parameterInApiRep : parametersInApiRepresentation)
		{
			ParameterInfo paramInfo = parameterInfos.next();

			// create return value
			ParameterValue paramInTransportRep = convertToTransportRepresentation(paramInfo, parameterInApiRep);
			llParamsInTransportRep.add(paramInTransportRep);
		}
		return llParamsInTransportRep;
	}

	@Override
	public Object convertToApiRepresentation(ParameterInfo parameterInfo, ParameterValue valueInTransportRepresentation) 
	{
		// special handling for null strings
		if (parameterInfo.getApiRepresentationClass().equals(String.class))
		{
			// String parameters are cast directly and never JSON-decoded, so quotes in the
			// transported text stay as they are.
			String strParamValue = ((String) valueInTransportRepresentation.getValue()); 
			// Because of this check, a real one-character NUL string arrives as null.
			if (strParamValue.length() == 1 && strParamValue.charAt(0) == 0)
			{
				return null;
			}
			
			return strParamValue;
		}

		// convert
		return gson.fromJson(
				valueInTransportRepresentation.getValue().toString(), 
				parameterInfo.getApiRepresentationType());
	}

	/**
	 * Encodes a value as the transport string that convertToApiRepresentation reverses.
	 */
	@Override
	public ParameterValue convertToTransportRepresentation(ParameterInfo parameterInfo, Object valueInApiRepresentation) 
	{
		// special handling for null strings
		String strParam4Transport = null;
		if (parameterInfo.getApiRepresentationClass().equals(String.class))
		{
			if (valueInApiRepresentation != null)
			{
				strParam4Transport = (String) valueInApiRepresentation;
			}
			else
			{
				// A null String becomes the NUL marker, while null for other types goes through
				// Gson.
				strParam4Transport = nullStringSpecial;
			}
		}
		else
		{
			// convert to json
			strParam4Transport = gson.toJson(valueInApiRepresentation);
		}			
		
		// create parameter value object
		return new ParameterValue(parameterInfo, strParam4Transport);
	}

}
