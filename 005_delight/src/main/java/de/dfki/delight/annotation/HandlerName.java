package de.dfki.delight.annotation;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the handler a client API interface talks to; also the Guice qualifier of the bound handler
 * name.
 */
@BindingAnnotation
@Target({ ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface HandlerName {

	// Runtime retention, declared above, lets both reflection and Guice read this value.
	String value() default "";
}
