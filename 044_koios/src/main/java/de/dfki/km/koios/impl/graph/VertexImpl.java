/*
 * Holds a graph vertex's fixed index, resource and type, along with a weight that setWeight may
 * change later. Each is...Node predicate tests m_Type against a single TYPE constant.
 */
package de.dfki.km.koios.impl.graph;

import de.dfki.km.koios.api.graph.Vertex;

public class VertexImpl implements Vertex
{
	/**
	 * The only mutable field; the constructor sets it and setWeight replaces it.
	 */
	private double						m_Weight;

	private final TYPE					m_Type;
	private final Integer				m_Index;
	private final String				m_Resource;

	public VertexImpl(Integer index, double weight, String resource, TYPE type)
	{

		m_Type = type;
		m_Index = index;
		m_Resource = resource;
		m_Weight = weight;
	}

	@Override
	public void setWeight(double weight)
	{

		m_Weight = weight;
	}

	@Override
	public final Integer getIndex()
	{

		return m_Index;
	}

	@Override
	public final String getResource()
	{

		return m_Resource;
	}

	@Override
	public final TYPE getType()
	{

		return m_Type;
	}

	@Override
	public final boolean isAttributeNode()
	{

		// True only for TYPE.attr; the Boolean is unboxed on return.
		return m_Type == TYPE.attr  ? new Boolean ( true ) : new Boolean ( false );
	}

	@Override
	public final boolean isConceptNode()
	{

		return m_Type == TYPE.con ? true : false;
	}

	@Override
	public final boolean isInstanceNode()
	{

		return m_Type == TYPE.inst ? true : false;
	}

	@Override
	public final boolean isRelationNode()
	{

		return m_Type == TYPE.rel ? true : false;
	}

	@Override
	public final double getWeight()
	{

		return m_Weight;
	}
}
