/*
 * A weighted set of edges anchored at a root vertex, comparable so traces can sit in a sorted set.
 */
package de.dfki.km.exact.graph.mgs;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;

import java.util.List;

public interface Trace extends Comparable <Trace> {

	public abstract double getWeight();
	
	public abstract void adaptWeight();
	
	public abstract EUVertex getRoot();
	
	public abstract List<EUEdge> getEdges();
}
