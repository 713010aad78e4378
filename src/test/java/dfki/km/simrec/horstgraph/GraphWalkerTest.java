/*
 * Tests GraphWalker's console main. One test feeds scripted commands through System.in and checks
 * the captured output. Another starts it in a new JVM with no graph and expects a nonzero exit. A
 * third checks that main returns on empty input.
 */
package dfki.km.simrec.horstgraph;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import dfki.km.simrec.SimRecTestData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.Test;

public class GraphWalkerTest
{
	@Test
	public void answersLookNeighbourPathAndRecoCommands() throws Exception
	{
		SimRecTestData.ensureGraph();
		// The node ids are looked up first so the scripted path and reco commands use real ids.
		int iFarin = GraphPathRecoTool.getSingleton().getNodeIds4Name("farin urlaub", null, 10).iterator().next();
		int iDusche = GraphPathRecoTool.getSingleton().getNodeIds4Name("dusche", "recording", 10).iterator().next();

		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try
		{
			// Script: a known name, an unknown name, an id pair for a path, a group
			// recommendation, then q to quit.
			System.setIn(new ByteArrayInputStream(("farin urlaub\nnobody at all\n" + iFarin + " " + iDusche + "\nreco group " + iFarin + "\nq\n").getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(output, true, "UTF-8"));
			GraphWalker.main(new String[0]);
		}
		finally
		{
			// The original streams are restored even on failure, so later tests keep the real
			// console.
			System.setIn(in);
			System.setOut(out);
		}
		String strOutput = output.toString("UTF-8");
		// neighbours of the name, a name without node, the cheapest path and a recommendation
		assertTrue(strOutput, strOutput.contains("=> [Die Ärzte]([group]"));
		assertTrue(strOutput, strOutput.contains("name/id not found"));
		assertTrue(strOutput, strOutput.contains("0: Length 2, cost"));
		assertTrue(strOutput, strOutput.contains("0 (0.4): [Die Ärzte]"));
		assertTrue(strOutput, strOutput.endsWith("quit\n"));
	}

	@Test(timeout = 60000)
	public void failsAtStartWithoutGraph() throws Exception
	{
		// a new JVM in a start directory where nothing was built: the data directory of the tests is relative to it
		File dir = new File("target/simrec-nograph");
		dir.mkdirs();
		Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
				GraphWalker.class.getName()).directory(dir).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Closing the child's stdin gives it end of input, so it cannot block waiting for
		// commands.
		process.getOutputStream().close();
		assertNotEquals(0, process.waitFor());
	}

	@Test(timeout = 60000)
	public void endsAtEndOfInput() throws Exception
	{
		SimRecTestData.ensureGraph();
		InputStream in = System.in;
		try
		{
			System.setIn(new ByteArrayInputStream(new byte[0]));
			// The timeout fails the test if main keeps waiting after end of input.
			GraphWalker.main(new String[0]);
		}
		finally
		{
			System.setIn(in);
		}
	}
}
