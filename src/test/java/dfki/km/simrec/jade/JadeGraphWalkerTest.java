package dfki.km.simrec.jade;

import static org.junit.Assert.assertTrue;

import dfki.km.simrec.SimRecTestData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The jade console of 067 on horstgraph.GraphPathRecoTool and the horst test graph: neighbours of a
 * name, the cheapest path between two node ids and a recommendation.
 */
public class JadeGraphWalkerTest
{
	@Test
	public void answersNeighbourPathAndRecoCommands() throws Exception
	{
		SimRecTestData.ensureGraph();
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try
		{
			System.setIn(new ByteArrayInputStream("farin urlaub\n6 5\nreco group 6\nq\n".getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(output, true, "UTF-8"));
			GraphWalker.main(new String[0]);
		}
		finally
		{
			System.setIn(in);
			System.setOut(out);
		}
		String strOutput = output.toString("UTF-8");
		assertTrue(strOutput, strOutput.contains("=> [Die Ärzte]([group]"));
		assertTrue(strOutput, strOutput.contains("0: Length 2, cost"));
		assertTrue(strOutput, strOutput.contains("0 (0.4): [Die Ärzte]"));
	}
}
