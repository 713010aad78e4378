package de.dfki.delight.feature;

import org.jtwig.environment.EnvironmentConfiguration;
import org.jtwig.environment.EnvironmentConfigurationBuilder;

/**
 * The jtwig settings of the documentation page templates (doc/html/*.twig, doc/txt/*.twig), which
 * render markdown.
 */
public class JtwigDocumentation
{
	/**
	 * Default jtwig settings, built once and shared by every template using this field.
	 */
	public static final EnvironmentConfiguration JTWIG_CFG = EnvironmentConfigurationBuilder.configuration().build();
}
