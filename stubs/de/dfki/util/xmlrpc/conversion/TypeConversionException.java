/*
 * Stand-in for the in-house XML-RPC library de.dfki.util.xmlrpc (served by no registry): the
 * members that 041 j2p and the koios parts call, handing on to Apache XML-RPC 2.
 */
package de.dfki.util.xmlrpc.conversion;

/**
 * A value that could not be converted.
 */
public class TypeConversionException extends Exception {

    private static final long serialVersionUID = 1L;

    public TypeConversionException() {
    }

    public TypeConversionException(String message) {
        super(message);
    }
}
