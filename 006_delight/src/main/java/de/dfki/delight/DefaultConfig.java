/*
 * Supplies the configuration registered under the id json-over-http. It is a builder that wires
 * the named-parameter method analyzer and invocation manager, the JSON-over-HTTP servlet request
 * handler and method call sender, and the JSON parameter converter together.
 */
package de.dfki.delight;

import de.dfki.delight.client.JsonOverHttpMethodCallSender;
import de.dfki.delight.common.JsonParameterConversionManager;
import de.dfki.delight.common.NamedParameterHandlerMethodInvocationManager;
import de.dfki.delight.common.NamedParameterMethodAnalyzer;
import de.dfki.delight.server.JsonOverHttpServletRequestHandler;

@de.dfki.delight.annotation.DelightConfig(id="json-over-http")
public class DefaultConfig implements ConfigProvider
{
	@Override
	public DelightConfig getConfig()
	{
		// The builder itself is handed out as the configuration, so callers get the same settings
		// as getConfigBuilder.
		return getConfigBuilder();
	}

	/**
	 * Each call creates a new builder, so a caller can change settings on it without affecting
	 * configurations handed to others.
	 */
	public DelightConfigBuilder getConfigBuilder()
	{
		return new DelightConfigBuilder()
			.setMethodAnalyzerClass(NamedParameterMethodAnalyzer.class)
			.setHandlerMethodInvocationManagerClass(NamedParameterHandlerMethodInvocationManager.class)
			.setServletRequestHandlerClass(JsonOverHttpServletRequestHandler.class)
			.setParameterConversionManagerClass(JsonParameterConversionManager.class)
			.setMethodCallSenderClass(JsonOverHttpMethodCallSender.class)
			;
	}

}
