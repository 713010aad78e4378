/*
 * Stand-in for the in-house XML-RPC library de.dfki.util.xmlrpc (served by no registry): the
 * members that 041 j2p and the koios parts call, handing on to Apache XML-RPC 2.
 */
package de.dfki.util.xmlrpc.annotation;

import de.dfki.util.xmlrpc.conversion.ParameterConverter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the converter for one parameter type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Mapping {

    Class<?> type();

    @SuppressWarnings("rawtypes")
    Class<? extends ParameterConverter> converter();
}
