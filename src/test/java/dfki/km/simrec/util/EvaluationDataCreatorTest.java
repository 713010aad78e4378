package dfki.km.simrec.util;

import static org.junit.Assert.assertTrue;

import dfki.km.simrec.OlderSimRecTestData;

import org.junit.Test;

/**
 * The evaluation data creator loads the EXACT explanation tool on the test graph and then asks the
 * Last.fm web API for hyped artists, which this machine cannot reach: the run ends at that call.
 */
public class EvaluationDataCreatorTest
{
	@Test
	public void runsUpToTheWebCall() throws Exception
	{
		// No input lines, so the console gets one empty line. Passes only when the run stops at
		// the unknown host; a machine that can resolve it fails here.
		String strOutput = OlderSimRecTestData.runConsole("dfki.km.simrec.util.EvaluationDataCreator", OlderSimRecTestData.ensureExactGraph());
		assertTrue(strOutput, strOutput.contains("relations processed") && !strOutput.contains("SEVERE"));
		assertTrue(strOutput, strOutput.contains("java.net.UnknownHostException: ws.audioscrobbler.com"));
	}
}
