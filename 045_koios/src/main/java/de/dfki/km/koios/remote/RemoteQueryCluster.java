/*
 * Merged query built from two queries that share triples under a variable mapping. The constructor
 * computes the weight from the accordance count, renames one query's matching triples into the
 * other's variable names, then adds the triples of both, dropping duplicates by isEqual. It also
 * collects every '?' term as a variable name and attaches a placeholder result. compareTo adds the
 * map size as a final tie-break between clusters.
 */
package de.dfki.km.koios.remote;

import java.util.ArrayList;
import java.util.HashMap;

public class RemoteQueryCluster extends RemoteQuery {

  /**
   * Mapping from getMaps, with keys from the first query's variable names and values from the
   * second's.
   */
  private HashMap<String, String> m_Map;
  /**
   * Number of triples getAccordances found to match under m_Map.
   */
  private int accordance;
  private RemoteQuery m_query1;
  private RemoteQuery m_query2;

  public int getAccordance() {
    return accordance;
  }

  public void setAccordance(int accordance) {
    this.accordance = accordance;
  }

  public RemoteQuery getQuery1() {
    return m_query1;
  }

  public RemoteQuery getQuery2() {
    return m_query2;
  }

  public RemoteQueryCluster(int accordance, RemoteQuery q1, RemoteQuery q2, HashMap<String, String> map) {
    super();
    init();
    this.accordance = accordance;
    m_query1 = q1;
    m_query2 = q2;
    m_Map = map;
    // Computed before unify, which changes only term strings and not the triple counts calcWeight
    // reads.
    setWeight(calcWeight());
    // Renames triples of m_query1 or m_query2 in place, so callers pass copies, as getCluster
    // does.
    unify();
    setResult(new RemoteStoreResult());
    // The triple objects are shared with q1 and q2, not copied. For example, q1 "?a p ?b" and q2
    // "?ya p ?yb" with map {a->ya, b->yb} unify to one triple "?ya p ?yb", with variables ya and
    // yb.
    for (RemoteTriple triple : q1.getTriples()) {
      addTriple(triple);
      if (triple.getSubject().startsWith("?") && !getVariables().contains(triple.getSubject().substring(1))) {
        getVariables().add(triple.getSubject().substring(1));
      }
      if (triple.getObject().startsWith("?") && !getVariables().contains(triple.getObject().substring(1))) {
        getVariables().add(triple.getObject().substring(1));
      }
    }
    for (RemoteTriple triple : q2.getTriples()) {
      addTriple(triple);
      if (triple.getSubject().startsWith("?") && !getVariables().contains(triple.getSubject().substring(1))) {
        getVariables().add(triple.getSubject().substring(1));
      }
      if (triple.getObject().startsWith("?") && !getVariables().contains(triple.getObject().substring(1))) {
        getVariables().add(triple.getObject().substring(1));
      }
    }
    // One-cell placeholder result; no data from a store is attached here.
    getResult().setColumns(new String[]{"toDo"});
    getResult().setData(new String[][]{{"toDo"}});
  }

  public final void unify() {
    if (m_Map.size() != 0) {
      unify(this.m_query1, this.m_query2, this.m_Map);
    }
  }

  /**
   * Linear scan with isEqual, so an equal triple from either source query is kept only once.
   */
  public final void addTriple(RemoteTriple triple) {
    for (RemoteTriple t : getTriples()) {
      if (t.isEqual(triple)) {
        return;
      }
    }
    getTriples().add(triple);
  }

  public HashMap<String, String> getMap() {
    return m_Map;
  }

  /**
   * For example, accordance 2 with 3 and 4 triples gives 2 / 4 = 0.5; the cast makes the division
   * floating point.
   */
  private final double calcWeight() {
    int t = m_query1.getTriples().size();
    if (m_query2.getTriples().size() > t) {
      t = m_query2.getTriples().size();
    }
    return (double) accordance / t;
  }

  /**
   * Renames the triples of the query with fewer variables, or of q1 on a tie, and matches them
   * against the other query.
   */
  private final void unify(RemoteQuery q1, RemoteQuery q2, HashMap<String, String> map) {
    RemoteQuery qt1 = q1;
    RemoteQuery qt2 = q2;
    if (q1.getVariableNumber() > q2.getVariableNumber()) {
      qt2 = q1;
      qt1 = q2;
    }
    ArrayList<RemoteTriple> triples = qt1.getTriples();
    for (RemoteTriple triple : triples) {
      unify(triple, qt2, map);
    }
  }

  // Renames the triple's variables by the map; keeps the renaming only if the other query has an equal triple.
  private final void unify(RemoteTriple t, RemoteQuery q, HashMap<String, String> map) {
    String s = t.getSubject();
    String o = t.getObject();
    // Looks up names without the leading '?'; the predicate is never renamed.
    if (map.containsKey(s.substring(1))) {
      t.setSubject("?" + map.get(s.substring(1)));
    }
    if (map.containsKey(o.substring(1))) {
      t.setObject("?" + map.get(o.substring(1)));
    }
    for (RemoteTriple triple : q.getTriples()) {
      if (triple.isEqual(t)) {
        return;
      }
    }
    t.setSubject(s);
    t.setObject(o);
  }

  /**
   * Same order as RemoteQuery, plus a last tie-break by map size when rq is also a cluster; for
   * example, otherwise equal clusters with maps of 2 and 3 entries compare as -1.
   */
  @Override
  public int compareTo(RemoteQuery rq) {
    if (getWeight() < rq.getWeight()) {
      return -1;
    }
    if (getWeight() > rq.getWeight()) {
      return 1;
    }
    if (getTriples().size() < rq.getTriples().size()) {
      return -1;
    }
    if (getTriples().size() > rq.getTriples().size()) {
      return 1;
    }
    if (getVariableNumber() < rq.getVariableNumber()) {
      return -1;
    }
    if (getVariableNumber() > rq.getVariableNumber()) {
      return 1;
    }
    if (rq instanceof RemoteQueryCluster) {
      if (m_Map.size() < ((RemoteQueryCluster) rq).m_Map.size()) {
        return -1;
      }
      if (m_Map.size() > ((RemoteQueryCluster) rq).m_Map.size()) {
        return 1;
      }
    }
    return 0;
  }
}
