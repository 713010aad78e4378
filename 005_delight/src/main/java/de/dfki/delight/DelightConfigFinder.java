/*
 * Locates the single default Delight configuration on the class path and returns the config its
 * provider builds. It checks through the thread's context class loader that exactly one
 * DefaultConfig class resource exists. It then loads that class by name, instantiates it as a
 * ConfigProvider with its no-argument constructor and calls getConfig.
 */
package de.dfki.delight;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DelightConfigFinder {
	
	static Logger LOG = LoggerFactory.getLogger( DelightConfigFinder.class );
	
	public final static String DEFAULT_CONFIG_CLASSNAME = "de.dfki.delight.DefaultConfig";
	public final static String DEFAULT_CONFIG_RESOURCE = "de/dfki/delight/DefaultConfig.class";
	
	@SuppressWarnings("unchecked")
	public static DelightConfig getDefaultConfig() throws DelightException {
		DelightConfig defaultConfig = null;
		Class<? extends ConfigProvider> defaultConfigProviderClass = null;
		
		String defaultLocation = null;
		
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		try {
			Enumeration<URL> resources = classLoader.getResources(DEFAULT_CONFIG_RESOURCE);
			// Zero matches fail here and more than one match fails below, both with
			// DelightException.
			if( !resources.hasMoreElements() ){
				throw new DelightException("no default configs in path. "+DEFAULT_CONFIG_CLASSNAME);
			}
			if( resources.hasMoreElements() ){
				URL url = resources.nextElement();
				defaultLocation =  url.toExternalForm();
				// Loaded with Class.forName through the context loader
				// searched above.
				defaultConfigProviderClass = (Class<? extends ConfigProvider>) Class.forName(DEFAULT_CONFIG_CLASSNAME, true, classLoader);
			}
			if( resources.hasMoreElements() ){
				throw new DelightException("multiple default configs in path");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		ConfigProvider configProvider = null;
		try {
			// If loading failed above, the class reference is still null. The resulting exception
			// is caught here and logged, so the method returns null.
			configProvider = (ConfigProvider) defaultConfigProviderClass.getConstructor().newInstance();
		} catch (Exception e) {
			LOG.error("Error creating default config provider ("+defaultLocation+"):", e);
		}
		if( configProvider != null )
			defaultConfig = configProvider.getConfig();
	
		return defaultConfig;
	}

}
