/*
 * Keeps a set of graph entities whose weights can be set by URI or by entity, and reset one at a
 * time or all at once. It holds a weighter and a cost causer, and prices a cursor through setCost.
 */
package de.dfki.km.exact.koios.api.graph;

import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUWeighter;

import java.util.Set;

public 
interface Context 
{
	public Set<EUEntity> getElements();
	
	public void putElement(String uri);
	
	public void setWeighter(EUWeighter weighter);
	public void setCostCursor(CostCauser costCauser);
	
	public void setWeight(double weight, String uri);
	public void setWeight(double weight, EUEntity entity);
	
	public void resetWeight(String uri);
	public void resetWeight(EUEntity entity);

	
	
	public void resetAll();
	
	public EUWeighter getWeighter();

	
	public boolean setCost(Cursor cursor);
}
