/*
 * Holds minimum cursor, time and trace settings, is reset by init, and exposes an isProcessable
 * check.
 */
package de.dfki.km.exact.koios.api.graph;

public
interface SearchControl 
{
	
	public void init();
	
	public void setMinCursorNumber(int minCursorNumber);
	public void setMinSearchTime(long minSearchTime);
	public void setMinTraceNumber(int minTraceNumber);

	
	public boolean isProcessable();
	
	
	
}
