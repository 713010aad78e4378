package dfki.km.simrec;

import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

/**
 * Starts {@link HorstServlet} in an embedded Tomcat, mapped to all paths of the root context, as a
 * servlet container would do it from its annotation. Argument: the port (default 8081).
 */
public class HorstServletStarter
{
	public static void main(String[] args) throws Exception
	{
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8081).getServer().await();
	}

	public static Tomcat start(int port) throws Exception
	{
		Tomcat tomcat = new Tomcat();
		tomcat.setPort(port);
		// A new temporary base directory on each start, so instances never share a work directory.
		tomcat.setBaseDir(Files.createTempDirectory("horstServlet").toString());
		// Creates the connector on the port set above, so setPort must come first.
		tomcat.getConnector();
		Context context = tomcat.addContext("", null);
		// the classes of the service stay visible when this class is not loaded by the system class loader
		context.setParentClassLoader(HorstServletStarter.class.getClassLoader());
		// Load on startup runs the servlet's init during start instead of on the first request.
		Tomcat.addServlet(context, "horstServlet", new HorstServlet()).setLoadOnStartup(1);
		context.addServletMapping("/*", "horstServlet");
		tomcat.start();
		return tomcat;
	}
}
