package dfki.km.simrec;

import java.nio.file.Files;

import javax.servlet.Servlet;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

/**
 * Starts {@link SimRecServlet} in an embedded Tomcat, mapped to all paths of the root context, as a
 * servlet container would do it from its annotation. Arguments: the port (default 8082) and,
 * optionally, the class of another servlet to start the same way (e.g.
 * dfki.km.simrec.remote.DelightHandlerServlet).
 */
public class SimRecServletStarter
{
	public static void main(String[] args) throws Exception
	{
		// The second argument must name a Servlet class with a constructor without arguments, or
		// main fails before any server starts.
		Servlet servlet = args.length > 1 ? (Servlet) Class.forName(args[1]).getDeclaredConstructor().newInstance() : new SimRecServlet();
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8082, servlet).getServer().await();
	}

	public static Tomcat start(int port) throws Exception
	{
		return start(port, new SimRecServlet());
	}

	public static Tomcat start(int port, Servlet servlet) throws Exception
	{
		Tomcat tomcat = new Tomcat();
		tomcat.setPort(port);
		// A new temporary base directory on each start, so instances never share a work directory.
		tomcat.setBaseDir(Files.createTempDirectory("simRecServlet").toString());
		// Creates the connector on the port set above, so setPort must come first.
		tomcat.getConnector();
		Context context = tomcat.addContext("", null);
		// the classes of the service stay visible when this class is not loaded by the system class loader
		context.setParentClassLoader(SimRecServletStarter.class.getClassLoader());
		// Load on startup runs init during start, so init failures surface there.
		Tomcat.addServlet(context, "simRecServlet", servlet).setLoadOnStartup(1);
		context.addServletMapping("/*", "simRecServlet");
		tomcat.start();
		return tomcat;
	}
}
