/*
 * Builds one query from a trace's paths. construct() converts each path, adds up the path weights
 * and merges their triples into one sorted set, then collects the distinct variables in triple
 * order. The SPARQL methods and compareTo only read that state, so construct() must run before
 * them and again after the paths change.
 */
package de.dfki.km.koios.impl.query;

import de.dfki.km.koios.api.query.Node;
import de.dfki.km.koios.api.query.Path;
import de.dfki.km.koios.api.query.Query;
import de.dfki.km.koios.api.query.Triple;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The query of one trace: the triples of all its paths, weighted by the sum of the path weights.
 */
public final class QueryImpl implements Query
{
	/**
	 * Read only by compareTo, as the tie-breaker between queries of equal weight; it stays 0
	 * unless setTraceID is called.
	 */
	private int						m_TraceID;
	private double					m_Weight;
	private final List<Path>		m_Paths;
	private final List<Node>		m_Variables;
	private final TreeSet<Triple>	m_Triples;

	public QueryImpl(List<Path> paths)
	{
		// The caller's list is kept as given, so paths the caller adds or removes are seen at the
		// next construct().
		m_Paths = paths;
		m_Variables = new ArrayList<Node>();
		m_Triples = new TreeSet<Triple>();
	}

	public void setTraceID(int traceID)
	{
		m_TraceID = traceID;
	}

	/** converts the paths and collects their triples and variables */
	public void construct()
	{
		// Resetting first lets construct() run again without adding to an earlier result.
		m_Weight = 0;
		m_Triples.clear();
		m_Variables.clear();
		for (Path path : m_Paths)
		{
			path.convert();
			m_Weight += path.getWeight();
			// The TreeSet drops triples that compare equal, so a triple shared by two paths is
			// kept once, while both path weights still count.
			m_Triples.addAll(path.getTriples());
		}
		// Variables follow the sorted triple order, and contains() uses Node.equals, so a variable
		// used in several triples is listed once.
		for (Triple triple : m_Triples)
			for (Node node : new Node[] { triple.getSubject(), triple.getPredicate(), triple.getObject() })
				if (node.isVariable() && !m_Variables.contains(node))
					m_Variables.add(node);
	}

	public String toSparql()
	{
		StringBuilder sb = new StringBuilder();
		for (Triple triple : m_Triples)
		{
			sb.append(triple.toSparql());
			sb.append("\n");
		}
		return sb.toString();
	}

	public String toSparqlAsk()
	{
		return "ASK {\n" + toSparql() + "}";
	}

	public String toSparqlSelect()
	{
		StringBuilder sb = new StringBuilder("SELECT DISTINCT");
		for (Node variable : m_Variables)
			sb.append(" ").append(variable.toSparql());
		return sb.append(" WHERE {\n").append(toSparql()).append("}").toString();
	}

	public boolean isVariable()
	{
		return m_Variables.size() > 0;
	}

	public List<Node> getVariables()
	{
		return m_Variables;
	}

	public int getVariableNumber()
	{
		return m_Variables.size();
	}

	public double getWeight()
	{
		return m_Weight;
	}

	public SortedSet<Triple> getTriples()
	{
		return m_Triples;
	}

	/** lighter queries first, then by trace and text */
	public int compareTo(Query other)
	{
		int c = Double.compare(m_Weight, other.getWeight());
		if (c != 0)
			return c;
		// Trace ids are only compared between two QueryImpl objects; for other Query types this
		// step is skipped and the SPARQL text decides.
		if (other instanceof QueryImpl && m_TraceID != ((QueryImpl) other).m_TraceID)
			return m_TraceID - ((QueryImpl) other).m_TraceID;
		return toSparql().compareTo(other.toSparql());
	}

	@Override
	public String toString()
	{
		return toSparqlSelect();
	}
}
