/*
 * Builds a MethodSignature from a reflected Method, turning the return type and each parameter
 * into a ParameterInfo. Each one holds the raw class and the generic type, and parameter entries
 * also hold their annotations and a name. Two protected hooks let subclasses change how a
 * ParameterInfo is created and how parameter names are found.
 */
package de.dfki.delight.common;

import de.dfki.delight.DelightException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class CoreMethodAnalyzer implements MethodAnalyzer {

	@Override
	public MethodSignature analyzeMethod(Method method) throws DelightException {
		MethodSignature methodSignature = new MethodSignature(method.getName());

		// set return type
		Class<?> returnType = method.getReturnType();
		ParameterInfo paramInfo4ReturnType = createParameterInfoFromType(returnType);
		paramInfo4ReturnType.setApiRepresentationType(method.getGenericReturnType());
		methodSignature.setReturnParameterInfo(paramInfo4ReturnType);

		Annotation[][] parameterAnnotations = method.getParameterAnnotations();

		Type[] genericParameterTypes = method.getGenericParameterTypes();
		int cnt = 0;
		// The annotation, generic-type and class arrays are indexed in parallel by cnt, the
		// zero-based parameter position. For example, with foo(List<String> a, int b), position 0
		// gets List.class, List<String> and a's annotations.
		for (Class<?> paramCls : method.getParameterTypes()) {

			Annotation[] paramAnnotation = parameterAnnotations[cnt];

			ParameterInfo pi = createParameterInfoFromType(paramCls);
			pi.setParameterName(getParameterName(method, cnt, paramAnnotation));
			pi.setApiRepresentationType(genericParameterTypes[cnt]);
			pi.setParameterAnnotation(paramAnnotation);
			methodSignature.getParameterInfos().add(pi);
			cnt++;
		}

		return methodSignature;
	}
	
	protected ParameterInfo createParameterInfoFromType(Class<?> cls) {
		ParameterInfo pi = new ParameterInfo();
		pi.setApiRepresentationClass(cls);
		return pi;
	}

	/**
	 * Always returns null here, so parameter names stay unset unless a subclass overrides this.
	 */
	protected String getParameterName(Method method, int paramPosition,Annotation[] paramAnnotations) {
		return null;
	}

	

}
