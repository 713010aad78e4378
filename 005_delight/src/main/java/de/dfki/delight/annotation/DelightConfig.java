/*
 * Runtime-visible annotation for types that attaches a required string id, which reflection can
 * read while the program runs.
 */
package de.dfki.delight.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface DelightConfig {

	String id();
}
