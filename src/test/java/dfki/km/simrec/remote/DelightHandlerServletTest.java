package dfki.km.simrec.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dfki.km.simrec.OlderSimRecTestData;
import dfki.km.simrec.SimRecServletStarter;
import dfki.km.simrec.SimRecServletTest;
import dfki.km.simrec.SimRecTestData;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.apache.catalina.startup.Tomcat;
import org.junit.Test;

/**
 * DelightHandlerServlet (069) in embedded Tomcat finds the classes annotated with
 * {@link DelightHandler} on the classpath, the EXACT explanation tool among them, and serves them as
 * RestJson handlers; the tool answers on the EXACT test graph in the data directory of the tests.
 */
public class DelightHandlerServletTest
{
	@Test
	public void servesTheExplanationTool() throws Exception
	{
		SimRecTestData.ensureGraph();
		Path exactData = new File(OlderSimRecTestData.ensureExactGraph(), "target/simrec-test/data/exact").toPath();
		Path testData = new File("target/simrec-test/data/exact").toPath();
		try (Stream<Path> files = Files.walk(exactData))
		{
			for (Path file : (Iterable<Path>) files::iterator)
				if (!Files.exists(testData.resolve(exactData.relativize(file)))) Files.copy(file, testData.resolve(exactData.relativize(file)), StandardCopyOption.COPY_ATTRIBUTES);
		}
		int iPort;
		try (ServerSocket socket = new ServerSocket(0))
		{
			iPort = socket.getLocalPort();
		}
		Tomcat tomcat = SimRecServletStarter.start(iPort, new DelightHandlerServlet());
		try
		{
			String strTool = "http://127.0.0.1:" + iPort + "/RestJson/GraphPathExplanationTool/";
			assertEquals("[6]", SimRecServletTest.get(strTool + "getNodeIds4Name?name=farin%20urlaub&nodeType=person").trim());
			// the container decodes the query once; a percent sign in it stays a plain character
			assertEquals("[6]", SimRecServletTest.get(strTool + "getNodeIds4Name?name=farin%20urlaub%25&nodeType=person").trim());
			String strPath = SimRecServletTest.get(strTool + "getCheapestPathBetween?nodeId1=6&nodeId2=5");
			assertTrue(strPath, strPath.matches("\\[\\{.*\"name\":\"Farin Urlaub\".*\\{.*\"is/was a member of\".*\\{.*\"name\":\"Die Ärzte\".*\\{.*\\{.*\"name\":\"Dusche\".*\\}\\]"));
			assertTrue(SimRecServletTest.get("http://127.0.0.1:" + iPort + "/").contains("/RestJson/GraphPathExplanationTool"));
		}
		finally
		{
			tomcat.stop();
			tomcat.destroy();
		}
	}
}
