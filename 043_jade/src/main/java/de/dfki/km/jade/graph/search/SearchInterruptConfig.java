/*
 * Decides whether an EntitySearch should stop early; startSearch lets an implementation reset
 * per-search state.
 */
package de.dfki.km.jade.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Vertex;

public interface SearchInterruptConfig <V extends Vertex, E extends Edge<V>, R extends Entity>
{
	public boolean interrupt(EntitySearch<V, E, R> search);
	public void startSearch();
}
