/*
 * Stand-in for the PIMO server, its broker service and its maintenance service, which are not part
 * of this code base. It is a back-end web app on the project's own host (053: a
 * PimoServletContextListener with jabsorb's JSONRPCServlet and the StatusServlet) in embedded
 * Tomcat on 127.0.0.1, and registers the PimoStubApis on a PimoStubStore. Endpoints:
 * <base>pimodb/json-rpc, <base>broker/json-rpc, <base>maintenance/json-rpc and <base>status.
 * Start it from a test with start(port) (0 picks a free port), or from the command line with
 * main(port [authKey userUri userLabel]). The jabsorb bridge is global: one stub server per JVM.
 */
package de.dfki.km.pimo.stubserver;

import de.dfki.km.obie.ObieApi;
import de.dfki.km.pimo.PimoServerPaths;
import de.dfki.km.pimo.api.PimoAnnotationApi;
import de.dfki.km.pimo.api.PimoDataApi;
import de.dfki.km.pimo.api.PimoFastQueryApi;
import de.dfki.km.pimo.api.PimoManipulationApi;
import de.dfki.km.pimo.api.PimoQueryApi;
import de.dfki.km.pimo.api.PimoSearchApi;
import de.dfki.km.pimo.api.PimoUserApi;
import de.dfki.km.pimo.backend.servlet.PimoServletContextListener;
import de.dfki.km.pimo.backend.status.StatusServlet;
import de.dfki.km.pimo.broker.api.PimoBrokerApi;
import de.dfki.km.pimo.broker.api.conf.BrokerConf;
import de.dfki.km.pimo.conf.factory.PimoConfFactory;
import de.dfki.km.pimo.dbproperties.PimoDbProperties;
import de.dfki.km.pimo.maintenance.api.PimoMaintenanceApi;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.apache.catalina.Context;
import org.apache.catalina.Wrapper;
import org.apache.catalina.startup.Tomcat;
import org.jabsorb.JSONRPCServlet;
import org.slf4j.LoggerFactory;

public class PimoStubServer {

	public static final String APPLICATION_NAME = "pimodb";

	/** The web app's listener: registers the APIs when the service context initializes. */
	public static class Listener extends PimoServletContextListener {
		private final PimoStubStore store;

		public Listener(PimoStubStore store) {
			super(LoggerFactory.getLogger(PimoStubServer.class), APPLICATION_NAME);
			this.store = store;
		}

		@Override
		public void initialize() throws Exception {
			BrokerConf brokerConf = PimoConfFactory.getInstance().load("broker", BrokerConf.class);
			registerApi(PimoQueryApi.class.getSimpleName(), new PimoStubApis.Query(store));
			registerApi(PimoManipulationApi.class.getSimpleName(), new PimoStubApis.Manipulation(store));
			registerApi(PimoSearchApi.class.getSimpleName(), new PimoStubApis.Search(store));
			registerApi(PimoFastQueryApi.class.getSimpleName(), new PimoStubApis.FastQuery(store));
			registerApi(ObieApi.class.getSimpleName(), new PimoStubApis.Obie(store));
			registerApi(PimoUserApi.class.getSimpleName(), new PimoStubApis.User(store));
			registerApi(PimoAnnotationApi.class.getSimpleName(), new PimoStubApis.Annotation(store));
			registerApi(PimoDataApi.class.getSimpleName(), new PimoStubApis.Data(store));
			registerApi(PimoBrokerApi.class.getSimpleName(), new PimoStubApis.Broker(store, "127.0.0.1", brokerConf == null ? 1883 : brokerConf.getPort()));
			registerApi(PimoMaintenanceApi.class.getSimpleName(), new PimoStubApis.Maintenance(store));
		}
	}

	private final Tomcat tomcat;
	private final PimoStubStore store;
	private final Listener listener;

	private PimoStubServer(Tomcat tomcat, PimoStubStore store, Listener listener) {
		this.tomcat = tomcat;
		this.store = store;
		this.listener = listener;
	}

	/**
	 * Starts the server on 127.0.0.1:port (0: a free port) and initializes it.
	 */
	public static PimoStubServer start(int port) throws Exception {
		// the server's home (pimo.home), where the service context keeps pimodb.properties
		Files.createDirectories(PimoServerPaths.getInstance().getPimoHome());
		// its mails (MailHelper, pimo.mailServer) go to the SMTP server on this machine
		File propFile = PimoServerPaths.getInstance().getPimoDbProperties().toFile();
		boolean created = !propFile.exists();
		if (created || new PimoDbProperties(propFile).getEmailServer() == null)
			Files.write(propFile.toPath(), "pimo.mailServer=127.0.0.1\n".getBytes(StandardCharsets.ISO_8859_1), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		if (created)
			PimoDbProperties.createDefaultProperties(propFile);
		PimoStubStore store = new PimoStubStore();
		Listener listener = new Listener(store);

		Tomcat tomcat = new Tomcat();
		File baseDir = Files.createTempDirectory("pimo-stub-server").toFile();
		baseDir.deleteOnExit();
		tomcat.setBaseDir(baseDir.getAbsolutePath());
		tomcat.setHostname("127.0.0.1");
		tomcat.setPort(port);
		tomcat.getConnector().setProperty("address", "127.0.0.1");

		Context ctx = tomcat.addContext("", baseDir.getAbsolutePath());
		ctx.addServletContainerInitializer((classes, servletContext) -> servletContext.addListener(listener), null);
		Tomcat.addServlet(ctx, "json-rpc", new JSONRPCServlet());
		ctx.addServletMappingDecoded("/pimodb/json-rpc", "json-rpc");
		ctx.addServletMappingDecoded("/broker/json-rpc", "json-rpc");
		ctx.addServletMappingDecoded("/maintenance/json-rpc", "json-rpc");
		Wrapper status = Tomcat.addServlet(ctx, "status", new StatusServlet());
		status.setAsyncSupported(true);
		ctx.addServletMappingDecoded("/status", "status");

		tomcat.start();
		listener.getPimoServiceContext().initialize(true);
		return new PimoStubServer(tomcat, store, listener);
	}

	public PimoStubStore getStore() {
		return store;
	}

	public Listener getListener() {
		return listener;
	}

	public int getPort() {
		return tomcat.getConnector().getLocalPort();
	}

	/** The base URL, ending with a slash, e.g. http://127.0.0.1:8080/ */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public String getPimodbUrl() {
		return getBaseUrl() + "pimodb/json-rpc";
	}

	public void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	public static void main(String[] args) throws Exception {
		PimoStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		if (args.length > 3)
			server.getStore().addUser(args[1], args[2], args[3]);
		System.out.println("PIMO stub server at " + server.getPimodbUrl() + ", status " + server.getListener().getPimoServiceContext().getStatus());
		server.tomcat.getServer().await();
	}
}
