/*
 * Starts HorstServlet in an embedded Tomcat on a free local port once for the class, after the
 * test graph has been built. The tests then check its JSON answers and its help pages over plain
 * HTTP. open() makes a connection that does not follow redirects, get() asserts status 200 and
 * returns the whole body, and call() turns name/value pairs into a /graphPathRecoService/ query.
 * Node ids from name lookups are fed into the later calls and expectations.
 */
package dfki.km.simrec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SimRec web service: HorstServlet in embedded Tomcat on the test graph.
 */
public class HorstServletTest
{
	/**
	 * These are set by startServer and used by stopServer and the request helpers, so they are
	 * static.
	 */
	protected static Tomcat m_tomcat;
	protected static String m_strRootUrl;

	@BeforeClass
	public static void startServer() throws Exception
	{
		// The graph is built before Tomcat starts, at most once per test run.
		SimRecTestData.ensureGraph();
		int iPort;
		// Port 0 lets the system choose a free port; the socket is closed again so Tomcat can bind
		// that port.
		try (ServerSocket socket = new ServerSocket(0))
		{
			iPort = socket.getLocalPort();
		}
		m_tomcat = HorstServletStarter.start(iPort);
		m_strRootUrl = "http://127.0.0.1:" + iPort;
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		// Tomcat is stopped before it is destroyed.
		m_tomcat.stop();
		m_tomcat.destroy();
	}

	protected static HttpURLConnection open(String strPathAndQuery) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(m_strRootUrl + strPathAndQuery).openConnection();
		// Redirects are not followed, so servesHelpAndApiPages sees the 302 and its Location
		// header itself.
		connection.setInstanceFollowRedirects(false);
		return connection;
	}

	protected static String get(String strPathAndQuery) throws Exception
	{
		HttpURLConnection connection = open(strPathAndQuery);
		assertEquals(strPathAndQuery, 200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8"))
		{
			// With "\A" as delimiter the whole stream is one token; an empty body gives "".
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
	}

	protected static String call(String strMethod, String... paramsAndValues) throws Exception
	{
		StringBuilder strbQuery = new StringBuilder("/graphPathRecoService/").append(strMethod).append('?');
		// Arguments are read in name/value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException. Only values are URL-encoded, and a trailing '&' is left
		// on the query.
		for (int i = 0; i < paramsAndValues.length; i += 2)
			strbQuery.append(paramsAndValues[i]).append('=').append(URLEncoder.encode(paramsAndValues[i + 1], StandardCharsets.UTF_8.name())).append('&');
		return get(strbQuery.toString());
	}

	@Test
	public void answersNamesRecommendationsPathsAndNeighbours() throws Exception
	{
		// Removing the brackets turns a one-id array such as "[6]" into "6", for use as a plain
		// parameter or inside a new array.
		String strFarin = call("getNodeIds4Name", "name", "farin urlaub", "nodeType", "person", "maxResults", "10").replaceAll("[\\[\\]]", "");
		// Here nodeType is a single NUL character, sent URL-encoded as %00, instead of a type
		// name.
		String strDusche = call("getNodeIds4Name", "name", "Dusche", "nodeType", "\0", "maxResults", "10").replaceAll("[\\[\\]]", "");
		// a name that matches no node gives no ids, as GraphWalker reports it
		assertEquals("[]", call("getNodeIds4Name", "name", "nobody at all", "nodeType", "\0", "maxResults", "10"));

		// The ids are sent as a JSON array built around the stripped id.
		String strRecommendation = call("recommend", "nodeIds", "[" + strFarin + "]", "nodeTypes", "[\"group\"]", "maxResults", "3");
		String strDieAerzte = call("getNodeIds4Name", "name", "die ärzte", "nodeType", "group", "maxResults", "10").replaceAll("[\\[\\]]", "");
		// The only recommended group is Die Ärzte, with score 0.4.
		assertEquals("[[" + strDieAerzte + ",0.4]]", strRecommendation);

		String strPath = call("getCheapestPathBetween", "nodeId1", strFarin, "nodeId2", strDusche);
		// The path must run from Farin Urlaub through membership to Die Ärzte and through
		// "performed the track" to Dusche.
		assertTrue(strPath, strPath.matches("\\[\\{.*\"name\":\\[\"Farin Urlaub\"\\].*\"is/was a member of\".*\"Die Ärzte\".*\"performed the track\".*\"name\":\\[\"Dusche\"\\].*\\}\\]"));

		String strNeighbours = call("getNodeNeighbours", "musicBrainzId", "00000000-0000-0000-0000-0000000000a4");
		// The first relation listed must have link type 103, and a group node named Die Ärzte must
		// appear among the neighbours.
		assertTrue(strNeighbours, strNeighbours.startsWith("[{\"relation\":{\"linkTypeId\":[\"103\"]") && strNeighbours.contains("\"node\":{\"nodeType\":[\"group\"],\"name\":[\"Die Ärzte\"]"));
	}

	@Test
	public void servesHelpAndApiPages() throws Exception
	{
		HttpURLConnection root = open("/");
		assertEquals(302, root.getResponseCode());
		assertEquals("/_help", root.getHeaderField("Location"));

		String strHelp = get("/_help");
		// The heading contains the root URL with its chosen port, so it is compared against
		// m_strRootUrl.
		assertTrue(strHelp, strHelp.contains("<h1>Delight service at " + m_strRootUrl + "</h1>") && strHelp.contains("<strong>graphPathRecoService</strong>"));
		String strApi = get("/_api.txt");
		assertTrue(strApi, strApi.contains("* `" + m_strRootUrl + "/graphPathRecoService/recommend` parameters: `nodeIds, nodeTypes, maxResults`"));
	}
}
