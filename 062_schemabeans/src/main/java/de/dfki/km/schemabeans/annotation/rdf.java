/*
 * Marks types and methods with a URI string in value plus an inverse flag that defaults to false,
 * and keeps the mark readable through reflection at run time.
 */
package de.dfki.km.schemabeans.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface rdf {
    String value();

    boolean inverse() default false;
}
