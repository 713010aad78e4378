/*
 * Builds a SPARQL graph pattern from a list of weighted paths and renders it as SELECT, ASK or
 * bare triple text. The constructor sums the path weights. construct() then converts each path and
 * merges the paths' triples into one sorted set, joining each path's connecting nodes onto a base
 * path. It then drops type triples that mark resources as classes or properties, and finally names
 * the variables and builds a key string. That key alone drives equals and hashCode, so queries are
 * only told apart after finish has run. generalize and replicate fill new instances' triple sets
 * directly and call finish themselves.
 */
package de.dfki.km.exact.koios.special.store;

import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.store.StoreNode;
import de.dfki.km.exact.koios.api.store.StorePath;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.special.graph.Vertex;
import de.dfki.km.exact.misc.EUString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class QueryImpl implements StoreQuery
{
	/**
	 * Only SELECT and ASK add a keyword in toSparqlQuery; any other form yields just the braced
	 * pattern.
	 */
	private enum FORM
	{
		SELECT, ASK, DESCRIBE, CONSTRUCT
	};

	private String							mURI;
	/**
	 * Key string built by finish from the subject, predicate and object indices of every triple;
	 * equals and hashCode read nothing else.
	 */
	private String							hashCode;
	/**
	 * Sum of the path weights; compareTo orders on this first.
	 */
	private double							mWeight			= 0;
	/**
	 * Root type of the base path chosen in integrate; it decides which ends of the connecting
	 * triples integratePath joins.
	 */
	private Vertex.VTYPE					m_Connector;
	private final List<StorePath>			m_Paths;
	/**
	 * A TreeSet, so triples are kept in their natural order and any that compare equal collapse
	 * into one.
	 */
	private TreeSet<StoreTriple>					mTriples;
	/**
	 * Distinct variable nodes in the order finish meets them; this is the SELECT projection.
	 */
	final private List<StoreNode>					m_Variables;

	public QueryImpl()
	{
		this(new ArrayList<StorePath>());
	}

	public QueryImpl(List<StorePath> paths)
	{
		mURI = EUString.newUniqueString("http://koios.example/ontology/web#", "-storeQuery");
		for (StorePath p : paths)
		{
			mWeight += p.getWeight();
		}
		// The list is kept, not copied, and integrate reorders it, so the caller's list changes
		// too.
		m_Paths = paths;
		mTriples = new TreeSet<StoreTriple>();
		m_Variables = new ArrayList<StoreNode>();

		// Every query not yet built shares this placeholder key, so such queries are equal to one
		// another.
		hashCode = "-not constructed yet";
	}

	@Override
	public final double getWeight()
	{
		return mWeight;
	}

	@Override
	public final void construct()
	{
		// Paths are converted before integrate reads their connecting triples. clean runs on the
		// merged set, and finish comes last so that the key and the variable names reflect the
		// final triples.
		map();
		integrate();

		clean();

		finish();
	}

	/**
	 * Removes rdf:type triples whose object is the shared class or property node and whose subject
	 * is a resource. This only happens when more than one triple exists, so a single-triple query
	 * keeps its typing triple. Matches are collected first and removed afterwards, because
	 * removing while iterating a TreeSet would throw.
	 */
	private final void clean()
	{
		if (mTriples.size() > 1)
		{
			List<StoreTriple> triples = new ArrayList<StoreTriple>();
			for (StoreTriple triple : mTriples)
			{
				if (triple.getObject() == NodeImpl.RDFS_CLASS_NODE && triple.hasTypePredicate() && triple.getSubject().isResource())
				{
					triples.add(triple);
				}
				else
					if (triple.getObject() == NodeImpl.RDF_PROPERTY_NODE && triple.hasTypePredicate() && triple.getSubject().isResource())
					{
						triples.add(triple);
					}
			}

			for (StoreTriple triple : triples)
			{
				mTriples.remove(triple);
			}
		}
	}

	private final void map()
	{
		for (int i = 0, size = m_Paths.size(); i < size; i++)
		{
			m_Paths.get(i).convert();
		}
	}

	/**
	 * Walks the sorted triples and gives every variable node not yet listed the next name from
	 * NodeImpl, rewriting the node in place. Then it appends "s:p:o:" per triple. For example,
	 * triples with indices 3,7,5 and 5,8,9 yield the key "3:7:5:5:8:9:".
	 */
	private final void finish()
	{
		StringBuilder sb = new StringBuilder();
		// Variable numbering is bracketed by this call and resetVariable, which both act on
		// NodeImpl's shared state.
		NodeImpl.setVarForClear();
		for (StoreTriple triple : mTriples)
		{
			if (triple.hasVariableSubject() && !m_Variables.contains(triple.getSubject()))
			{
				final StoreNode var = NodeImpl.nextVariable();
				triple.getSubject().setNode(var.getIndex(), var.asString(), var.getWeight(), var.getType());

				m_Variables.add(triple.getSubject());
			}
			if (triple.hasVariablePredicate() && !m_Variables.contains(triple.getPredicate()))
			{
				final StoreNode var = NodeImpl.nextVariable();
				triple.getPredicate().setNode(var.getIndex(), var.asString(), var.getWeight(), var.getType());

				m_Variables.add(triple.getPredicate());
			}
			if (triple.hasVariableObject() && !m_Variables.contains(triple.getObject()))
			{
				final StoreNode var = NodeImpl.nextVariable();
				triple.getObject().setNode(var.getIndex(), var.asString(), var.getWeight(), var.getType());

				m_Variables.add(triple.getObject());
			}
			sb.append(triple.getSubject().getIndex());
			sb.append(":");
			sb.append(triple.getPredicate().getIndex());
			sb.append(":");
			sb.append(triple.getObject().getIndex());
			sb.append(":");
		}
		hashCode = sb.toString();
		NodeImpl.resetVariable();
	}

	/**
	 * Chooses a base path by rotating paths whose connecting triple is subClassOf or a class or
	 * property definition to the end, at most size-1 times. For example, A(subClassOf), B, C
	 * becomes B, C, A with base B. If A, B and C are all such, two rotations leave C, A, B, and C
	 * is used anyway.
	 */
	private final void integrate()
	{
		if (m_Paths.size() > 0)
		{
			StorePath currentPath = m_Paths.get(0);
			StoreTriple base = currentPath.getConTripl();
			int size = m_Paths.size();
			// move paths connected by subclass or definition triples to the end
			while ((base.hasSubClassOfPredicate() || base.isClassDefinition() || base.isPropertyDefinition()) && size > 1)
			{
				size--;
				m_Paths.remove(currentPath);
				m_Paths.add(currentPath);
				currentPath = m_Paths.get(0);
				base = currentPath.getConTripl();
			}

			// The base path's triples enter unchanged; every other path is then joined against
			// this same base triple.
			mTriples.addAll(currentPath.getTriples());
			m_Connector = currentPath.getRootType();
			for (int i = 1; i < m_Paths.size(); i++)
			{
				currentPath = m_Paths.get(i);
				integratePath(base, currentPath);
			}
		}
	}

	/**
	 * With a property connector, both the object ends and the subject ends are joined, unless the
	 * path's triple is a property definition. With a class connector, only the subjects are
	 * joined, unless it is a class definition. With an instance connector, only the objects are
	 * joined. The path's triples are added in every case, joined or not.
	 */
	private final void integratePath(StoreTriple base, StorePath path)
	{
		StoreTriple conTriple = path.getConTripl();
		List<StoreTriple> triples = path.getTriples();
		if (m_Connector == Vertex.VTYPE.prop)
		{
			if (!conTriple.isPropertyDefinition())
			{
				integrateTriples(base.getObject(), conTriple.getObject(), triples);
				integrateTriples(base.getSubject(), conTriple.getSubject(), triples);
			}
		}
		else
			if (m_Connector == Vertex.VTYPE.cls)
			{
				if (!conTriple.isClassDefinition())
				{
					integrateTriples(base.getSubject(), conTriple.getSubject(), triples);
				}
			}
			else
				if (m_Connector == Vertex.VTYPE.inst)
				{
					integrateTriples(base.getObject(), conTriple.getObject(), triples);
				}

		for (StoreTriple triple : triples)
		{
			mTriples.add(triple);
		}
	}

	/**
	 * When the path node is a variable, the base node is written into the path's triples. When
	 * only the base node is a variable, the path's concrete node replaces it across the merged
	 * set. When both nodes are concrete, nothing is joined.
	 */
	private final void integrateTriples(StoreNode node1, StoreNode node2, List<StoreTriple> triples)
	{
		if (node1.isVariable() && node2.isVariable())
		{
			integrate(node1, node2, triples);
		}
		else
			if ((node1.isResource() || node1.isLiteral()) && node2.isVariable())
			{
				integrate(node1, node2, triples);
			}
			else
				if (node1.isVariable() && (node2.isResource() || node2.isLiteral()))
				{
					integrateNodes(node2, node1);
				}
	}

	/**
	 * Nodes are matched by index, in subject and object positions only. The set is rebuilt because
	 * changing a triple in place can break its sorted position, and triples that now compare equal
	 * merge.
	 */
	private final void integrateNodes(StoreNode replacement, StoreNode replaced)
	{
		TreeSet<StoreTriple> set = new TreeSet<StoreTriple>();
		for (StoreTriple triple : mTriples)
		{
			if (triple.getSubject().getIndex() == replaced.getIndex())
			{
				triple.setSubject(replacement);
			}
			if (triple.getObject().getIndex() == replaced.getIndex())
			{
				triple.setObject(replacement);
			}
			set.add(triple);
		}

		mTriples = set;
	}

	/**
	 * Changes only the path's own triples, before they join mTriples, so no re-sort is needed.
	 */
	private final void integrate(StoreNode replacement, StoreNode replaced, List<StoreTriple> triples)
	{
		for (StoreTriple triple : triples)
		{
			if (triple.getSubject().getIndex() == replaced.getIndex())
			{
				triple.setSubject(replacement);
			}
			if (triple.getObject().getIndex() == replaced.getIndex())
			{
				triple.setObject(replacement);
			}
		}
	}

	@Override
	public final boolean isVariable()
	{
		if (m_Variables.size() > 0)
			return true;
		else
			return false;
	}

	private final String toSparqlQuery(FORM form)
	{
		// A limit of -1 means no LIMIT clause.
		return toSparqlQuery(Integer.valueOf(-1), form);
	}

	/**
	 * Renders, for example, "SELECT v1 v2 { t1\n t2\n } LIMIT 10", where v and t are the nodes'
	 * and triples' SPARQL text. The limit is unboxed, so it must not be null.
	 */
	private final String toSparqlQuery(Integer limit, FORM form)
	{
		StringBuilder sb = new StringBuilder();

		ArrayList<String> triples = new ArrayList<String>();
		for (StoreTriple kTriple : mTriples)
		{
			triples.add(kTriple.toSparql());
		}

		if (form == FORM.SELECT)
		{
			sb.append(FORM.SELECT.toString());
			for (StoreNode kNode : m_Variables)
			{
				sb.append(" ");
				sb.append(kNode.toSparql());
			}
		}
		else
			if (form == FORM.ASK)
			{
				sb.append(FORM.ASK.toString());
			}

		sb.append(" {");
		for (String str : triples)
		{
			sb.append(" ");
			sb.append(str);
			sb.append("\n");
		}
		sb.append(" } ");
		if(limit > 0){
			sb.append("LIMIT ");
			sb.append(limit);
		}
		return sb.toString();
	}

	@Override
	public final String toSparqlSelect()
	{
		return toSparqlQuery(FORM.SELECT);
	}
	
	/**
	 * A limit of zero or less gives the query without a LIMIT clause.
	 */
	public final String toSparqlSelect(Integer limit)
	{
		return toSparqlQuery(limit, FORM.SELECT);
	}

	@Override
	public final String toSparqlAsk()
	{
		return toSparqlQuery(FORM.ASK);
	}

	@Override
	public final int compareTo(StoreQuery query)
	{
		if (mWeight < query.getWeight())
			return -1;
		else
			if (mWeight > query.getWeight())
				return 1;
			else
				if (mTriples.size() < query.getTriples().size())
					return -1;
				else
					if (mTriples.size() > query.getTriples().size())
						return 1;
					else
						if (this.getVariableNumber() < query.getVariableNumber())
							return -1;
						else
							if (this.getVariableNumber() > query.getVariableNumber())
								return 1;
							else
							{
								Iterator<StoreTriple> it1 = mTriples.iterator();
								Iterator<StoreTriple> it2 = query.getTriples().iterator();
								while (it1.hasNext() && it2.hasNext())
								{
									StoreTriple thisTriple = it1.next();
									StoreTriple otherTriple = it2.next();
									if (thisTriple.getOrdinalNumber() > otherTriple.getOrdinalNumber())
										return -1;
									else
										if (thisTriple.getOrdinalNumber() < otherTriple.getOrdinalNumber())
											return 1;
								}
								final int hashA = this.hashCode();
								final int hashB = query.hashCode();
								if (hashA < hashB)
									return 1;
								else
									if (hashA > hashB)
										return -1;
									else
										return 0;
							}
	}

	public final boolean isEqual(StoreQuery query)
	{
		// Relies on both sets iterating in the same sort order, since triples are matched by
		// position.
		Iterator<StoreTriple> it1 = this.getTriples().iterator();
		Iterator<StoreTriple> it2 = query.getTriples().iterator();
		// The triples are compared in order, and both queries must hold the same number of
		// triples.
		while (it1.hasNext() && it2.hasNext())
		{
			if (!it1.next().isEqual(it2.next()))
			{
				return false;
			}
		}
		return !it1.hasNext() && !it2.hasNext();
	}

	/**
	 * Uses no state of this query; it returns " s p o ." with a leading space.
	 */
	public final String tripleToSparql(StoreTriple triple)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(" ");
		sb.append(triple.getSubject().toSparql());
		sb.append(" ");
		sb.append(triple.getPredicate().toSparql());
		sb.append(" ");
		sb.append(triple.getObject().toSparql());
		sb.append(" .");
		return sb.toString();
	}

	@Override
	public final SortedSet<StoreTriple> getTriples()
	{
		// The live set is returned, so changes made through it alter this query.
		return mTriples;
	}

	@Override
	public final int getVariableNumber()
	{
		return m_Variables.size();
	}

	/**
	 * Each path on its own line, then a blank line and the triples when any exist.
	 */
	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder();
		for (StorePath path : m_Paths)
		{
			sb.append(path.toString());
			sb.append("\n");
		}
		if (mTriples.size() > 0)
		{
			sb.append("\n");
			for (StoreTriple triple : mTriples)
			{
				sb.append(triple.toSparql());
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	public final String explain()
	{
		StringBuilder sb = new StringBuilder();
		for (StorePath path : m_Paths)
		{
			sb.append(path.getCursor().toString());
			sb.append("\n");
		}
		return sb.toString();
	}

	@Override
	public final List<StoreNode> getVariables()
	{
		return m_Variables;
	}

	/**
	 * Compares the distinct cursor strings of the paths with the array. For example, cursors x, x,
	 * y give {x, y}, so ["x","y"] is true, while ["x","x","y"] fails on length.
	 */
	public final boolean isAbout(String[] cursors)
	{
		HashSet<String> set = new HashSet<String>();
		for (StorePath path : m_Paths)
		{
			set.add(path.getCursor().toString());
		}
		if (cursors.length != set.size())
			return false;
		else
		{
			for (String cursor : cursors)
			{
				if (!set.contains(cursor))
					return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Equals 31 + key.hashCode(), so it is consistent with equals.
		result = prime * result + ((hashCode == null) ? 0 : hashCode.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		QueryImpl other = (QueryImpl) obj;
		if (hashCode == null)
		{
			if (other.hashCode != null)
				return false;
		}
		else
			if (!hashCode.equals(other.hashCode))
				return false;
		return true;
	}

	/**
	 * Only the triple lines, with no form keyword, braces or limit.
	 */
	@Override
	public String toSparql()
	{
		StringBuilder sb = new StringBuilder();
		if (mTriples.size() > 0)
		{
			for (StoreTriple triple : mTriples)
			{
				sb.append(triple.toSparql());
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	@Override
	public void setWeight(double weight)
	{
		mWeight = weight;
	}

	@Override
	public final StoreQuery generalize()
	{
		final HashMap<StoreNode, StoreNode> map = new HashMap<StoreNode, StoreNode>();

		if (mTriples.size() == 1)
		{
			final StoreTriple st = mTriples.first();
			if (st.hasTypePredicate())
			{
				if (st.hasVariableObject())
				{
					// A single type triple with a variable object gets a new variable here,
					// changing this query's own triple before it is copied.
					st.setObject(NodeImpl.nextVariable());					
				}
			}
		}

		for (StoreTriple triple : mTriples)
		{
			if (triple.hasTypePredicate())
			{
				final StoreNode node = triple.getSubject();
				if (!map.containsKey(node))
				{
					map.put(node, NodeImpl.nextVariable());
				}
			}
		}

		final QueryImpl query = new QueryImpl();
		for (StoreTriple triple : mTriples)
		{
			StoreTriple temp = triple.replicate();
			StoreNode node = temp.getSubject();
			if (map.containsKey(node))
			{
				temp.setSubject(map.get(node));
			}
			node = temp.getObject();
			if (map.containsKey(node))
			{
				temp.setObject(map.get(node));
			}
			query.mTriples.add(temp);
		}
		
		// Weight is 1 - 1/n; four triples give 0.75, one gives 0, and an empty set gives negative
		// infinity.
		query.mWeight = 1.0 * (1 - (1.0 / mTriples.size()));
		query.finish();

		return query;
	}

	@Override
	public StoreQuery replicate()
	{
		// Copies the triples and the weight and re-runs finish, but no paths, so toString, explain
		// and isAbout see no paths on the copy.
		final QueryImpl query = new QueryImpl();
		for (StoreTriple triple : mTriples)
		{
			query.mTriples.add(triple.replicate());
		}
		query.mWeight = mWeight;
		query.finish();
		
		return query;
	}

	@Override
	public void setLimit(int limit)
	{
		// DO NOTHING!
	}

	@Override
	public String getURI()
	{
		return mURI;
	}

	@Override
	public boolean isStoreResult()
	{
		return true;
	}

	@Override
	public boolean isGraphResult()
	{
		return false;
	}

	@Override
	public GraphResult getGraphResult()
	{
		return null;
	}

	@Override
	public StoreResult getStoreResult()
	{
		return null;
	}
}
