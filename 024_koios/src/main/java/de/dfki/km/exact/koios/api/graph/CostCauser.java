/*
 * Assigns a cost to a cursor and reports the outcome as a boolean.
 */
package de.dfki.km.exact.koios.api.graph;

public
interface CostCauser 
{
	
	public boolean setCost(Cursor cursor);
}
