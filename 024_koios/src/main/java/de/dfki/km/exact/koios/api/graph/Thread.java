/*
 * Shadows java.lang.Thread within this package and reports root vertices and a cursor count.
 */
package de.dfki.km.exact.koios.api.graph;

import de.dfki.km.exact.graph.EUVertex;

import java.util.Set;

public
interface Thread
{
	
	public Set<EUVertex> getRoots();
	
	public int getNumberOfCursors();
	
}
