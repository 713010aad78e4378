/*
 * Starts SimRecServlet's Tomcat on a free local port and checks that the Farin Urlaub node, found
 * by name, has the group Die Ärzte among its neighbours. get() is public and static, and
 * DelightHandlerServletTest reuses it.
 */
package dfki.km.simrec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.Test;

/**
 * SimRecServlet (071) in embedded Tomcat serves graphPathRecoService on the test graph.
 */
public class SimRecServletTest
{
	/**
	 * Fails with the URL as the message unless the status is 200, then returns the whole body, or
	 * "" if it is empty.
	 */
	public static String get(String strUrl) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(strUrl).openConnection();
		assertEquals(strUrl, 200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8"))
		{
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
	}

	@Test
	public void answersGraphPathRecoServiceCalls() throws Exception
	{
		SimRecTestData.ensureGraph();
		int iPort;
		try (ServerSocket socket = new ServerSocket(0))
		{
			iPort = socket.getLocalPort();
		}
		Tomcat tomcat = SimRecServletStarter.start(iPort);
		try
		{
			// the handler documentation, with the generated client jars
			get("http://127.0.0.1:" + iPort + "/");
			String strService = "http://127.0.0.1:" + iPort + "/graphPathRecoService/";
			// The query is percent-encoded by hand; the brackets are removed so the id can be
			// passed on as nodeId.
			String strFarin = get(strService + "getNodeIds4Name?name=farin%20urlaub&nodeType=person&maxResults=10").replaceAll("[\\[\\]]", "");
			String strNeighbours = get(strService + "getNodeNeighbours?nodeId=" + strFarin);
			assertTrue(strNeighbours, strNeighbours.contains("\"node\":{\"nodeType\":[\"group\"],\"name\":[\"Die Ärzte\"]"));
		}
		finally
		{
			// Runs in finally, so Tomcat is stopped even when an assertion fails.
			tomcat.stop();
			tomcat.destroy();
		}
	}
}
