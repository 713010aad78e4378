/*
 * Builds a ready engine from a configuration. It sets up log4j from the configured file, creates
 * an engine on the configured directory and library, and loads the configured QPL module, which
 * also fills the namespace map.
 */
package de.dfki.km.explanation.qpl;

import de.dfki.km.explanation.qpl.util.QPLConfig;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public final class QPLLoader {

	//-------------------------------------------------------------------------------------------------------------
	// Private
	
	private static Logger s_Logger = Logger.getLogger(QPLEngine.class);
	
	//-------------------------------------------------------------------------------------------------------------
	// Load from QPLConfig
    
    public static final QPLEngine getEngine(File config) throws Exception{
    	return getEngine(QPLConfig.load(config));
    }
    
    public static final QPLEngine getEngine(QPLConfig config) throws Exception{
		//---------------------
		// configure Log4J
		DOMConfigurator.configureAndWatch(config.getLog4J());
		//---------------------
		// initialize XSB engine
		QPLEngine engine = new QPLEngine(config.getXSBDirectory(),config.getXSBLibrary());
		// The engine is returned even if this load reports false; only the log line shows it.
		boolean module = engine.loadDyn(new File(config.getQPLModule()));
		s_Logger.info("QPL module: " + module);
		return engine;
    }
}
