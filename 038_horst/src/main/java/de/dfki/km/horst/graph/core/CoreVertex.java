/*
 * A graph vertex identified only by its integer index: equals accepts any Vertex with the same
 * index, and hashCode and toString are the index itself.
 */
package de.dfki.km.horst.graph.core;

import de.dfki.km.horst.graph.Vertex;

public class CoreVertex implements Vertex
{
	protected int m_index;

	@Override
	public int getIndex()
	{
		return m_index;
	}

	@Override
	public CoreVertex setIndex(int index)
	{
		m_index = index;
		return this;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null) return false;
		return m_index == ((Vertex) obj).getIndex();
	}

	@Override
	public int hashCode()
	{
		return m_index;
	}

	@Override
	public String toString()
	{
		return String.valueOf(m_index);
	}
}
