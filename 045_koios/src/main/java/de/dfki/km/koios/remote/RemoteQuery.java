/*
 * XML-RPC bean for a query as RemoteTriple patterns, variable names, a weight and an attached
 * RemoteStoreResult. It is filled from a Query through init(Query, RemoteStoreResult) or copied
 * from another RemoteQuery. compareTo orders by weight, then triple count, then variable count,
 * which is the order the clustering TreeSets use. setVariables and resetVariables rename variables
 * in both the name list and the triple terms, and toSparql joins the patterns into text.
 */
package de.dfki.km.koios.remote;

import de.dfki.km.koios.api.query.Node;
import de.dfki.km.koios.api.query.Query;
import de.dfki.km.koios.api.query.Triple;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@XmlRpcBean
public class RemoteQuery implements Comparable<RemoteQuery> {

  private RemoteStoreResult mResult;
  private double mWeight;
  /**
   * Names are matched against triple terms with their first character dropped, so a term "?x"
   * corresponds to the entry x.
   */
  private ArrayList<String> mVariables;
  private ArrayList<RemoteTriple> mTriples;

  public ArrayList<String> getVariables() {
    return mVariables;
  }

  public void setVariables(ArrayList<String> mVariables) {
    this.mVariables = mVariables;
  }

  public RemoteQuery() {
    init();
  }

  /**
   * Copies the lists but shares the RemoteTriple objects, unlike copy(), which duplicates each
   * triple; the copied result needs both of its arrays non-null.
   */
  public RemoteQuery(RemoteQuery rq) {
    mWeight = rq.getWeight();
    mResult = new RemoteStoreResult(rq.getResult());
    mVariables = new ArrayList<String>(rq.getVariables());
    mTriples = new ArrayList<RemoteTriple>(rq.getTriples());
  }

  public void init() {
    mVariables = new ArrayList<String>();
    mTriples = new ArrayList<RemoteTriple>();
    mWeight = 0.0d;
  }

  /**
   * Appends to mVariables instead of replacing it, so the list must already exist, as it does
   * after the no-arg constructor.
   */
  public final void init(Query query, RemoteStoreResult result) {
    mResult = result;
    mTriples = new ArrayList<RemoteTriple>();
    for (Triple triple : query.getTriples()) {
      RemoteTriple rkt = new RemoteTriple();
      rkt.init(triple);
      mTriples.add(rkt);
    }
    for (Node var : query.getVariables()) {
      mVariables.add(var.asString());
    }
    mWeight = query.getWeight();
  }

  public ArrayList<RemoteTriple> getTriples() {
    return mTriples;
  }

  public RemoteStoreResult getResult() {
    return mResult;
  }

  public void setResult(RemoteStoreResult result) {
    mResult = result;
  }

  public void setTriples(ArrayList<RemoteTriple> triples) {
    mTriples = triples;
  }

  public final double getWeight() {
    return mWeight;
  }

  public void setWeight(double mWeight) {
    this.mWeight = mWeight;
  }

  /**
   * Uses equals, which RemoteTriple does not override, so only the same instance matches; isEqual
   * is the term-by-term comparison.
   */
  public boolean contains(RemoteTriple triple) {
    for (RemoteTriple rt : mTriples) {
      if (triple.equals(rt)) {
        return true;
      }
    }
    return false;
  }

  /**
   * For example, two queries with weight 0.5 and 2 and 3 triples compare as -1; a result of 0
   * makes a TreeSet treat them as one element.
   */
  @Override
  public int compareTo(RemoteQuery rq) {
    if (mWeight < rq.getWeight()) {
      return -1;
    }
    if (mWeight > rq.getWeight()) {
      return 1;
    }
    if (mTriples.size() < rq.getTriples().size()) {
      return -1;
    }
    if (mTriples.size() > rq.getTriples().size()) {
      return 1;
    }
    if (getVariableNumber() < rq.getVariableNumber()) {
      return -1;
    }
    if (getVariableNumber() > rq.getVariableNumber()) {
      return 1;
    }
    return 0;
  }

  public final int getVariableNumber() {
    return mVariables.size();
  }

  /**
   * Unlike the copy constructor, each triple is duplicated, so renaming the copy's triples leaves
   * this query untouched; mResult must be non-null.
   */
  public final RemoteQuery copy() {
    RemoteQuery query = new RemoteQuery();
    query.mWeight = this.mWeight;
    for (String variable : mVariables) {
      query.mVariables.add(variable);
    }
    for (RemoteTriple triple : mTriples) {
      query.mTriples.add(triple.copy());
    }
    query.mResult = new RemoteStoreResult(mResult);
    return query;
  }

  // Renames every variable by prefixing it with "y", in the variable list and in the triples.
  public final void setVariables() {
    HashMap<String, String> map = new HashMap<String, String>();
    for (String variable : mVariables) {
      map.put(variable, "y" + variable);
    }
    // The rebuilt list follows the HashMap's key order, so the order may change; for example, [x,
    // z] becomes yx and yz, and "?x p ?z" becomes "?yx p ?yz".
    Iterator<String> it = map.keySet().iterator();
    mVariables.clear();
    while (it.hasNext()) {
      mVariables.add(map.get(it.next()));
    }
    for (RemoteTriple triple : mTriples) {
      // substring(1) strips the leading '?' before the lookup; terms with no matching name, and
      // every predicate, stay as they are.
      if (map.containsKey(triple.getSubject().substring(1))) {
        triple.setSubject("?" + map.get(triple.getSubject().substring(1)));
      }
      if (map.containsKey(triple.getObject().substring(1))) {
        triple.setObject("?" + map.get(triple.getObject().substring(1)));
      }
    }
  }

  // Drops the first character of every variable name again.
  public final void resetVariables() {
    HashMap<String, String> map = new HashMap<String, String>();
    for (String variable : mVariables) {
      // Drops the first character whatever it is, so for example yx becomes x and the term "?yx"
      // becomes "?x" again.
      map.put(variable, variable.substring(1));
    }
    Iterator<String> it = map.keySet().iterator();
    mVariables.clear();
    while (it.hasNext()) {
      mVariables.add(map.get(it.next()));
    }
    for (RemoteTriple triple : mTriples) {
      if (map.containsKey(triple.getSubject().substring(1))) {
        triple.setSubject("?" + map.get(triple.getSubject().substring(1)));
      }
      if (map.containsKey(triple.getObject().substring(1))) {
        triple.setObject("?" + map.get(triple.getObject().substring(1)));
      }
    }
  }

  /**
   * Writes one line per triple in list order; an empty query gives "".
   */
  public String toSparql() {
    StringBuilder sb = new StringBuilder();
    if (mTriples.size() > 0) {
      Iterator<RemoteTriple> result = mTriples.iterator();
      RemoteTriple rkt;
      while (result.hasNext()) {
        rkt = result.next();
        sb.append(rkt.toSparql());
        sb.append("\n");
      }
    }
    return sb.toString();
  }
}
