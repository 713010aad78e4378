/*
 * Stand-in for the in-house XML-RPC library de.dfki.util.xmlrpc (served by no registry): the
 * members that 041 j2p and the koios parts call, handing on to Apache XML-RPC 2.
 */
package de.dfki.util.xmlrpc.common;

import org.apache.xmlrpc.XmlRpcClient;

import java.net.MalformedURLException;

/**
 * The server a client talks to.
 */
public class XmlRpcConnection {

    private final XmlRpcClient client;

    private XmlRpcConnection(XmlRpcClient client) {
        this.client = client;
    }

    public static XmlRpcConnection create(String host, int port) {
        try {
            return new XmlRpcConnection(new XmlRpcClient("http://" + host + ":" + port + "/"));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public XmlRpcClient getClient() {
        return client;
    }
}
