package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosFactory;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.util.xmlrpc.server.XmlRpcHandlerFactory;

import java.io.File;

import org.apache.xmlrpc.WebServer;

/**
 * Launches a WebServer and listens for XML-RPC requests on a given port.
 * 
 */
public final class KoiosServer extends WebServer
{
    
    // the search engine service implementation
    
    private KoiosServiceImpl mKoiosServiceImpl;
    
    /**
     * Open a handler for the searchEngine, bind it to the searchEngine
     * 
     * @param pConfig
     *            Configuration providing the port on which to listen for web requests
     * @param pKoiosServiceImpl
     *            Service implementation to register as handler
     */
    public KoiosServer(KoiosRemoteConfig pConfig, KoiosServiceImpl pKoiosServiceImpl) throws Exception
    {
        // The port comes from the config with no default. If "remote_port" is missing,
        // construction fails before any handler is added.
        super(pConfig.getRemotePort());
        
        mKoiosServiceImpl = pKoiosServiceImpl;
        
        // add the XML-RPC handler
        addHandler("krhi", XmlRpcHandlerFactory.createHandlerFor(mKoiosServiceImpl));
        
        // start the server
        start();
        
        // This is logged only after start(), so the message means the listener has been launched.
        EULogger.info("service started...");
        
    }
    
    public KoiosServiceImpl getKoiosServiceImpl()
    {
        return mKoiosServiceImpl;
    }
    
    @SuppressWarnings("deprecation")
    public final static KoiosServer initServer(String[] pArgs)
    {
        
        try
        {
            KoiosRemoteConfig lConfig = null;
            
            // Exactly one argument is taken as the config path. Any other count uses the default
            // path, which is relative to the working directory.
            if (pArgs.length == 1)
            {
                lConfig = KoiosRemoteConfig.getKoiosRemoteConfig(new File(pArgs[0]));
            }
            else
            {
                lConfig = KoiosRemoteConfig.getKoiosRemoteConfig(new File("resource/config/local.remote.xml"));
            }
            
            // initialize the search engine
            String lFactoryClass = lConfig.getFactoryClass();
            // The factory class named in the config is loaded by reflection and needs a public
            // no-argument constructor. newInstance is deprecated, so the warning is suppressed
            // above.
            Class lFactoryClazz = Class.forName(lFactoryClass);
            KoiosFactory lFactory = (KoiosFactory) lFactoryClazz.newInstance();
            Koios lSearchEngine = lFactory.getKoios(lConfig);
            
            // launch the remote server
            return new KoiosServer(lConfig, new KoiosServiceImpl(lSearchEngine, lConfig));
        }
        catch (Exception e)
        {
            // Any failure, such as a missing file, a bad port or a factory that cannot be loaded,
            // is logged and then exits with status 0, the same status as a normal exit.
            EULogger.warn(KoiosServer.class, e);
            System.exit(0);
        }
        
        return null;
        
    }
    
    @Override
    public void finalize()
    {
        EULogger.info("engine closed...");
    }
    
    /**
     * Main
     * 
     * @param pArgs
     *            Command line arguments
     */
    public static void main(String[] pArgs)
    {
        initServer(pArgs);
    }
    
}
