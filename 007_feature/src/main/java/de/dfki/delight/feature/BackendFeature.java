package de.dfki.delight.feature;

import de.dfki.delight.server.doc.ContextualizedDocumentation.Context;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A plug-in of the Delight backend that answers requests of its own paths before they reach the
 * handlers, e.g. documentation pages. Features are described by their {@link FeatureDescriptor}; the
 * backend creates them through its injector.
 */
public interface BackendFeature
{
	/**
	 * @return whether the feature has answered the request
	 */
	public boolean applyFeature(HttpServletRequest request, HttpServletResponse response) throws Exception;

	public default String asString()
	{
		// Built from id(), so it also needs the descriptor.
		return getClass().getSimpleName() + "[" + id() + "]";
	}

	/**
	 * @return the class path folder of the feature's page templates
	 */
	public default String getDocumentationBase()
	{
		return "doc";
	}

	/**
	 * @return a markdown text that tells what the feature offers
	 */
	public default String getFeatureDocumentation(Context context)
	{
		return "Feature '" + id() + "' answers the paths " + paths();
	}

	public default String id()
	{
		// Throws NullPointerException when the class lacks @FeatureDescriptor; id and paths both
		// rely on it.
		return getClass().getAnnotation(FeatureDescriptor.class).id();
	}

	public default List<String> paths()
	{
		// The descriptor is not inherited, so a subclass needs its own.
		return Arrays.asList(getClass().getAnnotation(FeatureDescriptor.class).paths());
	}
}
