/*
 * Merges two queries into one cluster query whose triples are the union of both. The constructor
 * stores the two queries, a variable mapping and an accordance count. It sets the weight to
 * accordance divided by the larger triple count and renames matching triples through the mapping.
 * It then adds each triple of both queries once and collects their variable names. The result
 * holds a single placeholder column and cell. Ordering matches the parent's and adds mapping size
 * as a last tie-breaker between clusters.
 */
package de.dfki.km.exact.koios.remote;

import java.util.ArrayList;
import java.util.HashMap;

public class RemoteQueryCluster extends RemoteQuery
{

	private HashMap<String, String> m_Map;

	private int accordance;

	private RemoteQuery m_query1;

	private RemoteQuery m_query2;

	public int getAccordance()
	{
		return this.accordance;
	}

	public void setAccordance(int accordance)
	{
		this.accordance = accordance;
	}

	public RemoteQuery getQuery1()
	{
		return m_query1;
	}

	public RemoteQuery getQuery2()
	{
		return m_query2;
	}

	/**
	 * unify runs before triples are gathered, so the cluster collects the already renamed terms.
	 * Triples are shared, not copied, so renaming also changes the original queries' triples.
	 * Variables are stored without the leading ?; for example, subject "?x" adds "x".
	 */
	public RemoteQueryCluster(int accordance, RemoteQuery q1, RemoteQuery q2, HashMap<String, String> map)
	{
		this.init();
		this.accordance = accordance;
		m_query1 = q1;
		m_query2 = q2;
		m_Map = map;
		this.setWeight(this.calcWeight());
		unify();

		this.setResult(new RemoteStoreResult());

		for (RemoteTriple triple : q1.getTriples())
		{
			this.addTriple(triple);

			if (triple.getSubject().startsWith("?") && !this.getVariables().contains(triple.getSubject().substring(1)))
			{
				this.getVariables().add(triple.getSubject().substring(1));
			}

			if (triple.getObject().startsWith("?") && !this.getVariables().contains(triple.getObject().substring(1)))
			{
				this.getVariables().add(triple.getObject().substring(1));
			}
		}

		for (RemoteTriple triple : q2.getTriples())
		{
			this.addTriple(triple);

			if (triple.getSubject().startsWith("?") && !this.getVariables().contains(triple.getSubject().substring(1)))
			{
				this.getVariables().add(triple.getSubject().substring(1));
			}

			if (triple.getObject().startsWith("?") && !this.getVariables().contains(triple.getObject().substring(1)))
			{
				this.getVariables().add(triple.getObject().substring(1));
			}
		}

		this.getResult().setColumns(new String[] { "toDo" });
		this.getResult().setData(new String[][] { { "toDo" } });
	}

	/**
	 * An empty mapping leaves both queries untouched.
	 */
	public final void unify()
	{
		if (m_Map.size() != 0)
		{
			unify(m_query1, m_query2, m_Map);
		}
	}

	/**
	 * Skips a triple that isEqual to one already present, so a triple shared by both queries
	 * appears once.
	 */
	public final void addTriple(RemoteTriple triple)
	{
		for (RemoteTriple t : this.getTriples())
		{
			if (t.isEqual(triple))
			{
				return;
			}
		}

		this.getTriples().add(triple);
	}

	public HashMap<String, String> getMap()
	{
		return m_Map;
	}

	/**
	 * For example, accordance 2 with queries of 3 and 4 triples gives 2/4 = 0.5. If both queries
	 * have no triples, the double division yields infinity, or NaN when accordance is also 0.
	 */
	private final double calcWeight()
	{
		int t = m_query1.getTriples().size();

		if (m_query2.getTriples().size() > t)
		{
			t = m_query2.getTriples().size();
		}

		return this.accordance / (double) t;
	}

	/**
	 * The query with fewer variables (q1 on a tie) has its triples rewritten against the other
	 * query.
	 */
	private final void unify(RemoteQuery q1, RemoteQuery q2, HashMap<String, String> map)
	{
		RemoteQuery qt1 = q1;
		RemoteQuery qt2 = q2;

		if (q1.getVariableNumber() > q2.getVariableNumber())
		{
			qt2 = q1;
			qt1 = q2;
		}

		ArrayList<RemoteTriple> triples = qt1.getTriples();

		for (RemoteTriple triple : triples)
		{
			unify(triple, qt2, map);
		}

	}

	/**
	 * Rewrites subject and object through the map, looking names up without their first character.
	 * The rewrite is kept only if the other query holds an isEqual triple; otherwise both terms
	 * are restored. For example, with map x→y, "?x p ?z" becomes "?y p ?z" only when the other
	 * query contains that triple.
	 */
	private final void unify(RemoteTriple t, RemoteQuery q, HashMap<String, String> map)
	{
		String s = t.getSubject();
		String o = t.getObject();

		if (map.containsKey(s.substring(1)))
		{
			t.setSubject("?" + map.get(s.substring(1)));
		}

		if (map.containsKey(o.substring(1)))
		{
			t.setObject("?" + map.get(o.substring(1)));
		}

		for (RemoteTriple triple : q.getTriples())
		{
			if (triple.isEqual(t))
			{
				return;
			}
		}

		t.setSubject(s);
		t.setObject(o);
	}

	@Override
	public int compareTo(RemoteQuery rq)
	{
		if (this.getWeight() < rq.getWeight())
		{
			return -1;
		}

		if (this.getWeight() > rq.getWeight())
		{
			return 1;
		}

		if (this.getTriples().size() < rq.getTriples().size())
		{
			return -1;
		}

		if (this.getTriples().size() > rq.getTriples().size())
		{
			return 1;
		}

		if (this.getVariableNumber() < rq.getVariableNumber())
		{
			return -1;
		}

		if (this.getVariableNumber() > rq.getVariableNumber())
		{
			return 1;
		}

		if (rq instanceof RemoteQueryCluster)
		{
			if (m_Map.size() < ((RemoteQueryCluster) rq).m_Map.size())
			{
				return -1;
			}

			if (m_Map.size() > ((RemoteQueryCluster) rq).m_Map.size())
			{
				return 1;
			}
		}

		return 0;
	}

}
