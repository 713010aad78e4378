/*
 * Starts the stub server on port 0, with pimo.home set under target, and talks to it over HTTP.
 * The first test posts a JSON-RPC request and then reads the server-sent event stream until a line
 * mentions RUNNING. The second test puts a directory where the properties file was and asks the
 * running context to initialize again; it expects the same status and the same properties object
 * afterwards. Both tests stop the server in finally.
 */
package de.dfki.km.pimo.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.dfki.km.pimo.PimoServerPaths;
import de.dfki.km.pimo.backend.status.AppStatus;
import de.dfki.km.pimo.dbproperties.PimoDbProperties;
import de.dfki.km.pimo.stubserver.PimoStubServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The back-end host: a PimoServletContextListener web app in embedded Tomcat (the PIMO stub
 * server's) answers PimoInitApi over JSON-RPC and streams its status on /status.
 */
public class PimoServiceContextTest {

	@Test
	public void initApiAnswersAndStatusIsStreamed() throws Exception {
		// This is set before the server starts so startup already sees it; both tests use the same
		// directory.
		System.setProperty("pimo.home", new File("target/pimo-home").getAbsolutePath());
		PimoStubServer server = PimoStubServer.start(0);
		try {
			assertEquals(AppStatus.RUNNING, server.getListener().getPimoServiceContext().getStatus());
			assertTrue(PimoServerPaths.getInstance().getPimoDbProperties().toFile().exists());

			HttpURLConnection con = (HttpURLConnection) new URL(server.getPimodbUrl()).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			try (OutputStream out = con.getOutputStream()) {
				out.write("{\"id\":1,\"method\":\"PimoInitApi.getStatus\",\"params\":[]}".getBytes(StandardCharsets.UTF_8));
			}
			// Reading the input stream sends the request and waits for the reply; its result field
			// holds the status name.
			String reply = new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			assertEquals("RUNNING", new JSONObject(reply).getString("result"));

			HttpURLConnection sse = (HttpURLConnection) new URL(server.getBaseUrl() + "status").openConnection();
			assertTrue(sse.getContentType().startsWith("text/event-stream"));
			try (BufferedReader in = new BufferedReader(new InputStreamReader(sse.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				boolean running = false;
				// The loop stops at the first line that contains RUNNING, or at the end of the
				// stream with running still false.
				while (!running && (line = in.readLine()) != null)
					running = line.contains("RUNNING");
				assertTrue(running);
			}
			sse.disconnect();
		} finally {
			server.stop();
		}
	}

	@Test
	public void startRequestWhileRunningLeavesStatusAndProperties() throws Exception {
		System.setProperty("pimo.home", new File("target/pimo-home").getAbsolutePath());
		PimoStubServer server = PimoStubServer.start(0);
		File props = PimoServerPaths.getInstance().getPimoDbProperties().toFile();
		File moved = new File(props.getPath() + ".moved");
		try {
			PimoServiceContext context = server.getListener().getPimoServiceContext();
			PimoDbProperties before = context.getPimoDbProperties();
			// a directory in place of the properties file makes reading it fail
			assertTrue(props.renameTo(moved) && props.mkdir());
			// initialize(true) asks for a start while the context is already running; assertSame
			// then shows the properties were neither reread nor replaced.
			context.initialize(true);
			assertEquals(AppStatus.RUNNING, context.getStatus());
			assertSame(before, context.getPimoDbProperties());
		} finally {
			// The empty directory is deleted first so the rename can put the original file back
			// before the server stops.
			props.delete();
			moved.renameTo(props);
			server.stop();
		}
	}
}
