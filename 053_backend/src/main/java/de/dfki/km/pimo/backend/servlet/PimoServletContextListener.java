/*
 * Ties a PIMO service context to the web application's lifecycle. On startup it logs the load,
 * then builds a `PimoServiceContext` from the servlet context, passing an `Initializer` created
 * with this listener. On shutdown it reports the unload and destroys that context. `registerApi`
 * forwards to the current context, so it works only while one exists. Subclasses supply the
 * logger, the application name and `initialize()`.
 */
package de.dfki.km.pimo.backend.servlet;

import de.dfki.km.pimo.api.PimoApi;
import de.dfki.km.pimo.backend.PimoServiceContext;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;

public abstract class PimoServletContextListener implements ServletContextListener
{

	protected Logger logger;
   
	protected String applicationName;

	protected PimoServiceContext pimoServiceContext;
	
	/**
	 * Creates a new instance of PimoServletContextListener.
	 * 
	 * @param logger application logger
	 * @param applicationName application name
	 */
	public PimoServletContextListener(Logger logger, String applicationName)
	{
		this.logger = logger;
		this.applicationName = applicationName;
	}
	
	//===========================================================================
	public String getApplicationName()
	{
		return this.applicationName;
	}
    
    //===========================================================================
    public PimoServiceContext getPimoServiceContext()
    {
    	return pimoServiceContext;
    }
	
	/* (non-Javadoc)
	 * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
	 */
	@Override
	public void contextInitialized(ServletContextEvent sce)
	{
        logLoad();
        // Logging comes first, so the load message appears even if building the service context
        // throws.
        initServiceContext(sce);
	}

    //===========================================================================
	protected void logLoad()
	{
	    logger.info("Loading "+applicationName);
	}


    //===========================================================================
    protected void logUnload()
    {
        System.out.println("Unloading "+applicationName);
    }

    //===========================================================================
    protected void initServiceContext(ServletContextEvent sce)
    {
    	PimoServiceContext.Initializer initializer = new PimoServiceContext.Initializer(this);
    	// The field is assigned only after the constructor returns, so while it runs
    	// `getPimoServiceContext()` still returns null.
    	pimoServiceContext = new PimoServiceContext(logger, applicationName, sce.getServletContext(), initializer);
    }

    //===========================================================================
    protected void releaseServiceContext(ServletContextEvent sce)
    {
        if(pimoServiceContext!=null)
        {
        	pimoServiceContext.destroy();
        	// Clearing the field makes a second release a no-op, and `getPimoServiceContext()`
        	// then returns null.
        	pimoServiceContext = null;
        }
    }
    
	//===========================================================================
	@Override
	public void contextDestroyed(ServletContextEvent sce)
	{
		logUnload();
        // The unload message is printed before the context is destroyed, so it appears even if
        // `destroy()` fails.
        releaseServiceContext(sce);
	}
	
	//===========================================================================
    /**
     * 
     * @param name
     * @param api
     */
	public void registerApi(String name, PimoApi api)
	{
		// Requires a live service context: before `contextInitialized`, or after
		// `contextDestroyed`, the field is null and this call throws `NullPointerException`.
		pimoServiceContext.registerApiImplementation(name, api);
	}

	//===========================================================================
	public abstract void initialize() throws Exception;
	
}
