package de.dfki.delight.feature;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a {@link BackendFeature}: its id and the request paths (regular expressions over the path
 * info) it listens to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FeatureDescriptor
{
	public String id();

	/**
	 * Each entry is a regular expression that must match the whole path info, e.g. /doc.*.
	 */
	public String[] paths();
}
