/*
 * Directed weighted edge holding both endpoints and their indices, which are read once at
 * construction so later index lookups skip the vertices.
 */
package de.dfki.km.koios.impl.graph;

import de.dfki.km.koios.api.graph.Edge;
import de.dfki.km.koios.api.graph.Vertex;

/**
 * @category [graph]
 */
public final class EdgeImpl implements Edge
{
	/**
	 * Zero until setWeight is called; the only field that can change after construction.
	 */
	private double			m_Weight;
	private final Vertex	m_Target;
	private final Vertex	m_Source;
	private final Integer	m_SourceIndex;
	private final Integer	m_TargetIndex;

	public EdgeImpl(final Vertex source, final Vertex target)
	{
		m_Source = source;
		m_Target = target;
		m_SourceIndex = source.getIndex();
		m_TargetIndex = target.getIndex();
	}

	public final void setWeight(final double weight)
	{
		m_Weight = weight;
	}

	public final double getWeight()
	{
		return m_Weight;
	}

	public final Vertex getSource()
	{
		return m_Source;
	}

	public final Vertex getTarget()
	{
		return m_Target;
	}

	public final Integer getSourceIndex()
	{
		return m_SourceIndex;
	}

	public final Integer getTargetIndex()
	{
		return m_TargetIndex;
	}
}
