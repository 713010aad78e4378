/*
 * Holds one subject-predicate-object pattern whose nodes can be replaced later, and prints it as
 * one SPARQL line ending in " .". The predicate checks and isEqual compare the vertex indices of
 * the nodes, not the nodes themselves. compareTo sorts type triples before all others and then by
 * their SPARQL text.
 */
package de.dfki.km.koios.impl.query;

import de.dfki.km.koios.api.query.Node;
import de.dfki.km.koios.api.query.Triple;
import de.dfki.km.koios.impl.voc.VERTEX;

/**
 * A triple pattern of a path; the meta resources are told apart by their vertex indices.
 */
public final class TripleImpl implements Triple
{
	private Node	m_Subject;
	private Node	m_Predicate;
	private Node	m_Object;

	public TripleImpl(Node subject, Node predicate, Node object)
	{
		m_Subject = subject;
		m_Predicate = predicate;
		m_Object = object;
	}

	public String toSparql()
	{
		return m_Subject.toSparql() + " " + m_Predicate.toSparql() + " " + m_Object.toSparql() + " .";
	}

	/** a resource typed as rdfs:Class */
	public boolean isClassDefinition()
	{
		// Both conditions must hold: the predicate index is the rdf:type index and the object
		// index is the rdfs:Class index.
		return hasTypePredicate() && VERTEX.RDFS_CLASS_INDEX.equals(m_Object.getIndex());
	}

	public Node getSubject()
	{
		return m_Subject;
	}

	public Node getPredicate()
	{
		return m_Predicate;
	}

	public Node getObject()
	{
		return m_Object;
	}

	/**
	 * Changing a node while the triple is in a sorted set changes its sort key, and the set is not
	 * reordered.
	 */
	public void setSubject(Node node)
	{
		m_Subject = node;
	}

	public void setPredicate(Node node)
	{
		m_Predicate = node;
	}

	public void setObject(Node node)
	{
		m_Object = node;
	}

	/** type triples come first, then the others */
	public byte getOrdinalNumber()
	{
		// 0 for rdf:type triples and 1 for the rest, so in compareTo a type triple against any
		// other gives 0 - 1 = -1 and comes first.
		return (byte) (hasTypePredicate() ? 0 : 1);
	}

	public boolean hasTypePredicate()
	{
		return VERTEX.RDF_TYPE_INDEX.equals(m_Predicate.getIndex());
	}

	public boolean hasSubClassOfPredicate()
	{
		return VERTEX.RDFS_SUBCLASSOF_INDEX.equals(m_Predicate.getIndex());
	}

	public boolean hasVariableSubject()
	{
		return m_Subject.isVariable();
	}

	public boolean hasVariablePredicate()
	{
		return m_Predicate.isVariable();
	}

	public boolean hasVariableObject()
	{
		return m_Object.isVariable();
	}

	public boolean isEqual(Triple other)
	{
		// Needs all three indices to match. getIndex must not return null, because equals is
		// called on its result.
		return m_Subject.getIndex().equals(other.getSubject().getIndex())
			&& m_Predicate.getIndex().equals(other.getPredicate().getIndex())
			&& m_Object.getIndex().equals(other.getObject().getIndex());
	}

	public int compareTo(Triple other)
	{
		if (getOrdinalNumber() != other.getOrdinalNumber())
			return getOrdinalNumber() - other.getOrdinalNumber();
		// With equal ordinal numbers the SPARQL text decides, so two triples with the same text
		// are one entry in a TreeSet.
		return toSparql().compareTo(other.toSparql());
	}

	@Override
	public String toString()
	{
		return toSparql();
	}
}
