package de.dfki.delight.common;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Metadata for one method parameter or return value: raw class, generic type, optional name and
 * annotations.
 */
public class ParameterInfo {


	// the real type the parameter will have in the api representation of the so
	// called "business logic"
	// it might be e.g. an array of a specific class
	private Class<?> mApiRepresentationClass;

	/**
	 * Null unless a MethodAnalyzer subclass supplies a name.
	 */
	private String mParameterName;
	private Type mApiRepresentationType;
	/**
	 * Holds the array passed to the setter; the getter returns that same array.
	 */
	private Annotation[] mParamAnnotation;

	

	public Type getApiRepresentationType() {
		return mApiRepresentationType;
	}

	public void setApiRepresentationType(Type mApiRepresentationType) {
		this.mApiRepresentationType = mApiRepresentationType;
	}

	public Class<?> getApiRepresentationClass() {
		return mApiRepresentationClass;
	}

	public void setApiRepresentationClass(Class<?> apiRepresentationClass) {
		this.mApiRepresentationClass = apiRepresentationClass;
	}

	public String getParameterName() {
		return mParameterName;
	}

	public void setParameterName(String parameterName) {
		this.mParameterName = parameterName;
	}

	public Annotation[] getParameterAnnotation() {
		return mParamAnnotation;
	}

	public void setParameterAnnotation(Annotation[] paramAnnotation) {
		mParamAnnotation = paramAnnotation;
	}
}
