/*
 * Checks the exact graph library: building a graph through EUGraphHandlerImpl, saving and
 * reloading it with both IO classes, shortest paths by DijkstraSinglePair and ForcherAlgorithm,
 * the edge permutations of ForcherUtil, and vertex equality. The graphs are small enough that
 * every expected path can be counted by hand. Files go to a temporary folder that is removed after
 * each test.
 */
package de.dfki.km.exact.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.graph.impl.EUBiAdjacencyListImpl;
import de.dfki.km.exact.graph.impl.EUBiGraphImpl;
import de.dfki.km.exact.graph.impl.EUEdgeArray;
import de.dfki.km.exact.graph.impl.EUEdgeLight;
import de.dfki.km.exact.graph.impl.EUGraphHandlerImpl;
import de.dfki.km.exact.graph.impl.EUGraphImplIO;
import de.dfki.km.exact.graph.impl.EUGraphLightIO;
import de.dfki.km.exact.graph.impl.EUVertexImpl;
import de.dfki.km.exact.graph.impl.EUVertexLight;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.graph.spp.dijkstra.DijkstraSinglePair;
import de.dfki.km.exact.graph.spp.forcher.ForcherAlgorithm;
import de.dfki.km.exact.graph.spp.forcher.ForcherUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExactGraphTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** a-b-d and a-c-d are the two shortest paths from a to d; a-e-f-d is longer. */
	@Test
	public void buildsSavesReloadsAndFindsShortestPaths() throws Exception {
		// The assertions below rely on the handler giving indexes in the order vertices are added,
		// so a to f are 0 to 5: 0 is a, 3 is d, and 1 and 2 are b and c.
		EUGraphHandlerImpl handler = new EUGraphHandlerImpl();
		EUVertex a = handler.addVertex(), b = handler.addVertex(), c = handler.addVertex();
		EUVertex d = handler.addVertex(), e = handler.addVertex(), f = handler.addVertex();
		handler.addEdge(a, b);
		handler.addEdge(b, d);
		handler.addEdge(a, c);
		handler.addEdge(c, d);
		handler.addEdge(a, e);
		handler.addEdge(e, f);
		handler.addEdge(f, d);

		String file = new File(tmp.getRoot(), "graph.out").getPath();
		// The graph is written and read back before the counts are checked, so six vertices and
		// seven edges must survive the round trip.
		EUGraphImplIO.serializeBiGraph(file, (EUBiGraphImpl) handler.getBiGraph());
		EUBiGraphImpl graph = EUGraphImplIO.deserializeBiGraph(file);
		assertEquals(6, graph.getVertices().length);
		assertEquals(7, graph.getEdges().length);

		// Dijkstra runs on the handler's own graph, not the reloaded one. With two equally short
		// routes it may return either middle vertex, so only the length of three and both ends are
		// asserted.
		DijkstraSinglePair dijkstra = new DijkstraSinglePair(handler.getEdgeMatrix(true), handler.getVertices());
		dijkstra.setStart(a);
		dijkstra.setEnd(d);
		List<EUVertex> path = dijkstra.getVertexPath();
		assertEquals(3, path.size());
		assertTrue(path.contains(a) && path.contains(d));

		ForcherAlgorithm forcher = new ForcherAlgorithm(graph);
		forcher.setStart(graph.getVertex(0));
		forcher.setEnd(graph.getVertex(3));
		Set<String> middles = new HashSet<String>();
		// Every shortest solution is drawn, and each must have two edges; a solution over a-e-f-d
		// would have three and fail the size check.
		while (forcher.hasSolution()) {
			List<EUEdge> solution = forcher.nextSolution();
			assertEquals(2, solution.size());
			// the path comes end first: its first edge leads into d
			middles.add(String.valueOf(solution.get(0).getSource().getIndex()));
		}
		// Exactly two distinct middle vertices, b and c, prove that both tied paths were found.
		assertEquals(2, middles.size());
		assertTrue(middles.contains("1") && middles.contains("2"));
	}

	/** Each combination keeps the path order of its positions. */
	@Test
	public void edgePermutationKeepsPathOrder() {
		// Light vertices and edges are built directly with fixed indexes, without a handler.
		EUVertex a = new EUVertexLight(0, 1), b = new EUVertexLight(1, 1), c = new EUVertexLight(2, 1), d = new EUVertexLight(3, 1);
		EUEdge e1 = new EUEdgeLight(0, 1, a, b), e2 = new EUEdgeLight(1, 1, b, c), e3 = new EUEdgeLight(2, 1, c, d);
		ArrayList<ArrayList<EUEdge>> path = new ArrayList<ArrayList<EUEdge>>();
		path.add(new ArrayList<EUEdge>(Arrays.asList(e1)));
		path.add(new ArrayList<EUEdge>(Arrays.asList(e2)));
		path.add(new ArrayList<EUEdge>(Arrays.asList(e3)));
		// Each inner list is one path position holding its alternative edges. With one edge per
		// position, the only combination is e1, e2, e3 in order.
		assertEquals(Arrays.asList(Arrays.asList(e1, e2, e3)), ForcherUtil.getEdgePermutation(path));
	}

	/** A path of one position gives one combination per alternative edge. */
	@Test
	public void edgePermutationOfOnePositionListsEachAlternative() {
		EUVertex a = new EUVertexLight(0, 1), b = new EUVertexLight(1, 1), c = new EUVertexLight(2, 1);
		EUEdge e1 = new EUEdgeLight(0, 1, a, b), e2 = new EUEdgeLight(1, 1, a, c);
		ArrayList<ArrayList<EUEdge>> path = new ArrayList<ArrayList<EUEdge>>();
		path.add(new ArrayList<EUEdge>(Arrays.asList(e1, e2)));
		assertEquals(Arrays.asList(Arrays.asList(e1), Arrays.asList(e2)), ForcherUtil.getEdgePermutation(path));
	}

	/** A vertex without an index (-1) and without edges does not put the rest of the file out of step. */
	@Test
	public void lightIOReloadsGraphWithUnindexedVertex() throws Exception {
		EUVertex a = new EUVertexLight(0, 1), none = new EUVertexLight(-1, 1), c = new EUVertexLight(2, 1);
		EUEdge edge = new EUEdgeLight(0, 1, a, c);
		EUBiAdjacencyListImpl list = new EUBiAdjacencyListImpl();
		// The edge arrays have one slot per vertex position; the middle slot stays null for the
		// vertex with index -1.
		list.setTargetEdges(new EUEdgeArray[] { new EUEdgeArray(edge), null, null });
		list.setSourceEdges(new EUEdgeArray[] { null, null, new EUEdgeArray(edge) });
		String file = new File(tmp.getRoot(), "light.out").getPath();
		EUGraphLightIO.serialize(file, new EUBiGraphImpl(new EUVertex[] { a, none, c }, list));
		EUBiGraphImpl graph = EUGraphLightIO.deserialize(file);
		// c still has index 2 after reloading, and the single edge is neither duplicated nor lost.
		assertEquals(2, graph.getVertices()[2].getIndex());
		assertEquals(1, graph.getEdges().length);
	}

	/** Vertices equal by URI hash alike, whatever their indexes. */
	@Test
	public void equalVerticesShareHashCode() {
		EUVertexImpl indexed = new EUVertexImpl("urn:v", "v", 1, 1.0, 0);
		EUVertexImpl unindexed = new EUVertexImpl("urn:v", "v", 1.0, 0);
		assertEquals(indexed, unindexed);
		// Finding unindexed in a set that holds indexed needs equal hash codes as well as equals.
		assertTrue(new HashSet<EUVertex>(Arrays.asList((EUVertex) indexed)).contains(unindexed));
	}

	/** A heavier edge a-b leaves only the path over c as shortest. */
	@Test
	public void forcherRanksEdgesByWeighter() {
		EUGraphHandlerImpl handler = new EUGraphHandlerImpl();
		EUVertex a = handler.addVertex(), b = handler.addVertex(), c = handler.addVertex(), d = handler.addVertex();
		EUEdge ab = handler.addEdge(a, b);
		handler.addEdge(b, d);
		EUEdge ac = handler.addEdge(a, c);
		handler.addEdge(c, d);
		EUWeighterImpl weighter = new EUWeighterImpl();
		// The test expects this weight of 5 on a-b to break the tie between a-b-d and a-c-d,
		// leaving one solution, the one over c.
		weighter.putWeight(5, ab);
		ForcherAlgorithm forcher = new ForcherAlgorithm((EUBiGraphImpl) handler.getBiGraph(), weighter);
		forcher.setStart(a);
		forcher.setEnd(d);
		List<List<EUEdge>> solutions = new ArrayList<List<EUEdge>>();
		while (forcher.hasSolution())
			solutions.add(forcher.nextSolution());
		assertEquals(1, solutions.size());
		assertTrue(solutions.get(0).contains(ac));
	}
}
