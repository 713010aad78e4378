package dfki.km.simrec.jade;

import static org.junit.Assert.assertTrue;

import dfki.km.simrec.OlderSimRecTestData;
import dfki.km.simrec.SimRecTestData;

import java.io.File;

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
		// Runs in ".", so the console reads the horst graph that ensureGraph built in the
		// project's target/simrec-test; ids 6 and 5 are fixed here.
		String strOutput = OlderSimRecTestData.runConsole("dfki.km.simrec.jade.GraphWalker", new File("."), "farin urlaub", "6 5", "reco group 6", "q");
		assertTrue(strOutput, strOutput.contains("=> [Die Ärzte]([group]"));
		assertTrue(strOutput, strOutput.contains("0: Length 2, cost"));
		assertTrue(strOutput, strOutput.contains("0 (0.4): [Die Ärzte]"));
	}
}
