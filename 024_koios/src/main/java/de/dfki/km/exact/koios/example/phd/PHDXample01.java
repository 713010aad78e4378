/*
 * Builds a hand-made weighted graph of four vertices A to D, plus two extra vertices l1 and l2
 * that hang off B. It then searches for traces joining A and D and prints the edges of the first
 * trace in the sorted result set. A single EUWeighterImpl gives every vertex and edge its weight,
 * and the same weighter goes both to the handler and to the search context.
 */
package de.dfki.km.exact.koios.example.phd;

import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUGraphHandlerImpl;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.impl.graph.ContextImpl;
import de.dfki.km.exact.koios.impl.graph.GraphImpl;
import de.dfki.km.exact.koios.impl.graph.GraphSearchImpl;

import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

public class PHDXample01 implements EUGraphConstant {

    public static void main( String[] args ) {
	EUGraphHandlerImpl gHandler = new EUGraphHandlerImpl();

	EUVertex A = gHandler.addVertex();
	A.setLabel("A");
	EUVertex B = gHandler.addVertex();
	B.setLabel("B");
	EUVertex C = gHandler.addVertex();
	C.setLabel("C");
	EUVertex D = gHandler.addVertex();
	D.setLabel("D");

	EUEdge ab = gHandler.addEdge(A, B);
	ab.setLabel("ab");
	EUEdge bc = gHandler.addEdge(B, C);
	bc.setLabel("bc");
	EUEdge cd = gHandler.addEdge(C, D);
	cd.setLabel("cd");
	// This is the direct edge from A to D; below it is weighted 5.0, against 1.0 for each other
	// edge among A to D, so it competes with two-edge routes such as ab then bd.
	EUEdge ad = gHandler.addEdge(A, D);
	ad.setLabel("ad");
	EUEdge ac = gHandler.addEdge(A, C);
	ac.setLabel("ac");
	EUEdge bd = gHandler.addEdge(B, D);
	bd.setLabel("bd");

	EUVertex l1 = gHandler.addVertex("l1", 0.0, 1);
	l1.setLabel("l1");
	EUVertex l2 = gHandler.addVertex("l2", 0.0, 1);
	l2.setLabel("l2");
	// l1 and l2 connect only to B, through edges that are weighted 0.0 below.
	EUEdge el1 = gHandler.addEdge(B, l1);
	el1.setLabel("el1");
	EUEdge el2 = gHandler.addEdge(B, l2);
	el2.setLabel("el2");

	EUWeighterImpl wi = new EUWeighterImpl();
	wi.putWeight(1.0, A);
	wi.putWeight(1.0, B);
	wi.putWeight(1.0, C);
	wi.putWeight(1.0, D);
	wi.putWeight(1.0, ab);
	wi.putWeight(1.0, bc);
	wi.putWeight(1.0, cd);
	wi.putWeight(1.0, ac);
	wi.putWeight(1.0, bd);
	wi.putWeight(5.0, ad);
	// l1 gets the only negative weight, -1.0, while l2 gets 1.0.
	wi.putWeight(-1.0, l1);
	wi.putWeight(1.0, l2);
	wi.putWeight(0.0, el1);
	wi.putWeight(0.0, el2);

	// The weighter is attached before getBiGraph builds the graph that the search uses.
	gHandler.setWeighter(wi);

	EUBiGraph gList = gHandler.getBiGraph();
	GraphImpl graphImpl = new GraphImpl(gList, gHandler.getVertexMap());
	GraphSearchImpl graphSearchImpl = new GraphSearchImpl(graphImpl,
							      new ContextImpl(graphImpl, wi));

	// vList holds two lists, one containing only A and one containing only D, and it is the sole
	// input to search.
	LinkedList<List<EUVertex>> vList = new LinkedList<List<EUVertex>>();
	LinkedList<EUVertex> aList = new LinkedList<EUVertex>();
	aList.add(A);
	LinkedList<EUVertex> dList = new LinkedList<EUVertex>();
	dList.add(D);
	vList.add(aList);
	vList.add(dList);

	TreeSet<Trace> result = graphSearchImpl.search(vList);

	// TreeSet.first throws NoSuchElementException if the search returns no trace.
	EUGraph graph = result.first().toEUGraph();

	log(graph);
    }

    /**
     * Prints each edge as the source label, edge label and target label separated by " ::: ", for
     * example "A ::: ab ::: B".
     */
    public static void log( EUGraph graph ) {
	for (EUEdge edge : graph.getEdges()) {
	    System.out.println(edge.getSource().getLabel() + " ::: " + edge.getLabel() + " ::: "
		    + edge.getTarget().getLabel());
	}
    }

}
