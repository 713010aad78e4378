/*
 * Greedily pairs queries from a sorted set into RemoteQueryCluster objects. cluster repeatedly
 * takes the lowest-sorting query and tries it against each remaining one through getCluster. It
 * keeps the best candidate, removes that partner and emits either the cluster or the lone query.
 * getCluster enumerates variable mappings with getMaps and permutate, scores each with
 * getAccordances and contains, and builds a cluster for each positive score. The input set ends
 * empty, and its queries' variable names are renamed in place along the way.
 */
package de.dfki.km.koios.remote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public final class RemoteQueryClustering {

  public static final SortedSet<RemoteQuery> cluster(SortedSet<RemoteQuery> set) {
    if (set.size() > 0) {
      SortedSet<RemoteQuery> toReturn = new TreeSet<RemoteQuery>();
      SortedSet<RemoteQueryCluster> temp = new TreeSet<RemoteQueryCluster>();
      RemoteQueryCluster cluster;
      // Each pass removes rq and at most one partner, so the loop ends with set empty; toReturn,
      // being a TreeSet, drops an entry that compares equal to one it already holds.
      while (set.size() != 0) {
        // first() has the lowest weight, then the fewest triples, then the fewest variables.
        RemoteQuery rq = set.first();
        RemoteQuery toRemove = new RemoteQuery();
        set.remove(rq);
        // Renaming t while iterating keeps the TreeSet consistent, because compareTo reads only
        // the weight and the list sizes, which the renaming does not change for distinct names.
        for (RemoteQuery t : set) {
          cluster = getCluster(rq, t);
          if (cluster != null) {
            if (temp.size() > 0) {
              // A later candidate counts only if its accordance is strictly higher than that of
              // the cluster now sorting first; otherwise the renaming getCluster left on t is
              // undone.
              if (temp.first().getAccordance() < cluster.getAccordance()) {
                temp.add(cluster);
                // Adding does not make the new cluster first, since clusters sort by weight; only
                // when it is first are the previous partner's names restored and t taken as the
                // partner.
                if (temp.first() == cluster) {
                  toRemove.resetVariables();
                  toRemove = t;
                } else {
                  t.resetVariables();
                }
              } else {
                t.resetVariables();
              }
            } else {
              temp.add(cluster);
              toRemove = t;
            }
          }
        }
        // TreeSet.remove finds toRemove by compareTo, not by identity.
        if (toRemove != null) {
          set.remove(toRemove);
          toRemove = null;
        }
        // Emits the best cluster, or rq alone when no remaining query matched any of its triples.
        if (temp.size() != 0) {
          toReturn.add(temp.first());
        } else {
          toReturn.add(rq);
        }
        temp.clear();
      }
      return toReturn;
    }
    return set;
  }

  // Renames q2's variables first so they cannot clash with q1's; undone when no cluster is found.
  private static final RemoteQueryCluster getCluster(RemoteQuery q1, RemoteQuery q2) {
    // q2's variables stay renamed when a cluster is returned; cluster() undoes that for a q2 that
    // is not the chosen partner.
    q2.setVariables();
    // For example, q1 with variables [a] and q2 renamed to [ya, yb] give three maps: {}, {a->ya}
    // and {a->yb}.
    ArrayList<HashMap<String, String>> maps = getMaps(q1, q2);
    SortedSet<RemoteQueryCluster> set = new TreeSet<RemoteQueryCluster>();
    for (HashMap<String, String> map : maps) {
      int accordances = getAccordances(q1, q2, map);
      // The empty map scores triples that are already equal without any renaming.
      if (accordances > 0) {
        // The cluster gets copies, so unify in its constructor leaves q1 and q2 as they are.
        set.add(new RemoteQueryCluster(accordances, q1.copy(), q2.copy(), map));
      }
    }
    if (set.size() > 0) {
      // Picks the cluster that sorts first among all maps with a positive score.
      return set.first();
    } else {
      q2.resetVariables();
      return null;
    }
  }

  /**
   * Counts the triples of the query with fewer variables (q1 on a tie) that equal some triple of
   * the other query after mapping; for example, q1 "?a p ?b" against q2 "?ya p ?yb" with {a->ya,
   * b->yb} gives 1.
   */
  private static final int getAccordances(RemoteQuery q1, RemoteQuery q2, HashMap<String, String> map) {
    int counter = 0;
    RemoteQuery qt1 = q1;
    RemoteQuery qt2 = q2;
    // The roles swap, so the map is inverted to run from q2's names to q1's; for example, {a->ya}
    // becomes {ya->a}.
    if (q1.getVariableNumber() > q2.getVariableNumber()) {
      qt2 = q1;
      qt1 = q2;
      HashMap<String, String> inverse = new HashMap<String, String>();
      for (String key : map.keySet()) {
        inverse.put(map.get(key), key);
      }
      map = inverse;
    }
    ArrayList<RemoteTriple> triples = qt1.getTriples();
    for (RemoteTriple triple : triples) {
      if (contains(triple, qt2, map)) {
        ++counter;
      }
    }
    return counter;
  }

  /**
   * Rewrites subject and object by the map only to test for an isEqual triple in q, then restores
   * both terms on every path, so the caller's triple is unchanged.
   */
  private static final boolean contains(RemoteTriple t, RemoteQuery q, HashMap<String, String> map) {
    String s = t.getSubject();
    String o = t.getObject();
    if (map.containsKey(s.substring(1))) {
      t.setSubject("?" + map.get(s.substring(1)));
    }
    if (map.containsKey(o.substring(1))) {
      t.setObject("?" + map.get(o.substring(1)));
    }
    for (RemoteTriple triple : q.getTriples()) {
      if (triple.isEqual(t)) {
        t.setSubject(s);
        t.setObject(o);
        return true;
      }
    }
    t.setSubject(s);
    t.setObject(o);
    return false;
  }

  // Builds the empty mapping plus one mapping per permutation of the larger variable list.
  private static final ArrayList<HashMap<String, String>> getMaps(RemoteQuery q1, RemoteQuery q2) {
    ArrayList<HashMap<String, String>> toReturn = new ArrayList<HashMap<String, String>>();
    toReturn.add(new HashMap<String, String>());
    List<String> s1;
    List<String> s2;
    HashMap<String, String> temp;
    List<String> l1;
    List<String> l2;
    List<List<String>> lists;
    s1 = q1.getVariables();
    s2 = q2.getVariables();
    // Keys always come from q1 and values from q2: the shorter list is paired by position with the
    // leading entries of each permutation of the longer list, giving n! maps for n longer-list
    // variables.
    if (s1.size() <= s2.size()) {
      l1 = new ArrayList<String>(s1);
      lists = permutate(s2);
      for (List<String> l : lists) {
        l2 = l;
        temp = new HashMap<String, String>();
        for (int i = 0; i < l1.size(); ++i) {
          temp.put(l1.get(i), l2.get(i));
        }
        toReturn.add(temp);
      }
    } else {
      l2 = new ArrayList<String>(s2);
      lists = permutate(s1);
      for (List<String> l : lists) {
        l1 = l;
        temp = new HashMap<String, String>();
        for (int i = 0; i < l2.size(); ++i) {
          temp.put(l1.get(i), l2.get(i));
        }
        toReturn.add(temp);
      }
    }
    return toReturn;
  }

  /**
   * Works on a copy of nodes; an empty list yields no permutations, because results are recorded
   * only at n == 1.
   */
  private static List<List<String>> permutate(List<String> nodes) {
    List<List<String>> toReturn = new ArrayList<List<String>>();
    permutate(nodes.size(), new ArrayList<String>(nodes), toReturn);
    return toReturn;
  }

  /**
   * Swaps each position into the last slot, permutes the first n-1 entries recursively, then swaps
   * back so the list is restored before the next i.
   */
  private static void permutate(int n, List<String> nodes, List<List<String>> result) {
    if (n == 1) {
      result.add(new ArrayList<String>(nodes));
    } else {
      for (int i = 0; i < n; i++) {
        Collections.swap(nodes, i, n - 1);
        permutate(n - 1, nodes, result);
        Collections.swap(nodes, i, n - 1);
      }
    }
  }
}
