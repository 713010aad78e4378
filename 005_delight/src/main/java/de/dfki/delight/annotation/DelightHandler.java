/*
 * Runtime-retained type annotation that carries a required scope string, which reflection can read
 * at run time.
 */
package de.dfki.delight.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface DelightHandler {

	String scope();
	
}
