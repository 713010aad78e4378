/*
 * Builds a jGraphT graph from a freshly created test database into its own temporary directory. It
 * then drives the jGraphT GraphWalker console there with a name lookup, "ap 6 5" and "q", and
 * checks the printed neighbour line and paths.
 */
package dfki.km.simrec.jgrapht;

import static org.junit.Assert.assertTrue;

import dfki.km.simrec.OlderSimRecTestData;
import dfki.km.simrec.SimRecTestData;
import dfki.km.simrec.musicbrainz.MusicBrainzDB2JGraphTGraph;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The jGraphT console of 067 on the jGraphT test graph: neighbours of a name and the cheapest paths
 * between two node ids.
 */
public class JGraphTGraphWalkerTest
{
	@Test
	public void answersNeighboursAndPaths() throws Exception
	{
		// The graph is written under the working directory, so this test builds its own copy
		// instead of using ensureGraph.
		SimRecTestData.createDatabase();
		File workingDir = Files.createTempDirectory("jgraphtGraph").toFile();
		SimRecTestData.runMain(MusicBrainzDB2JGraphTGraph.class, workingDir);
		// Node 6 is Farin Urlaub and node 5 is Dusche, as the expected output shows.
		String strOutput = OlderSimRecTestData.runConsole("dfki.km.simrec.jgrapht.GraphWalker", workingDir, "farin urlaub", "ap 6 5", "q");
		assertTrue(strOutput, strOutput.contains("[is/was a member of]([103],n [18]) => [Die Ärzte]([group],mb [00000000-0000-0000-0000-0000000000a2],rc[5],n [4])"));
		assertTrue(strOutput, strOutput.contains("0: Length 2: [#[Farin Urlaub]([person],rc[5],n [6])#] => [is/was a member of]([103],n [18]) => [#[Die Ärzte]([group],rc[5],n [4])#] => [performed the track]([-2],n [2]) => [#[Dusche],[Die Ärzte]([recording],rc[2],n [5])#]"));
		// A second path, of length 3, is printed after the first.
		assertTrue(strOutput, strOutput.contains("1: Length 3: "));
	}
}
