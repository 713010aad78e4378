/*
 * Stand-in for the in-house XML-RPC library de.dfki.util.xmlrpc (served by no registry): the
 * members that 041 j2p and the koios parts call, handing on to Apache XML-RPC 2.
 */
package de.dfki.util.xmlrpc.conversion;

/**
 * Converts a Java type T to and from its XML-RPC form X.
 */
public interface ParameterConverter<T, X> {

    T createFrom(X value) throws TypeConversionException;

    X toXmlRpc(T value) throws TypeConversionException;
}
