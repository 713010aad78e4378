package dfki.km.simrec.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dfki.km.simrec.SimRecServletStarter;
import dfki.km.simrec.SimRecServletTest;

import java.net.ServerSocket;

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
			assertEquals("5", SimRecServletTest.get(strRoot + "/RestJson/calculator/add?a=2&b=3").trim());
			assertEquals("7", SimRecServletTest.get(strRoot + "/calculator/add?a=3&b=4").trim());
			assertTrue(SimRecServletTest.get(strRoot + "/").contains("/RestJson/calculator"));
		}
		finally
		{
			tomcat.stop();
			tomcat.destroy();
		}
	}
}
