/*
 * Checks the horst graph that ensureGraph builds in target/simrec-test: 18 vertices and 25 edges.
 * It then finds the node indices of Farin Urlaub and Die Ärzte through the Lucene index by
 * MusicBrainz id and looks among Farin Urlaub's outgoing edges for one of type 103 to Die Ärzte.
 * Finally, a release id must have exactly one index document.
 */
package dfki.km.simrec.musicbrainz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.horst.graph.core.GraphEntitiesContainer;

import dfki.km.simrec.SimRecTestData;
import dfki.km.simrec.horstgraph.TypedVertex;
import dfki.km.simrec.horstgraph.TypedWeightedEdge;

import java.io.File;

import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.SimpleFSDirectory;
import org.junit.Test;

public class MusicBrainzDB2HorstGraphTest
{
	@Test
	public void buildsGraphAndIndexFromTheDatabase() throws Exception
	{
		// The shared graph is built at most once per test run, and the other SimRec tests read it
		// too.
		SimRecTestData.ensureGraph();
		GraphEntitiesContainer<TypedVertex, TypedWeightedEdge> graph = GraphEntitiesContainer.load("target/simrec-test/data/horstGraph/simRecGraph.bin");
		assertEquals(18, graph.getVertices().size());
		assertEquals(25, graph.getEdges().size());

		try (DirectoryReader reader = DirectoryReader.open(new SimpleFSDirectory(new File("target/simrec-test/data/horstGraph/luceneIndex"))))
		{
			IndexSearcher searcher = new IndexSearcher(reader);
			// Farin Urlaub is a member of Die Ärzte (link type 103)
			int iFarin = Integer.parseInt(searcher.doc(searcher.search(new TermQuery(new Term("musicBrainzId", "00000000-0000-0000-0000-0000000000a3")), 1).scoreDocs[0].doc).get("nodeIndex"));
			int iAerzte = Integer.parseInt(searcher.doc(searcher.search(new TermQuery(new Term("musicBrainzId", "00000000-0000-0000-0000-0000000000a2")), 1).scoreDocs[0].doc).get("nodeIndex"));
			boolean bMemberOf = false;
			// The flags are ORed, so any one matching edge is enough.
			for (TypedWeightedEdge edge : graph.getEdgesWithSource(iFarin))
				bMemberOf |= edge.getType() == 103 && edge.getTarget().getIndex() == iAerzte;
			assertTrue(bMemberOf);
			// a release id leads to the node of its release group
			assertEquals(1, searcher.search(new TermQuery(new Term("musicBrainzId", "00000000-0000-0000-0000-0000000000c2")), 1).totalHits);
		}
	}
}
