package de.dfki.delight.server;

import de.dfki.delight.Delight;
import de.dfki.delight.DelightConfig;
import de.dfki.delight.DelightConfigBuilder;
import de.dfki.delight.DelightConfigFinder;
import de.dfki.delight.DelightException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

/**
 * <h1>Default Delight dispatcher servlet</h1>
 * <p/>
 * This servlet should work out of the box, but it is advisable to implement an own dispatcher servlet.
 * The implementation is pretty easy, just mimic whats done in this servlet provided here.
 *
 * @see DispatcherServlet
 */
public class DefaultDelightDispatcherServlet extends DispatcherServlet
{
	private static final long serialVersionUID = 1L;
	
	@Override
	public void init(ServletConfig config) throws ServletException
	{
		// The base init must run first, because getServletContext() below depends on the stored
		// ServletConfig.
		super.init(config);
		ServletContext ctx = getServletContext();
		DelightConfig cfg = null;
		try
		{
			// If no default config can be found, a plain builder without defaults is used, so the
			// servlet still starts.
			cfg = DelightConfigFinder.getDefaultConfig();
		}
		catch(DelightException e)
		{
			// fallback: plain config builder
			cfg = new DelightConfigBuilder();
		}
		Delight delight = new Delight(cfg);
		DelightBackend backend = new DelightBackend(delight);
		// The backend is stored in the servlet context, where doPostOrGet looks it up on every
		// request.
		ServletUtils.registerServletRequestHandler(ctx,backend);
	}
}
