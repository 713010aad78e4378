package dfki.km.simrec.explanation.exact;

import static org.junit.Assert.assertTrue;

import dfki.km.simrec.OlderSimRecTestData;

import org.junit.Test;

/**
 * The console of 069 on the EXACT test graph: neighbours of a MusicBrainz id, a cheapest path and
 * recommendations of groups (recommendation.Recommender) for a seed node.
 */
public class ExplanationGraphWalkerTest
{
	@Test
	public void answersNeighboursPathsAndRecommendations() throws Exception
	{
		// Neighbours are looked up by the MusicBrainz id of Die Ärzte (node 4 in the output); then
		// the path from 6 to 5 and groups for seed 6, then q.
		String strOutput = OlderSimRecTestData.runConsole("dfki.km.simrec.explanation.exact.GraphWalker", OlderSimRecTestData.ensureExactGraph(),
				"00000000-0000-0000-0000-0000000000a2", "6 5", "reco group 6", "q");
		assertTrue(strOutput, strOutput.contains("is/was a member of(103,n 18) <= Farin Urlaub(person,rc5,n 6)"));
		assertTrue(strOutput, strOutput.contains("[#Farin Urlaub(person,rc5,n 6)#] => is/was a member of(103,n 18) => [#Die Ärzte(group,rc5,n 4)#] => performed the track(-2,n 2) => [#Dusche(recording,rc2,n 5)#]"));
		// The score 17.1 comes straight from the test graph and changes with musicbrainz-mini.sql.
		assertTrue(strOutput, strOutput.contains("0 (17.1): Die Ärzte(group,rc5,n 4)"));
	}
}
