/*
 * Builds a six-node graph and finds the shortest path from E to A with JUNG's Dijkstra search. It
 * then opens a frame that shows only that path's edges, copied into a second, directed handler,
 * and prints three adjacency checks made on the first graph.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungGraph;
import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;

import edu.uci.ics.jung.algorithms.shortestpath.DijkstraShortestPath;

import java.util.List;

public class JungExample17 {

	public static void main(String[] args) {

		JungGraph g = new JungGraph(2);

		JungNode a = g.addNode("A");
		JungNode b = g.addNode("B");
		JungNode c = g.addNode("C");
		JungNode d = g.addNode("D");
		JungNode e = g.addNode("E");
		JungNode f = g.addNode("F");

		g.addEdge(a, b);
		g.addEdge(b, c);
		g.addEdge(c, d);
		g.addEdge(d, e);
		g.addEdge(a, e);
		g.addEdge(e, f);

		// No weight function is given, so Dijkstra counts each edge as 1. The direct A–E edge is
		// one step and the route through D, C and B is four, so the direct edge wins wherever it
		// can be followed.
		DijkstraShortestPath<JungNode, JungEdge> dis = new DijkstraShortestPath<JungNode, JungEdge>(g.getGraph(true));

		// only the edges of the shortest path from E to A are shown
		List<JungEdge> edges = dis.getPath(e, a);

		JungHandler h = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH);
		for (JungEdge edge: edges) {
			h.addEdge(true, edge);
		}
		DefaultJungFrame.getInstance(h);

		System.out.println(g.isAdjacency(b, a));
		System.out.println(g.isAdjacency(a, b));
		System.out.println(g.isAdjacency(a, c));
	}

}
