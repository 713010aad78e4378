/*
 * Strategy a running search asks whether to stop; startSearch comes once first, then interrupt
 * repeatedly.
 */
package de.dfki.km.horst.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Vertex;

/***
 * 
 * Design pattern : strategy pattern
 *
 */
public interface SearchInterruptConfig <V extends Vertex, E extends Edge<V>, R extends Entity>
{
	public boolean interrupt(EntitySearch<V, E, R> entitySearch);
	public void startSearch();
}
