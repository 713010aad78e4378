/*
 * Runs MusicBrainzDB2Plaintext in a new JVM into a temporary directory and checks the
 * tab-separated node and relation files. Each file has a header line and then one line per node or
 * relation: 18 and 25, the same counts as the graph builders.
 */
package dfki.km.simrec.musicbrainz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dfki.km.simrec.SimRecTestData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class MusicBrainzDB2PlaintextTest
{
	@Test
	public void writesNodeAndRelationFiles() throws Exception
	{
		// This makes sure the test database exists; the plaintext files still go into their own
		// directory.
		SimRecTestData.ensureGraph();
		File workingDir = Files.createTempDirectory("simrecPlaintext").toFile();
		SimRecTestData.runMain(MusicBrainzDB2Plaintext.class, workingDir);

		List<String> lNodes = Files.readAllLines(new File(workingDir, "target/simrec-test/musicbrainzNodes.csv").toPath(), StandardCharsets.UTF_8);
		List<String> lRelations = Files.readAllLines(new File(workingDir, "target/simrec-test/musicbrainzRelations.csv").toPath(), StandardCharsets.UTF_8);
		assertEquals("nodeId\tglobalMusicBrainzId\tmusicBrainzTableId\tnodeType\tname", lNodes.get(0));
		// The counts are one header line plus 18 nodes, and one header line plus 25 relations.
		assertEquals(1 + 18, lNodes.size());
		assertEquals(1 + 25, lRelations.size());
		// The columns follow the header: node id, MusicBrainz id, table id, type and name.
		assertTrue(lNodes.contains("6\t00000000-0000-0000-0000-0000000000a3\t3\tperson\tFarin Urlaub"));
		// attribute values follow the name, each after a tab
		assertTrue(lNodes.contains("7\t00000000-0000-0000-0000-0000000000d5\t5\trecording\tSumisu\tFarin Urlaub"));
	}
}
