package dfki.km.simrec.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dfki.km.simrec.SimRecServletStarter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.Test;

/**
 * DelightHandlerServlet (069) in embedded Tomcat finds the classes annotated with
 * {@link DelightHandler} on the classpath and serves them as RestJson handlers.
 */
public class DelightHandlerServletTest
{
	@DelightHandler(name = "calculator")
	public static class Calculator
	{
		public int add(int a, int b)
		{
			return a + b;
		}
	}

	protected static String get(String strUrl) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(strUrl).openConnection();
		assertEquals(strUrl, 200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8"))
		{
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
	}

	@Test
	public void servesAnnotatedHandlers() throws Exception
	{
		int iPort;
		try (ServerSocket socket = new ServerSocket(0))
		{
			iPort = socket.getLocalPort();
		}
		Tomcat tomcat = SimRecServletStarter.start(iPort, new DelightHandlerServlet());
		try
		{
			String strRoot = "http://127.0.0.1:" + iPort;
			assertEquals("5", get(strRoot + "/RestJson/calculator/add?a=2&b=3").trim());
			assertEquals("7", get(strRoot + "/calculator/add?a=3&b=4").trim());
			assertTrue(get(strRoot + "/").contains("/RestJson/calculator"));
		}
		finally
		{
			tomcat.stop();
			tomcat.destroy();
		}
	}
}
