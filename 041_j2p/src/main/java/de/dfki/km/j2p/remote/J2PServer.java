/*
 * On construction, registers the service under the handler id j2p-handler-id and starts serving
 * XML-RPC on the given port.
 */
package de.dfki.km.j2p.remote;

import de.dfki.util.xmlrpc.server.XmlRpcHandlerFactory;

import java.io.IOException;

import org.apache.xmlrpc.WebServer;

public class J2PServer extends WebServer
{

	public J2PServer(int port, J2PServiceImpl service) throws IOException
	{
		super(port);
		addHandler("j2p-handler-id", XmlRpcHandlerFactory.createHandlerFor(service));
		start();
	}

}
