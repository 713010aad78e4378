/*
 * One step of a graph walk: the edge and vertex reached, a parent cursor, the origin vertex, a
 * length, a direction flag, and a cost that can be set or added to.
 */
package de.dfki.km.exact.koios.api.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;

public
interface Cursor
{

	public EUEdge getEdge();
	public EUVertex getVertex();
	public Cursor getParent();
	
	public double getCost();
	
	
	public EUVertex getOrigin();
	public Boolean getForward();
	public void addCost(double cost);
	public int getLength();
	
	public boolean contains(int index);
	public int getHash();
	public void setCost(double cost);
	public boolean isEqual(Cursor cursor);
}
