/*
 * Merges two queries into one. Triples of the query with fewer variables are renamed through a
 * variable mapping wherever that makes them equal a triple of the other query. Both triple lists
 * are then joined without duplicates, and the variable list is rebuilt from the "?" terms. The
 * weight is the number of matched triples divided by the larger triple count, and the ordering
 * adds the mapping size as a last tie-breaker.
 */
package de.dfki.km.koios.remote;

import java.util.HashMap;

/**
 * Eine <code>RemoteQueryCluster</code> beinhaltet zwei <code>RemoteQuery</code>s.
 *
 */
public class RemoteQueryCluster extends RemoteQuery
{

	private int accordance;
	private RemoteQuery m_query1;
	private RemoteQuery m_query2;
	private HashMap<String, String> m_Map;


	public int getAccordance()
	{
		return accordance;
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
	 * Order matters: unify() renames triples inside q1 or q2 in place before they are merged,
	 * which is why getCluster passes copies.
	 */
	public RemoteQueryCluster(int accordance, RemoteQuery q1, RemoteQuery q2, HashMap<String, String> map)
	{
		init();
		this.accordance = accordance;
		m_query1 = q1;
		m_query2 = q2;
		m_Map = map;
		setWeight(calcWeight());

		unify();

		setResult(new RemoteStoreResult());
		for (RemoteTriple trip : q1.getTriples())
		{
			addTriple(trip);

			// Names are stored without the "?" and each is added once.
			if (trip.getSubject().startsWith("?") && !getVariables().contains(trip.getSubject().substring(1)))
				getVariables().add(trip.getSubject().substring(1));
			if (trip.getObject().startsWith("?") && !getVariables().contains(trip.getObject().substring(1)))
				getVariables().add(trip.getObject().substring(1));
		}
		for (RemoteTriple t : q2.getTriples())
		{
			addTriple(t);

			if (t.getSubject().startsWith("?") && !getVariables().contains(t.getSubject().substring(1)))
				getVariables().add(t.getSubject().substring(1));
			if (t.getObject().startsWith("?") && !getVariables().contains(t.getObject().substring(1)))
				getVariables().add(t.getObject().substring(1));
		}
		getResult().setColumns(new String[]
		{"toDo"});
		getResult().setData(new String[][]
				{
		{"toDo"}
			});
	}


	public final void unify()
	{
		if (m_Map.size() == 0)
			return;
		else
		{
			unify(m_query1, m_query2, m_Map);
		}
	}


	/**
	 * Triples are compared with isEqual; a triple equal to one already present is dropped, so a
	 * triple both queries share appears once.
	 */
	public final void addTriple(RemoteTriple triple)
	{
		for (RemoteTriple t : getTriples())
			if (t.isEqual(triple))
				return;

		getTriples().add(triple);
	}


	public HashMap<String, String> getMap()
	{
		return m_Map;
	}


	/**
	 * Example: accordance 2 with 3 and 4 triples gives 2 / 4 = 0.5.
	 */
	private final double calcWeight()
	{
		int t = m_query1.getTriples().size();
		if (m_query2.getTriples().size() > t)
			t = m_query2.getTriples().size();

		return (double) accordance / (double) t;
	}


	/**
	 * The query with fewer variables, or q1 on a tie, has its triples renamed.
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
		for (RemoteTriple temp : qt1.getTriples())
		{
			unify(temp, qt2, map);
		}
	}


	/**
	 * Benennt die Variablen des Tripels gemäß der Abbildung um; findet sich das umbenannte Tripel
	 * nicht in der Anfrage, wird die Umbenennung zurückgenommen.
	 */
	private final void unify(RemoteTriple t, RemoteQuery q, HashMap<String, String> map)
	{
		// Unlike contains in RemoteQueryClustering, a successful renaming stays on t, so the
		// merged cluster holds the renamed triple.
		String s = t.getSubject();
		String o = t.getObject();
		if (map.containsKey(s.substring(1)))
			t.setSubject("?" + map.get(s.substring(1)));
		if (map.containsKey(o.substring(1)))
			t.setObject("?" + map.get(o.substring(1)));

		for (RemoteTriple ta : q.getTriples())
		{
			if (ta.isEqual(t))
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
		if (getWeight() < rq.getWeight())
			return -1;
		if (getWeight() > rq.getWeight())
			return 1;

		if (getTriples().size() < rq.getTriples().size())
			return -1;
		if (getTriples().size() > rq.getTriples().size())
			return 1;

		if (getVariableNumber() < rq.getVariableNumber())
			return -1;
		if (getVariableNumber() > rq.getVariableNumber())
			return 1;

		// Applies only against another cluster: the one with fewer mapped variables sorts first.
		if (rq instanceof RemoteQueryCluster)
		{
			if (m_Map.size() < ((RemoteQueryCluster) rq).m_Map.size())
				return -1;
			if (m_Map.size() > ((RemoteQueryCluster) rq).m_Map.size())
				return 1;
		}

		return 0;
	}
}
