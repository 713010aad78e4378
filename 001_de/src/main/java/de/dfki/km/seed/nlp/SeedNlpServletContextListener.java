/*
 * Servlet lifecycle hook for the NLP and knowledge base services. On startup it creates a seed
 * working directory under the server home and publishes the path in a static field. initialize
 * builds the NLP implementation, hands it to the knowledge base implementation and registers both
 * for JSON-RPC as NlpApi and KbApi. On shutdown it unregisters both names and shuts the NLP
 * implementation down.
 */
package de.dfki.km.seed.nlp;

import de.dfki.km.pimo.PimoServerPaths;
import de.dfki.km.pimo.backend.servlet.PimoServletContextListener;
import de.dfki.km.seed.kb.KbImpl;

import java.io.File;

import javax.servlet.ServletContextEvent;

import org.jabsorb.JSONRPCBridge;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SeedNlpServletContextListener extends PimoServletContextListener
{
	private static Logger logger = LoggerFactory.getLogger(SeedNlpServletContextListener.class);
	
	public static final String APP_KEY = "seednlp";
	
	private SeedNlpImpl seedNlpImpl;
	private KbImpl kbImpl;
	
	public static String realPath;
	
	public SeedNlpServletContextListener()
	{
		super(logger, APP_KEY);
	}
		
  @Override
  public void contextInitialized(ServletContextEvent sce)
  {
  	super.contextInitialized(sce);
  	
  	realPath = PimoServerPaths.getInstance().getPimoHome().resolve("seed/").toString();  	
  	
  	// The trailing slash lets callers append file names directly to realPath.
  	if (! realPath.endsWith("/"))
  	  realPath += "/";
  	
  	// create directory
  	new File(realPath).mkdirs();
  }

  @Override
  public void contextDestroyed(ServletContextEvent sce)
  {
  	super.contextDestroyed(sce);
  	
  	logger.debug("Destroying context of SeedNlpServletContextListener");
		JSONRPCBridge.getGlobalBridge().unregisterObject("NlpApi");
		JSONRPCBridge.getGlobalBridge().unregisterObject("KbApi");
		// Null when initialize never ran or failed before assignment.
		if (seedNlpImpl != null) 
		{				
			seedNlpImpl.shutDown();
			seedNlpImpl = null;
		}
  }

  public void initialize() throws Exception
  { 
		// The NLP instance must exist first, because KbImpl receives it in its constructor.
		seedNlpImpl = new SeedNlpImpl();
		kbImpl = new KbImpl(seedNlpImpl);
		
		registerApi("NlpApi", seedNlpImpl);
		registerApi("KbApi", kbImpl);
  }
}
