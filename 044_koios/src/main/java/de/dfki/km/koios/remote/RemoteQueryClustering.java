/*
 * Pairs queries from a sorted set. The first query is joined with whichever remaining query yields
 * the cluster with the most matching triples, and both leave the set; a query with no partner is
 * kept alone. Each mapping from the smaller variable list onto an ordering of the larger is scored
 * by counting triples that equal one in the other query once renamed.
 */
package de.dfki.km.koios.remote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Klasse zum Clustern einer Menge von RemoteQueries.
 *
 */
public final class RemoteQueryClustering
{

	/**
	 * Clustern RemoteQueries.
	 */
	public static final SortedSet<RemoteQuery> cluster(SortedSet<RemoteQuery> set)
	{
		// An empty set comes back unchanged; otherwise the input is emptied and a new TreeSet
		// returned, in which entries that compare equal collapse.
		if (set.size() > 0)
		{
			SortedSet<RemoteQuery> toReturn = new TreeSet<RemoteQuery>();
			SortedSet<RemoteQueryCluster> temp = new TreeSet<RemoteQueryCluster>();
			RemoteQuery rq;
			RemoteQuery toRemove;
			RemoteQueryCluster cluster;

			while (set.size() != 0)
			{
				rq = set.first();
				// Starts as a fresh empty query, so resetting it before a partner is chosen
				// changes nothing.
				toRemove = new RemoteQuery();
				set.remove(rq);

				for (RemoteQuery t : set)
				{
					cluster = getCluster(rq, t);
					if (cluster != null)
					{
						if (temp.size() > 0)
						{
							// Only a strictly higher accordance replaces the best cluster, so the
							// earlier partner wins a tie. getCluster leaves the "y" prefix on
							// whenever it finds a cluster, so the losing candidate is reset here.
							if (temp.first().getAccordance() < cluster.getAccordance())
							{
								toRemove.resetVariables();
								temp.clear();
								temp.add(cluster);
								toRemove = t;
							}
							else
								t.resetVariables();
						}
						else
						{
							temp.add(cluster);
							toRemove = t;
						}
					}
				}
				if (toRemove != null)
				{
					set.remove(toRemove);
					toRemove = null;
				}

				if (temp.size() != 0)
					toReturn.add(temp.first());
				else
					toReturn.add(rq);
				temp.clear();
			}
			return toReturn;
		}
		return set;
	}

	/**
	 * Bestimmt ein RemoteQueryCluster aus zwei RemoteQueries
	 */
	private static final RemoteQueryCluster getCluster(RemoteQuery q1, RemoteQuery q2)
	{
		// Prefixes q2's variables with "y" so they cannot clash with q1's names while maps are
		// tried; they are reset here only when no cluster results, and cluster() resets a clustered q2
		// that is not the chosen partner.
		q2.setVariables();
		ArrayList<HashMap<String, String>> maps = getMaps(q1, q2);

		SortedSet<RemoteQueryCluster> set = new TreeSet<RemoteQueryCluster>();
		for (HashMap<String, String> map : maps)
		{
			int accordances = getAccordances(q1, q2, map);
			// A mapping makes a cluster only if it matches at least one triple; set.first() then
			// picks the lowest-weight cluster.
			if (accordances > 0)
			{
				set.add(new RemoteQueryCluster(accordances, q1.copy(), q2.copy(), map));
			}
		}
		if (set.size() > 0)
			return set.first();
		q2.resetVariables();
		return null;
	}


	private static final int getAccordances(RemoteQuery q1, RemoteQuery q2, HashMap<String, String> map)
	{
		int counter = 0;
		// Example: q1 (?a p ?b), q2 (?ya p ?yb), map {a→ya, b→yb} gives 1. The map is inverted
		// when q1 has more variables, so its keys are names of qt1.
		RemoteQuery qt1 = q1;
		RemoteQuery qt2 = q2;
		if (q1.getVariableNumber() > q2.getVariableNumber())
		{
			qt2 = q1;
			qt1 = q2;
			HashMap<String, String> inverse = new HashMap<String, String>();
			for (String key : map.keySet())
				inverse.put(map.get(key), key);
			map = inverse;
		}
		for (RemoteTriple temp : qt1.getTriples())
		{
			if (contains(temp, qt2, map))
				counter++;
		}
		return counter;
	}


	private static final boolean contains(RemoteTriple t, RemoteQuery q, HashMap<String, String> map)
	{
		// Renames t only for the lookup and restores subject and object on both paths, leaving t
		// unchanged.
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
				t.setSubject(s);
				t.setObject(o);
				return true;
			}
		}
		t.setSubject(s);
		t.setObject(o);

		return false;
	}


	/**
	 * Liefert die leere Abbildung sowie alle Zuordnungen der Variablen der kleineren Anfrage zu
	 * Permutationen der Variablen der größeren Anfrage.
	 */
	private static final ArrayList<HashMap<String, String>> getMaps(RemoteQuery q1, RemoteQuery q2)
	{
		// Keys are always q1's names and values q2's; n variables in the larger query give 1 + n!
		// maps. Example: [a] and [yb, yc] give {}, {a→yb}, {a→yc}.
		ArrayList<HashMap<String, String>> toReturn = new ArrayList<HashMap<String, String>>();
		toReturn.add(new HashMap<String, String>());
		List<String> s1 = q1.getVariables();
		List<String> s2 = q2.getVariables();

		if (s1.size() <= s2.size()) {
            List<String> l1 = new ArrayList<String> (s1);
            List<List<String>> lists = permutate(s2);
            for (List<String> l2 : lists) {
                HashMap<String, String> temp = new HashMap<String, String>();
                for (int i = 0; i < l1.size(); i++) {
                    temp.put(l1.get(i), l2.get(i));
                }
                toReturn.add(temp);
            }
            return toReturn;
        }
        List<String> l2 = new ArrayList<String> (s2);
        List<List<String>> lists = permutate(s1);
        for (List<String> l1 : lists) {
            HashMap<String, String> temp = new HashMap<String, String>();
            for (int i = 0; i < l2.size(); i++) {
                temp.put(l1.get(i), l2.get(i));
            }
            toReturn.add(temp);
        }
        return toReturn;
	}


    private static List<List<String>> permutate(List<String> nodes){
        List<List<String>> toReturn = new ArrayList<List<String>>();
        permutate(nodes.size(), new ArrayList(nodes), toReturn);
        return toReturn;
    }

    /**
     * Swapping i to the end, recursing and swapping back leaves the list as found, so each call
     * yields n! separate copies.
     */
    private static void permutate(int n, List<String> nodes, List<List<String>> result){
        if(n == 1){
            result.add(new ArrayList(nodes));
        } else {
            for(int i = 0; i < n; i++){
                Collections.swap(nodes, i, n-1);
                permutate(n-1, nodes, result);
                Collections.swap(nodes, i, n-1);
            }
        }
    }
}
