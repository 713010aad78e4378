package de.dfki.delight.common;

import java.util.List;

/**
 * Converts values between the API representation (the Java objects of the handler or client
 * interface) and the transport representation that goes over the wire.
 */
public interface ParameterConversionManager {

	/**
	 * Whole-call conversions may throw any exception to their caller.
	 */
	List<ParameterValue> convertMethodParametersToTransportRepresentation(MethodSignature sig,
			List<Object> parametersInApiRepresentation) throws Exception;

	List<Object> convertMethodParametersToApiRepresentation(MethodSignature sig,
			List<ParameterValue> parametersInTransportRepresentation) throws Exception;

	/**
	 * The single-value forms declare no checked exception, so their failures must be unchecked.
	 */
	ParameterValue convertToTransportRepresentation(ParameterInfo parameterInfo, Object valueInApiRepresentation);

	Object convertToApiRepresentation(ParameterInfo parameterInfo, ParameterValue valueInTransportRepresentation);

}
