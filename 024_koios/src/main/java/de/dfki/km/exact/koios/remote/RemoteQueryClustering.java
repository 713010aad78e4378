/*
 * Merges a sorted set of remote queries by pairing each query with the later query whose triples
 * agree with it most under some renaming of variables. cluster asks getCluster about each pair,
 * and getCluster scores every mapping from getMaps with getAccordances and contains. A matched
 * pair leaves the set as one cluster and an unmatched query leaves alone. A partner's variables,
 * set by getCluster, are reset whenever that partner is not kept.
 */
package de.dfki.km.exact.koios.remote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public final class RemoteQueryClustering
{
	
	/**
	 * Empties a non-empty input set while it works, and an empty set is returned itself rather
	 * than a new one. Each round removes the first query and at most one partner.
	 */
	public static final SortedSet<RemoteQuery> cluster ( SortedSet<RemoteQuery> set )
	{
		if ( set.size () > 0 )
		{
			
			SortedSet<RemoteQuery> toReturn = new TreeSet<RemoteQuery>();
			SortedSet<RemoteQueryCluster> temp = new TreeSet<RemoteQueryCluster>();
			
			
			while ( set.size () != 0 )
			{
				RemoteQuery rq = set.first ();
				RemoteQuery toRemove = new RemoteQuery (); 
				set.remove ( rq );
				for ( RemoteQuery t : set )
				{
					RemoteQueryCluster cluster = getCluster ( rq, t );
					
					if ( cluster != null )
					{
						// temp holds at most one cluster here, because it is cleared before each
						// add and again after each round.
						if ( temp.size () > 0 )
						{
							// Only a cluster that beats the current one by accordance replaces it,
							// and its partner is the one removed.
							if ( temp.first ().getAccordance () < cluster.getAccordance () )
							{
								toRemove.resetVariables ();
								temp.clear ();
								temp.add ( cluster );
								toRemove = t;
							}
							else
								t.resetVariables ();
						}
						else
						{
							temp.add ( cluster );
							toRemove = t;
						}
					}
				}
				
				if ( toRemove != null )
				{
					set.remove ( toRemove );
					toRemove = null;
				}
				
				// A cluster is added to a set of queries, so RemoteQueryCluster is itself a
				// RemoteQuery.
				if ( temp.size () != 0 )
					toReturn.add ( temp.first () );
				else
					toReturn.add ( rq );
				
				temp.clear ();
			}
			
			return toReturn;
		}
		else 
			return set;
	}
	
	/**
	 * Returns the first scoring cluster in RemoteQueryCluster order, built from copies of both
	 * queries and the mapping. When no mapping scores, it resets q2's variables and returns null.
	 */
	private static final RemoteQueryCluster getCluster ( RemoteQuery q1, RemoteQuery q2 )
	{
		
		q2.setVariables ();
		ArrayList<HashMap<String,String>> maps = getMaps ( q1, q2 );
		SortedSet<RemoteQueryCluster> set = new TreeSet<RemoteQueryCluster>();
		
		for ( HashMap<String,String> map : maps )
		{
			int accordances = getAccordances ( q1, q2, map );
			
			if ( accordances > 0 )
				set.add ( new RemoteQueryCluster ( accordances, q1.copy (), q2.copy (), map ) );
		}
		
		if ( set.size () > 0 )
			return set.first ();
		else
			q2.resetVariables ();
		
		return null;	
	}
	
	/**
	 * Counts the triples of the query with at most as many variables that the other query also has
	 * after renaming. getMaps always keys its maps by q1's variables, so when q1 has more
	 * variables the roles swap and the map is inverted, e.g. {a to c} becomes {c to a}.
	 */
	private static final int getAccordances ( RemoteQuery q1, RemoteQuery q2, HashMap<String,String> map )
	{
		int counter = 0;
		RemoteQuery qt1 = q1;
		RemoteQuery qt2 = q2;
		
		if ( q1.getVariableNumber () > q2.getVariableNumber () )
		{
			qt2 = q1;
			qt1 = q2;
			HashMap<String,String> inverse = new HashMap<String,String>();
			for ( String key : map.keySet () )
				inverse.put ( map.get ( key ), key );
			map = inverse;
		}
		
		ArrayList<RemoteTriple> triples = qt1.getTriples ();
		for ( RemoteTriple triple : triples )
		{
			if ( contains ( triple, qt2, map ) )
				counter++;
		}
		
		return counter;
	}
	
	/**
	 * Renames the subject and object through the map only for the comparison, and restores both
	 * before either return. A term loses its first character for the lookup and gains '?', so "?a"
	 * under {a to c} is tested as "?c". The predicate is never renamed.
	 */
	private static final boolean contains ( RemoteTriple t, RemoteQuery q, HashMap<String,String> map )
	{
		String s = t.getSubject ();
		String o = t.getObject ();
		
		if ( map.containsKey ( s.substring ( 1 ) ) )
			t.setSubject ( "?" + map.get ( s.substring ( 1 ) ) );
		if ( map.containsKey ( o.substring ( 1 ) ) )
			t.setObject ( "?" + map.get ( o.substring ( 1 ) ) );
		
		for ( RemoteTriple triple : q.getTriples () )
		{
			if ( triple.isEqual ( t ) )
			{
				t.setSubject ( s );
				t.setObject ( o );
				return true;
			}
		}
		
		t.setSubject ( s );
		t.setObject ( o );
		return false;
	}
	
	/**
	 * Yields the empty map first, then one map per permutation of the longer variable list, paired
	 * by index with the shorter list, with keys always from q1. That gives 1 + n! maps, with
	 * repeats when the shorter list is shorter. E.g. q1 [a] and q2 [b, c] give {}, {a to c} and {a
	 * to b}.
	 */
	private static final ArrayList<HashMap<String,String>> getMaps ( RemoteQuery q1, RemoteQuery q2 )
	{
		ArrayList<HashMap<String,String>> toReturn = new ArrayList<HashMap<String,String>>();
		toReturn.add ( new HashMap<String, String>() );
		
		List<String> s1 = q1.getVariables ();
		List<String> s2 = q2.getVariables ();
			
		if ( s1.size () <= s2.size () )
		{
			
			final List<String> l1 = new ArrayList<String> ( s1 );
			final List<List<String>> lists = permutate ( s2 );
			
			for ( List<String> l2 : lists )
			{
				final HashMap<String, String> temp = new HashMap<String, String> ();
				
				for ( int i = 0; i < l1.size (); i++ )
				{
					temp.put ( l1.get ( i ), l2.get ( i )  );
				}
				
				toReturn.add ( temp );
			}
		}
		else
		{
			final List<String> l2 = new ArrayList<String> ( s2 );
			final List<List<String>> lists = permutate ( s1 );
			
			for ( List<String> l1 : lists )
			{
				final HashMap<String, String> temp = new HashMap<String, String> ();
				
				for ( int i = 0; i < l2.size (); i++ )
				{
					temp.put ( l1.get ( i ), l2.get ( i )  );
				}
				
				toReturn.add ( temp );
			}
		}
		
		return toReturn;
	}
	
	// Permutating stuff
	
	private static List<List<String>> permutate ( List<String> nodes ) 
	{
	   	List<List<String>> toReturn = new ArrayList<List<String>> ();
	   	permutate( nodes.size (), new ArrayList<String> ( nodes ), toReturn );
	   
	   	return toReturn;
	}

	/**
	 * Swaps each of the first n slots into slot n-1, recurses, and swaps back so the list is
	 * restored for the next i. Each ordering is copied at n == 1, and a list of zero elements
	 * yields no orderings.
	 */
	private static void permutate ( int n, List<String> nodes, List<List<String>> result ) 
	{
	   if ( n == 1 ) 
	   {
	      result.add ( new ArrayList<String> ( nodes ) );
	      return;
	   }
	   
	   for ( int i = 0; i < n; i++ ) 
	   {
	      Collections.swap (nodes, i, n-1 );
	      permutate ( n - 1, nodes, result );
	      Collections.swap ( nodes, i, n-1 );
	   }
	}

}
