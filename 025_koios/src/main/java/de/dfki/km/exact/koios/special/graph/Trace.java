/*
 * Describes a weighted, comparable group of search cursors with an ID and a trim step that may
 * give a reduced copy.
 */
package de.dfki.km.exact.koios.special.graph;

import java.util.List;

public interface Trace extends Comparable<Trace>{

	public int getID();

	public double getWeight();

	public List<Cursor> getCursors();

	public Trace trim();

}
