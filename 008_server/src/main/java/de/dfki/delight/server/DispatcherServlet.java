/*
 * Routes every GET and POST to the request handler that ServletUtils stores in the servlet
 * context, so a handler must be registered there before requests arrive, as DelightServer.start
 * and DefaultDelightDispatcherServlet.init do. On destroy it disposes that backend and clears the
 * entry. Exceptions thrown while handling become a 500 response carrying the stack trace.
 */
package de.dfki.delight.server;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <h1>Dispatching servlet</h1>
 * <p/>
 * This servlet forwards all request to a registered {@link DelightBackend}.
 */
public class DispatcherServlet extends HttpServlet
{
	private static final long serialVersionUID = 6113807176263326775L;
	
	@Override
	public void init() throws ServletException
	{
		// nothing to be done at the moment
	}
	
	@Override
	public void destroy()
	{
		DelightBackend backend = ServletUtils.getServletRequestHandler(getServletContext());
		if(backend != null)
			backend.dispose();
		// Registering null clears the context entry, so later lookups do not return the disposed
		// backend.
		ServletUtils.registerServletRequestHandler(getServletContext(),null);
	}
	
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		doPostOrGet(req, resp);
	}
	
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		doPostOrGet(req, resp);
	}
	
	protected void doPostOrGet(HttpServletRequest request, HttpServletResponse resp) throws ServletException, IOException
	{
		ServletRequestAware connector = ServletUtils.getServletRequestHandler(getServletContext());
		try
		{
			connector.handleRequest(request, resp);
		}
		catch(Exception e)
		{
			// The stack trace is printed into a string so it can be sent as the message of the 500
			// error.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, sw.toString());
		}
	}
	
}
