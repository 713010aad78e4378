/*
 * Starts one shared DelightServer for the whole class under "/svc" on a free loopback port, with
 * EchoHandler registered by class as "echo". The tests then use that server in three ways: they
 * read the generated documentation page, load the downloaded client jar in a separate class
 * loader, and call through a Delight proxy built from EchoApi. They also send malformed requests
 * and check the error responses. The server is stopped and destroyed after all tests have run.
 */
package de.dfki.delight.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.delight.Delight;
import de.dfki.delight.DelightConfigFinder;
import de.dfki.delight.annotation.HandlerName;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Named;

import org.apache.http.HttpResponse;
import org.apache.http.client.fluent.Request;
import org.apache.http.util.EntityUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A DelightServer with the default (json-over-http) backend and a handler added by class, on a
 * free loopback port: documentation page with client jar, Java client proxy, error responses.
 */
public class DelightBackendTest {

	/**
	 * The server side; its public methods become the service methods that the root page lists,
	 * such as /echo/add and /echo/echo.
	 */
	public static class EchoHandler {
		public String echo(String text) {
			return text;
		}

		public int add(int a, int b) {
			return a + b;
		}

		public List<String> split(String text, String separator) {
			return Arrays.asList(text.split(separator));
		}
	}

	@HandlerName("echo")
	public interface EchoApi {
		String echo(@Named("text") String text);

		int add(@Named("a") int a, @Named("b") int b);

		List<String> split(@Named("text") String text, @Named("separator") String separator);
	}

	private static DelightServer server;
	private static String rootUrl;

	@BeforeClass
	public static void startServer() throws Exception {
		int port;
		// Port 0 lets the system choose a free port. The socket is closed at once so that the
		// server can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		DelightBackend backend = new DelightBackend(new Delight(DelightConfigFinder.getDefaultConfig()));
		backend.addHandlerByClass("echo", EchoHandler.class);
		server = new DelightServer("/svc", port, backend);
		server.start();
		rootUrl = "http://127.0.0.1:" + port + "/svc";
	}

	@AfterClass
	public static void stopServer() throws Exception {
		// Stops the embedded Tomcat and then releases its resources.
		server.getTomcat().stop();
		server.getTomcat().destroy();
	}

	@Test
	public void rootPageDocumentsHandlersAndServesAWorkingClientJar() throws Exception {
		String page = Request.Get(rootUrl + "/").execute().returnContent().asString();
		// The page HTML-escapes the listing, writing & as &amp; and the return arrow as &rArr;.
		assertTrue(page, page.contains(rootUrl + "/echo/add?a=int&amp;b=int &rArr; int"));
		assertTrue(page, page.contains(rootUrl + "/echo/echo?text=String &rArr; String"));

		String javaDocu = Request.Get(rootUrl + "/javadocu.html").execute().returnContent().asString();
		// Captures the href of the anchor whose text begins with "interface binary jar".
		Matcher binaryJarLink = Pattern.compile("href=\"([^\"]*\\.jar)\">interface binary jar").matcher(javaDocu);
		assertTrue(javaDocu, binaryJarLink.find());
		File jar = File.createTempFile("echoClient", ".jar");
		jar.deleteOnExit();
		Files.write(jar.toPath(), Request.Get(binaryJarLink.group(1)).execute().returnContent().asBytes());

		// the generated client class, as a Java user of the service would call it
		ClassLoader testLoader = Thread.currentThread().getContextClassLoader();
		// The test class loader is the parent, so the jar's classes can resolve libraries from the
		// test classpath. The context loader points at the jar only during the call and is
		// restored in finally.
		try (URLClassLoader clientLoader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, testLoader)) {
			Thread.currentThread().setContextClassLoader(clientLoader);
			Object client = clientLoader.loadClass("clients.EchoClient").getMethod("getInstance").invoke(null);
			Object sum = clientLoader.loadClass("clients.EchoInterface").getMethod("add", int.class, int.class).invoke(client, 2, 3);
			// invoke boxes the int result, so the comparison is between Integer values.
			assertEquals(5, sum);
		} finally {
			Thread.currentThread().setContextClassLoader(testLoader);
		}

		// the same service under a second, dotless host name: its own page and a full client jar
		String localRoot = rootUrl.replace("127.0.0.1", "localhost");
		assertTrue(Request.Get(localRoot + "/").execute().returnContent().asString().contains(localRoot + "/echo/add?a=int"));
		List<String> entries = new ArrayList<>();
		// The jar link from the first page is rewritten to the second host name, and the entry
		// names are read from the returned stream.
		try (JarInputStream in = new JarInputStream(Request.Get(binaryJarLink.group(1).replace(rootUrl, localRoot)).execute().returnContent().asStream())) {
			for (JarEntry entry; (entry = in.getNextJarEntry()) != null;)
				entries.add(entry.getName());
		}
		assertTrue(entries.toString(), entries.contains("clients/EchoClient.class"));
	}

	@Test
	public void clientProxyCallsTheRunningBackend() throws Exception {
		Delight delight = new Delight(DelightConfigFinder.getDefaultConfig());
		EchoApi api = delight.connectingTo(rootUrl).usingApi(EchoApi.class);
		// Spaces and & must survive encoding in both directions, and null comes back as null.
		assertEquals("hello world & more", api.echo("hello world & more"));
		assertEquals(null, api.echo(null));
		assertEquals(42, api.add(40, 2));
		assertEquals(Arrays.asList("a", "b", "c"), api.split("a,b,c", ","));
		// Releases what the Delight instance holds once the proxy is no longer needed.
		delight.dispose();
	}

	@Test
	public void unknownMethodOrMissingParameterGetsTheErrorResponse() throws Exception {
		HttpResponse unknownMethod = Request.Get(rootUrl + "/echo/shout?text=x").execute().returnResponse();
		assertEquals(500, unknownMethod.getStatusLine().getStatusCode());
		String body = EntityUtils.toString(unknownMethod.getEntity());
		// The body names both the method and the parameters received, with the quotes escaped as
		// &#39;.
		assertTrue(body, body.contains("No method found with name &#39;shout&#39; and parameters [text]"));

		HttpResponse missingParameter = Request.Get(rootUrl + "/echo/add?a=1").execute().returnResponse();
		assertEquals(500, missingParameter.getStatusLine().getStatusCode());
		body = EntityUtils.toString(missingParameter.getEntity());
		// A missing parameter makes the lookup by name and parameter set fail, so it gets the same
		// error as an unknown method.
		assertTrue(body, body.contains("No method found with name &#39;add&#39; and parameters [a]"));
	}
}
