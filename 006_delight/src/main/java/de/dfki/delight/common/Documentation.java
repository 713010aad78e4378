package de.dfki.delight.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Can be attached to service methods, parameters and fields.
 * Simply use #value method.
 *
 */
@Target(value={ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
@Retention(value=RetentionPolicy.RUNTIME)
public @interface Documentation
{
	/**
	 * Documentational text.
	 */
	String value() default "";
	/**
	 * Hide the annotated element.
	 */
	boolean hide() default false;
}
