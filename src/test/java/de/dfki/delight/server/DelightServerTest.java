/*
 * Runs DelightServer.main on a background thread, polls the fixed port until a request gets
 * through, and checks both the HTTP status and the message printed to the captured System.out.
 */
package de.dfki.delight.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.fluent.Request;
import org.junit.Test;

/**
 * The demo main: embedded Tomcat on its fixed port 8080 with the handler "bla".
 */
public class DelightServerTest {

	@Test(timeout = 120000)
	public void mainServesHandlerBlaWhichPrintsTheMessage() throws Exception {
		PrintStream systemOut = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Thread server = new Thread(() -> {
				try {
					DelightServer.main(new String[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			// A daemon thread, so the blocking main does not keep the JVM alive after the test.
			server.setDaemon(true);
			server.start();
			HttpResponse response = null;
			// Retries every 200 ms while the connection is refused, bounded only by the test's
			// timeout.
			while (response == null) {
				try {
					response = Request.Get("http://127.0.0.1:8080/bla/bla?msg=hello").execute().returnResponse();
				} catch (java.net.ConnectException notYetStarted) {
					Thread.sleep(200);
				}
			}
			assertEquals(200, response.getStatusLine().getStatusCode());
			assertTrue(printed.toString(), printed.toString().contains(": hello"));
		} finally {
			System.setOut(systemOut);
		}
	}
}
