/*
 * Describes a special graph vertex with a kind (instance, property, class, literal or meta), a
 * text value, and a test for each kind except meta.
 */
package de.dfki.km.exact.koios.special.graph;

import de.dfki.km.exact.graph.EUVertex;

public interface Vertex extends EUVertex {

	public static enum VTYPE {
		inst, prop, cls, lit, meta
	}

	public VTYPE getType();

	public String getValue();

	public boolean isClassVertex();
	
	public boolean isPropertyVertex();

	public boolean isInstanceVertex();

	public boolean isLiteralVertex();

}
