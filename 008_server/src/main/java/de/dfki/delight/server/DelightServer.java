package de.dfki.delight.server;

import de.dfki.delight.Delight;
import de.dfki.delight.DelightConfig;
import de.dfki.delight.DelightConfigFinder;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;

/**
 * <h1>Minimal server for Delight</h1>
 * 
 * Try this directly in your main by calling {@link DelightServer#main(String[])}
 * 
 *
 */
public class DelightServer
{
	private Tomcat mTomcat = new Tomcat();
	private Context mDispatcherContext;
	private DelightBackend mDelightBackend;
	
	/**
	 * @return internal object 
	 */
	public Tomcat getTomcat()
	{
		return mTomcat;
	}
	
	/**
	 * @return dispatcher context
	 */
	public Context getDispatcherContext()
	{
		return mDispatcherContext;
	}
	
	/**
	 * @return the delight backend
	 */
	public DelightBackend getDelightBackend()
	{
		return mDelightBackend;
	}

	/**
	 * Create tomcat server prepared for delight
	 * 
	 * @param webContext web context, i.e. sub-URI of server
	 * @param port port the server uses
	 * @param backend delight backend instance
	 */
	public DelightServer(String webContext, int port,DelightBackend backend)
	{
		mTomcat.setPort(port);
		// The context's document base is the current working directory at the time of
		// construction.
		mDispatcherContext = getTomcat().addContext(webContext, new File(".").getAbsolutePath());
		mDelightBackend = backend;
	}
	/**
	 * Start the server, can be only called once!
	 * @throws LifecycleException 
	 */
	public void start() throws LifecycleException
	{
		DispatcherServlet dispatcherServlet =new DispatcherServlet();
		Context ctx = getDispatcherContext();
		// The backend must be registered before Tomcat starts, or the first requests would find no
		// handler.
		ServletUtils.registerServletRequestHandler(ctx.getServletContext(), getDelightBackend());
		Tomcat.addServlet(ctx, "dispatcher", dispatcherServlet);
		ctx.addServletMapping( "/*", "dispatcher");
		getTomcat().start();
	}
	
	/**
	 * Waits for shutdown
	 */
	public void waitForShutdown()
	{
	  // This blocks the calling thread until the Tomcat server receives its shutdown command.
	  getTomcat().getServer().await();
	}
		
	/**
	 * Main
	 * 
	 * @param args ignored
	 * 
	 * @throws Exception an exception
	 */
	public static void main(final String[] args) throws Exception
	{
		DelightConfig cfg = DelightConfigFinder.getDefaultConfig();
		Delight delight = new Delight(cfg);
		DelightBackend backend = new DelightBackend(delight);
		// The anonymous Bla implementation is registered under the name "bla" and prints each
		// message with its own identity.
		backend.addHandlerInstance("bla", new Bla()
		{
			
			@Override
			public void bla(String msg)
			{
				System.out.println(this+": "+msg);
				
			}
		});
		// The port is fixed at 8080 and the context is "/", so the server serves from the root
		// path.
		DelightServer s = new DelightServer("/", 8080, backend);
		s.start();
		s.waitForShutdown();		
	}
	
	/**
	 * Example interface for a service
	 *
	 */
	public interface Bla
	{
		void bla(String msg);
	}
}
