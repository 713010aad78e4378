package dfki.km.simrec;

import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

/**
 * Starts {@link SimRecServlet} in an embedded Tomcat, mapped to all paths of the root context, as a
 * servlet container would do it from its annotation. Argument: the port (default 8082).
 */
public class SimRecServletStarter
{
	public static void main(String[] args) throws Exception
	{
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8082).getServer().await();
	}

	public static Tomcat start(int port) throws Exception
	{
		Tomcat tomcat = new Tomcat();
		tomcat.setPort(port);
		tomcat.setBaseDir(Files.createTempDirectory("simRecServlet").toString());
		tomcat.getConnector();
		Context context = tomcat.addContext("", null);
		Tomcat.addServlet(context, "simRecServlet", new SimRecServlet()).setLoadOnStartup(1);
		context.addServletMapping("/*", "simRecServlet");
		tomcat.start();
		return tomcat;
	}
}
