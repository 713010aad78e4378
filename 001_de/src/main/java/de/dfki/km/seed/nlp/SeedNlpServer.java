/*
 * Boots the service in an embedded Tomcat that listens only on the loopback address, wires the
 * context listener and JSON-RPC servlet, and initializes the listener's service context once the
 * server has started; main then blocks until the server is shut down.
 */
package de.dfki.km.seed.nlp;

import de.dfki.km.pimo.PimoServerPaths;

import java.io.File;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.jabsorb.JSONRPCServlet;

/**
 * Starts the SEED web app in embedded Tomcat on 127.0.0.1: its SeedNlpServletContextListener and
 * jabsorb's JSONRPCServlet at /seednlp/json-rpc, then initializes the service (NlpApi, KbApi).
 */
public class SeedNlpServer {

	public static Tomcat start(int port) throws Exception {
		// Creates the PIMO home with any missing parents, and does nothing if it already exists.
		Files.createDirectories(PimoServerPaths.getInstance().getPimoHome());
		SeedNlpServletContextListener listener = new SeedNlpServletContextListener();
		Tomcat tomcat = new Tomcat();
		File baseDir = Files.createTempDirectory("seednlp").toFile();
		baseDir.deleteOnExit();
		tomcat.setBaseDir(baseDir.getAbsolutePath());
		tomcat.setHostname("127.0.0.1");
		tomcat.setPort(port);
		// setHostname alone does not limit binding; this connector property makes Tomcat listen on
		// loopback only.
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		Context ctx = tomcat.addContext("", baseDir.getAbsolutePath());
		// Registering the listener through a container initializer has it added while the context
		// starts up.
		ctx.addServletContainerInitializer((classes, servletContext) -> servletContext.addListener(listener), null);
		Tomcat.addServlet(ctx, "json-rpc", new JSONRPCServlet());
		ctx.addServletMappingDecoded("/" + SeedNlpServletContextListener.APP_KEY + "/json-rpc", "json-rpc");
		tomcat.start();
		// Runs only after start(), once the container has run the listener.
		listener.getPimoServiceContext().initialize(true);
		return tomcat;
	}

	public static void main(String[] args) throws Exception {
		// The port comes from the first argument, defaulting to 8080, and a non-numeric argument
		// throws NumberFormatException.
		Tomcat tomcat = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("SEED NLP service at http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/seednlp/json-rpc");
		tomcat.getServer().await();
	}
}
