/*
 * Runs MusicBrainzDB2ExactGraph in a new JVM against a freshly created test database and checks
 * the serialized graph: 18 vertices, 25 edges, and one Lucene document for a given MusicBrainz id.
 */
package dfki.km.simrec.musicbrainz;

import static org.junit.Assert.assertEquals;

import de.dfki.km.exact.graph.impl.EUBiGraphImpl;
import de.dfki.km.exact.graph.impl.EUGraphLightIO;

import dfki.km.simrec.SimRecTestData;

import java.io.File;
import java.nio.file.Files;

import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.SimpleFSDirectory;
import org.junit.Test;

public class MusicBrainzDB2ExactGraphTest
{
	@Test
	public void buildsExactGraphAndIndexFromTheDatabase() throws Exception
	{
		SimRecTestData.createDatabase();
		File workingDir = Files.createTempDirectory("exactBuild").toFile();
		// The build output becomes the message of the first assertion, so a failed build shows its
		// log.
		String strOutput = SimRecTestData.runMain(MusicBrainzDB2ExactGraph.class, workingDir);
		// The builder writes relative to its working directory, here the temporary one.
		File dataDir = new File(workingDir, "target/simrec-test/data/exact");
		EUBiGraphImpl graph = EUGraphLightIO.deserialize(new File(dataDir, "simRecGraph").getPath());
		assertEquals(strOutput, 18, graph.getVertices().length);
		assertEquals(25, graph.getEdges().length);

		try (DirectoryReader reader = DirectoryReader.open(new SimpleFSDirectory(new File(dataDir, "luceneIndex"))))
		{
			IndexSearcher searcher = new IndexSearcher(reader);
			// Only one hit is fetched, but totalHits counts every match, so this asserts exactly
			// one document.
			assertEquals(1, searcher.search(new TermQuery(new Term("musicBrainzId", "00000000-0000-0000-0000-0000000000a3")), 1).totalHits);
		}
	}
}
