package de.dfki.delight.common;

import de.dfki.delight.DelightException;

import java.lang.reflect.Method;

/**
 * Turns a reflected method into the MethodSignature that the conversion and dispatch work on.
 */
public interface MethodAnalyzer {

	/**
	 * A signature that can not be built is reported as a checked DelightException.
	 */
	MethodSignature analyzeMethod(Method method) throws DelightException;

}
