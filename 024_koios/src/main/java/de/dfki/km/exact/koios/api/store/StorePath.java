/*
 * Describes a weighted path of store triples tied to a graph cursor, with a conversion step and a
 * root type code.
 */
package de.dfki.km.exact.koios.api.store;

import de.dfki.km.exact.koios.api.graph.Cursor;

import java.util.List;

public interface StorePath
{
	public double getWeight();

	public Cursor getCursor();

	public List<StoreTriple> getTriples();

	public StoreTriple getConTripl();

	public void convert();

	public int getRootType();
}
