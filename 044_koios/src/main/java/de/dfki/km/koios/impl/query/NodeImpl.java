/*
 * Represents one term of a query triple as a graph index, a text value and a weight. Indexes at or
 * below NODE.VARIABLE_CLEAR mark variables, which toSparql renders as ?value; larger indexes are
 * resources, rendered as <value>. Fresh variables come from a static counter shared by every
 * caller, which counts downward from NODE.VARIABLE_CONSTRUCTION until resetVariable restores it.
 */
package de.dfki.km.koios.impl.query;

import de.dfki.km.koios.api.query.Node;
import de.dfki.km.koios.impl.voc.NODE;
import de.dfki.km.koios.impl.voc.VERTEX;

import org.ontoware.rdf2go.vocabulary.RDF;
import org.ontoware.rdf2go.vocabulary.RDFS;

public final class NodeImpl implements Node
{
	/**
	 * Last index handed out by nextVariable. It is static, so numbering continues across all paths
	 * until resetVariable is called.
	 */
	private static Integer VARIABLE = NODE.VARIABLE_CONSTRUCTION;

	public static final Node RDF_TYPE_NODE = new NodeImpl(VERTEX.RDF_TYPE_INDEX, RDF.type.toString(), NODE.WEIGHT);

	public static final Node RDFS_CLASS_NODE = new NodeImpl(VERTEX.RDFS_CLASS_INDEX, RDFS.Class.toString(), NODE.WEIGHT);

	public static final Node RDF_PROPERTY_NODE = new NodeImpl(VERTEX.RDF_PROPERTY_INDEX, RDF.Property.toString(), NODE.WEIGHT);

	public static final Node RDFS_SUBCLASSOF_NODE = new NodeImpl(VERTEX.RDFS_SUBCLASSOF_INDEX, RDFS.subClassOf.toString(), NODE.WEIGHT);

	public static final Node RDFS_SUBPROPERTOF_NODE = new NodeImpl(VERTEX.RDFS_SUBPROPERTYOF_INDEX, RDFS.subPropertyOf.toString(), NODE.WEIGHT);

	private Integer m_Index;

	private String m_Value;

	private double m_Weight;

	public NodeImpl(final Integer value, final String resource, final double weight)
	{
		m_Index = value;
		m_Value = resource;
		m_Weight = weight;
	}

	public final Integer getIndex()
	{
		return m_Index;
	}

	public void setNode(Integer index, String resource, double weight)
	{
		m_Index = index;
		m_Value = resource;
		m_Weight = weight;
	}

	public String asString()
	{
		return m_Value;
	}

	public final String toSparql()
	{
		if (this.isVariable())
			return new StringBuilder("?").append(m_Value).toString();
		else
			return new String(new StringBuilder("<").append(m_Value).append(">").toString());
	}

	public final boolean isVariable()
	{
		// The same threshold decides isResource, so each node is exactly one of the two.
		if (m_Index > NODE.VARIABLE_CLEAR)
			return false;

		else
			return true;
	}

	public final boolean isResource()
	{
		if (m_Index > NODE.VARIABLE_CLEAR)
			return true;

		else
			return false;
	}

	/**
	 * The counter is decremented first and the name uses the negated index: a counter of -3
	 * becomes -4 and yields the node ?x4.
	 */
	public final static Node nextVariable()
	{
		NodeImpl.VARIABLE--;
		return new NodeImpl(NodeImpl.VARIABLE, new StringBuilder("x").append(NodeImpl.VARIABLE * -1).toString(), NODE.WEIGHT);
	}

	public final static void resetVariable()
	{
		NodeImpl.VARIABLE = NODE.VARIABLE_CONSTRUCTION;
	}

	protected final static void setVarForClear()
	{
		// The next nextVariable call then returns index VARIABLE_CLEAR itself, the highest index
		// isVariable still accepts.
		VARIABLE = NODE.VARIABLE_CLEAR + 1;
	}

	/**
	 * Only the index is hashed, matching equals.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_Index == null) ? 0 : m_Index.hashCode());
		return result;
	}

	/**
	 * Equality ignores text and weight, so two nodes with the same index are equal even if their
	 * values differ.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NodeImpl other = (NodeImpl) obj;
		if (m_Index == null)
		{
			if (other.m_Index != null)
				return false;
		}
		else if (!m_Index.equals(other.m_Index))
			return false;
		return true;
	}

	/**
	 * Orders by descending index: the node with the higher index returns -1 and sorts first. A
	 * null index on either side throws when unboxed.
	 */
	public int compareTo(Node o)
	{
		if (this.m_Index > o.getIndex())
			return -1;

		else if (this.m_Index < o.getIndex())
			return 1;

		else
			return 0;
	}

	public double getWeight()
	{
		return m_Weight;
	}
}
