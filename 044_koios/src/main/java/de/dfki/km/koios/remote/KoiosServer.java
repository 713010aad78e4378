/*
 * Starts Koios as an XML-RPC service. It reads the remote configuration, builds the engine from
 * it, and wraps the engine in KoiosServiceImpl. It then registers that service under the handler
 * name "krhi" on a web server bound to the configured port and starts it.
 */
package de.dfki.km.koios.remote;

import de.dfki.km.koios.api.Koios;
import de.dfki.km.koios.impl.KoiosImplFactory;
import de.dfki.km.koios.remote.util.KoiosRemoteConfig;
import de.dfki.util.xmlrpc.server.XmlRpcHandlerFactory;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.WebServer;

public final class KoiosServer {
  private static Logger logger = Logger.getLogger(KoiosServer.class);

  public static void main(String[] args) throws Exception {
    try {

// get koios remote configuration
      KoiosRemoteConfig     config        = null;
// check for remote.xml parameter
      if (args.length==1) {
        // A path is taken from the arguments only when exactly one is given; no arguments, or two
        // or more, fall back to the local default path.
        config = KoiosRemoteConfig.getKoiosRemoteConfig(new File(args[0]));
// use local path
      } else {
        config = KoiosRemoteConfig.getKoiosRemoteConfig(new File("config/local.remote.xml"));
      }

// factorize Koios engine
      Koios                 engine        = KoiosImplFactory.getKoios(config);

// create service
      KoiosServiceImpl      ksi           = new KoiosServiceImpl(engine, config);
      WebServer             xmlRpcServer  = new WebServer(config.getRemotePort());

// add services
      xmlRpcServer.addHandler("krhi",       XmlRpcHandlerFactory.createHandlerFor(ksi));

// start service
      xmlRpcServer.start();
      logger.info("service started...");

    } catch (Exception e) {
      // Any exception during setup is logged at info level and ends the process with exit status
      // 0.
      logger.info(e);
      System.exit(0);
    }

  }
}
