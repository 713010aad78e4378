/*
 * Describes a subject, predicate and object vertex triple together with a context string.
 */
package de.dfki.km.exact.koios.api;

import de.dfki.km.exact.graph.EUVertex;

public 
interface KoiosPattern 
{
	public String getContext();
	
	public EUVertex getObject();
	public EUVertex getSubject();
	public EUVertex getPredicate();

}
