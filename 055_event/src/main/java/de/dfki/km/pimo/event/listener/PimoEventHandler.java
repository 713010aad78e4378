/*
 * Defines a marker annotation with no elements, readable at runtime through reflection.
 */
package de.dfki.km.pimo.event.listener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Placing this annotation on anything but a method is a compile error.
 */
@Target(value=ElementType.METHOD)
@Retention(value=RetentionPolicy.RUNTIME)
public @interface PimoEventHandler
{

}
