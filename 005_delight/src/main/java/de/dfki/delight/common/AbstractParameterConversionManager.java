/*
 * Converts whole argument lists in both directions. It pairs each ParameterInfo of a signature
 * with the value at the same position and hands each pair to the per-value conversion methods that
 * subclasses supply. Results come back as new LinkedLists in parameter order.
 */
package de.dfki.delight.common;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractParameterConversionManager implements ParameterConversionManager {


	@Override
	public List<ParameterValue> convertMethodParametersToTransportRepresentation(
			MethodSignature sig, List<Object> parametersInApiRepresentation) throws Exception {

		List<ParameterValue> params = new LinkedList<>();

		Iterator<Object> apiRepParamIt = parametersInApiRepresentation.iterator();
		// The signature drives this loop, so extra API values are ignored and too few make next()
		// throw NoSuchElementException.
		for (ParameterInfo pi : sig.getParameterInfos()) {

			Object valueInApiRepresentation = apiRepParamIt.next();

			params.add(convertToTransportRepresentation(pi, valueInApiRepresentation));

		}

		return params;
	}

	@Override
	public List<Object> convertMethodParametersToApiRepresentation(
			MethodSignature sig, List<ParameterValue> parametersInTransportRepresentation) throws Exception {
		List<Object> params = new LinkedList<>();
		List<ParameterInfo> parameterInfosFromSignature = sig.getParameterInfos();

		Iterator<ParameterInfo> paramInfoIt = parameterInfosFromSignature.iterator();
		// Here the transport list drives the loop instead, so more transport values than signature
		// entries make next() throw NoSuchElementException, while fewer simply yield a shorter
		// list.
		for (ParameterValue pv : parametersInTransportRepresentation) {

			ParameterInfo pi = paramInfoIt.next();
			params.add(convertToApiRepresentation(pi, pv));

		}

		return params;
	}
	
	
}
