/*
 * Identifier string for XML-RPC use; only the constant is defined here.
 */
package de.dfki.km.j2p.voc;

public interface XMLRPC {

    public static final String J2P_HANDLER_ID = "j2p-handler-id";

}
