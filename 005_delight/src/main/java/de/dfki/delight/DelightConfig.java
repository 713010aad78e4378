/*
 * Defines the read side of a Delight configuration. It offers typed accessors for the pluggable
 * implementation classes and instances, a debug flag, and a generic key-value store reached
 * through get and set.
 */
package de.dfki.delight;

import com.google.inject.Provider;

import de.dfki.delight.common.MethodAnalyzer;
import de.dfki.delight.common.ParameterConversionManager;
import de.dfki.delight.server.HandlerMethodInvocationManager;
import de.dfki.delight.server.ServletRequestAware;
import de.dfki.delight.transport.MethodCallSender;

public interface DelightConfig {

	/**
	 * Setting key for MethodCallSender class.
	 */
	public static final String METHOD_CALL_SENDER_CLASS = "methodCallSenderClass";

	/**
	 * Setting key for MethodCallSender instance.
	 */
	public static final String METHOD_CALL_SENDER = "methodCallSender";

	public abstract <T> T get(String key);

	public abstract <T> void set(String key, T value);

	public abstract Class<? extends MethodCallSender> getMethodCallSenderClass();

	/**
	 * Delight.ForClient.usingApi binds the sender through this provider whenever it is non-null,
	 * and otherwise falls back to getMethodCallSenderClass.
	 */
	public abstract Provider<? extends MethodCallSender> getSenderProvider();

	public abstract Class<? extends ParameterConversionManager> getParameterConversionManagerClass();

	public abstract Class<? extends MethodAnalyzer> getMethodAnalyzerClass();

	public abstract Class<? extends HandlerMethodInvocationManager> getHandlerMethodInvocationManagerClass();

	public abstract HandlerMethodInvocationManager getHandlerMethodInvocationManager();

	public abstract Class<? extends ServletRequestAware> getServletRequestHandlerClass();

	public abstract boolean isDebug();

}
