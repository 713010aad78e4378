package de.dfki.delight.server;

import de.dfki.delight.server.doc.ContextualizedDocumentation.Context;
import de.dfki.delight.server.doc.MethodDescription;

import java.util.List;

/**
 * The part of a transport's request handler that documents how it is called.
 */
public interface RequestHandler
{
	/**
	 * @return a markdown text that tells how handler methods are called over this transport
	 */
	public String getDocumentation(Context context);

	/**
	 * @return the callable methods of the registered handler
	 */
	public List<MethodDescription> getHandlerInterfaceDescription(String handlerName) throws Exception;
}
