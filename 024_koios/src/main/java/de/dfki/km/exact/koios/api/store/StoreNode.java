/*
 * Describes a triple node that is also a graph vertex and can be ordered; it renders itself as
 * SPARQL or plain text, reports its kind, copies itself, and is reassigned through setNode.
 */
package de.dfki.km.exact.koios.api.store;

import de.dfki.km.exact.graph.EUVertex;

public interface StoreNode extends EUVertex, Comparable<StoreNode>
{
	public String toSparql();

	public String asString();

	public boolean isLiteral();

	public boolean isVariable();

	public boolean isResource();

	public StoreNode replicate();

	public void setNode(Integer nodeIndex, String namespace, double weight, int type);
}
