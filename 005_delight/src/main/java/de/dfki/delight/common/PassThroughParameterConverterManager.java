/*
 * Leaves values unchanged in both directions: outgoing values are wrapped with their ParameterInfo
 * in a ParameterValue, and incoming ones are unwrapped with getValue.
 */
package de.dfki.delight.common;

public class PassThroughParameterConverterManager extends AbstractParameterConversionManager {

	
	@Override
	public ParameterValue convertToTransportRepresentation(
			ParameterInfo parameterInfo, Object valueInApiRepresentation) {
		return new ParameterValue(parameterInfo, valueInApiRepresentation);
	}

	@Override
	public Object convertToApiRepresentation(ParameterInfo parameterInfo,
			ParameterValue valueInTransportRepresentation) {
		return valueInTransportRepresentation.getValue();
	}

}
