/*
 * Builds a jGraphT graph from a freshly created test database into a temporary working directory
 * and loads it back from its JSON file. The graph must have 18 vertices and 25 edges. It then
 * finds the node indices of Farin Urlaub and Die Ärzte in the Lucene index by MusicBrainz id and
 * requires a type-103 edge between the two. A release id must have exactly one document.
 */
package dfki.km.simrec.musicbrainz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dfki.km.simrec.SimRecTestData;
import dfki.km.simrec.jgrapht.SimRecEdge;
import dfki.km.simrec.jgrapht.SimRecGraph;

import java.io.File;
import java.nio.file.Files;

import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.SimpleFSDirectory;
import org.junit.Test;

public class MusicBrainzDB2JGraphTGraphTest
{
	@Test
	public void buildsJGraphTGraphAndIndexFromTheDatabase() throws Exception
	{
		SimRecTestData.createDatabase();
		File workingDir = Files.createTempDirectory("jgraphtBuild").toFile();
		// Paths below are taken relative to this working directory, where the builder writes.
		SimRecTestData.runMain(MusicBrainzDB2JGraphTGraph.class, workingDir);
		File dataDir = new File(workingDir, "target/simrec-test/data/jGraphT");
		SimRecGraph graph = SimRecGraph.loadFromJsonFile(new File(dataDir, "simRecGraph.json").getPath());
		assertEquals(18, graph.vertexSet().size());
		assertEquals(25, graph.edgeSet().size());

		try (DirectoryReader reader = DirectoryReader.open(new SimpleFSDirectory(new File(dataDir, "luceneIndex"))))
		{
			IndexSearcher searcher = new IndexSearcher(reader);
			// Farin Urlaub is a member of Die Ärzte (link type 103)
			int iFarin = Integer.parseInt(searcher.doc(searcher.search(new TermQuery(new Term("musicBrainzId", "00000000-0000-0000-0000-0000000000a3")), 1).scoreDocs[0].doc).get("nodeIndex"));
			int iAerzte = Integer.parseInt(searcher.doc(searcher.search(new TermQuery(new Term("musicBrainzId", "00000000-0000-0000-0000-0000000000a2")), 1).scoreDocs[0].doc).get("nodeIndex"));
			boolean bMemberOf = false;
			// Only edges from Farin Urlaub's node to Die Ärzte's node are scanned, and any one of
			// type 103 passes.
			for (SimRecEdge edge : graph.getAllEdges(iFarin, iAerzte))
				bMemberOf |= edge.type == 103;
			assertTrue(bMemberOf);
			// a release id leads to the node of its release group, in one document
			assertEquals(1, searcher.search(new TermQuery(new Term("musicBrainzId", "00000000-0000-0000-0000-0000000000c2")), 1).totalHits);
		}
	}
}
