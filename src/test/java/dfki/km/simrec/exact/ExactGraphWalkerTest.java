package dfki.km.simrec.exact;

import static org.junit.Assert.assertTrue;

import dfki.km.simrec.OlderSimRecTestData;

import org.junit.Test;

/**
 * The EXACT console of 067 on the EXACT test graph: neighbours of a name, the cheapest path between
 * two node ids and recommendations (exact.Recommender) for a seed node.
 */
public class ExactGraphWalkerTest
{
	@Test
	public void answersNeighboursPathsAndRecommendations() throws Exception
	{
		// The lines are a name whose neighbours are listed, node ids 6 and 5 for the cheapest
		// path, recommendations of groups for seed 6, and q to quit. The expected strings fix ids,
		// costs and counts of musicbrainz-mini.sql.
		String strOutput = OlderSimRecTestData.runConsole("dfki.km.simrec.exact.GraphWalker", OlderSimRecTestData.ensureExactGraph(), "farin urlaub", "6 5", "reco group 6", "q");
		assertTrue(strOutput, strOutput.contains("|_ 2: [is/was a member of]([103],n [18]) => [Die Ärzte]([group],mb [00000000-0000-0000-0000-0000000000a2],rc[5],n [4])"));
		assertTrue(strOutput, strOutput.contains("0: Length 2, cost 6.2: [#[Farin Urlaub]([person],rc[5],n [6])#] => [is/was a member of]([103],n [18]) => [#[Die Ärzte]([group],rc[5],n [4])#]"));
		assertTrue(strOutput, strOutput.contains("): [Die Ärzte]([group],mb [00000000-0000-0000-0000-0000000000a2],rc[5],n [4])"));
	}
}
