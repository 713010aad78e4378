/*
 * Holds a mutable Delight configuration and is itself the DelightConfig it builds, so callers
 * chain setters and pass the same object to Delight. Construction applies the core defaults:
 * pass-through parameter conversion and the core method analyzer. The sender class and provider
 * and the handler settings stay null, and the flags stay false, until they are set. Free-form
 * options live in a sorted map reached through get, set and setOption. The ignoreConfigProblems
 * and usePresentFeatures flags are only stored here and are not part of the DelightConfig
 * interface.
 */
package de.dfki.delight;

import com.google.inject.Provider;

import de.dfki.delight.common.CoreMethodAnalyzer;
import de.dfki.delight.common.MethodAnalyzer;
import de.dfki.delight.common.ParameterConversionManager;
import de.dfki.delight.common.PassThroughParameterConverterManager;
import de.dfki.delight.server.HandlerMethodInvocationManager;
import de.dfki.delight.server.ServletRequestAware;
import de.dfki.delight.transport.MethodCallSender;

import java.util.Map;
import java.util.TreeMap;

public class DelightConfigBuilder implements DelightConfig {

	public DelightConfigBuilder() {
		setCoreDefaults();
	}
	
	/**
	 * A TreeMap with natural String order, so keys iterate sorted and a null key throws
	 * NullPointerException on get or put.
	 */
	private Map<String, Object> mSettings;

	private Class<? extends MethodCallSender> mMethodCallSenderClass;

	/**
	 * When non-null, Delight binds the sender through this provider instead of
	 * mMethodCallSenderClass.
	 */
	private Provider<? extends MethodCallSender> mTransport;

	private Class<? extends ParameterConversionManager> mParameterConversionManagerClass;

	private Class<? extends MethodAnalyzer> mMethodAnalyzerClass;

	private Class<? extends HandlerMethodInvocationManager> mHandlerMethodInvocationManagerClass;

	private HandlerMethodInvocationManager mHandlerMethodInvocationManager;

	private Class<? extends ServletRequestAware> mServletRequestHandlerClass;

	private boolean mIsDebug;

	private boolean mIgnoreConfigProblems;

	private boolean mUsePresentFeatures;
	

	/**
	 * Sets default values for properties.
	 * 
	 * @return this builder
	 */
	public DelightConfigBuilder setCoreDefaults() {
		// Replaces the options map, so calling this on a builder already in use drops every option
		// set before. Class and flag fields not named here keep their values.
		mSettings = new TreeMap<String, Object>();
		mParameterConversionManagerClass = PassThroughParameterConverterManager.class;
		mMethodAnalyzerClass = CoreMethodAnalyzer.class;
		return this;
	}

	
	@Override
	public Provider<? extends MethodCallSender> getSenderProvider() {
		return mTransport;
	}

	public DelightConfigBuilder setSenderProvider(Provider<? extends MethodCallSender> transport) {
		mTransport = transport;
		return this;
	}
	
	
	@Override
	public Class<? extends MethodCallSender> getMethodCallSenderClass() {
		return mMethodCallSenderClass;
	}

	@Override
	public Class<? extends ParameterConversionManager> getParameterConversionManagerClass() {
		return mParameterConversionManagerClass;
	}

	@Override
	public Class<? extends MethodAnalyzer> getMethodAnalyzerClass() {
		return mMethodAnalyzerClass;
	}

	@Override
	public Class<? extends HandlerMethodInvocationManager> getHandlerMethodInvocationManagerClass() {
		return mHandlerMethodInvocationManagerClass;
	}

	@Override
	public HandlerMethodInvocationManager getHandlerMethodInvocationManager() {
		return mHandlerMethodInvocationManager;
	}

	@Override
	public Class<? extends ServletRequestAware> getServletRequestHandlerClass() {
		return mServletRequestHandlerClass;
	}

	@Override
	public boolean isDebug() {
		return mIsDebug;
	}


	public DelightConfigBuilder setMethodCallSenderClass(Class<? extends MethodCallSender> methodCallSenderClass) {
		mMethodCallSenderClass = methodCallSenderClass;
		return this;
	}



	/**
	 * @param parameterConversionManagerClass the parameterConversionManagerClass to set
	 */
	public DelightConfigBuilder setParameterConversionManagerClass(
			Class<? extends ParameterConversionManager> parameterConversionManagerClass) {
		mParameterConversionManagerClass = parameterConversionManagerClass;
		return this;
	}

	/**
	 * @param methodAnalyzerClass the methodAnalyzerClass to set
	 */
	public DelightConfigBuilder setMethodAnalyzerClass(Class<? extends MethodAnalyzer> methodAnalyzerClass) {
		mMethodAnalyzerClass = methodAnalyzerClass;
		return this;
	}

	public DelightConfigBuilder setHandlerMethodInvocationManagerClass( Class<? extends HandlerMethodInvocationManager> handlerMethodInvocationManagerClass) {
		mHandlerMethodInvocationManagerClass = handlerMethodInvocationManagerClass;
		return this;
	}

	public DelightConfigBuilder setHandlerMethodInvocationManager(HandlerMethodInvocationManager handlerMethodInvocationManager) {
		mHandlerMethodInvocationManager = handlerMethodInvocationManager;
		return this;
	}

	public DelightConfigBuilder setServletRequestHandlerClass( Class<? extends ServletRequestAware> servletRequestHandlerClass) {
		mServletRequestHandlerClass = servletRequestHandlerClass;
		return this;
	}

	public DelightConfigBuilder setIsDebug(boolean isDebug) {
		mIsDebug = isDebug;
		return this;
	}

	
	@Override
	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		// Unchecked cast: a stored value of another type does not fail here but can throw
		// ClassCastException where the caller assigns the result. A missing key returns null.
		return (T) mSettings.get(key);
	}

	@Override
	public <T> void set(String key, T value) {
		// Overwrites any earlier value under the same key; the value itself may be null.
		mSettings.put(key, value);
	}

	/**
	 * Sets an option of the backend or of its features.
	 */
	public DelightConfigBuilder setOption(String key, Object value) {
		set(key, value);
		// Returns this so options can be chained with the other setters.
		return this;
	}

	/**
	 * Whether a feature that can not be set up is left out (and logged) instead of stopping the start.
	 */
	public DelightConfigBuilder ignoreConfigProblems(boolean ignoreConfigProblems) {
		mIgnoreConfigProblems = ignoreConfigProblems;
		return this;
	}

	/**
	 * Reachable only through the builder type, since DelightConfig has no accessor for this flag.
	 */
	public boolean isIgnoreConfigProblems() {
		return mIgnoreConfigProblems;
	}

	/**
	 * Whether the backend features present on the class path (registered as services of
	 * de.dfki.delight.feature.BackendFeature) are used.
	 */
	public DelightConfigBuilder usePresentFeatures(boolean usePresentFeatures) {
		mUsePresentFeatures = usePresentFeatures;
		return this;
	}

	public boolean isUsePresentFeatures() {
		return mUsePresentFeatures;
	}
}
