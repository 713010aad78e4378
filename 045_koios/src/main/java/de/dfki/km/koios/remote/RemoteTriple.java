/*
 * RDF triple pattern held as three SPARQL term strings, which init takes from a Triple. Tests
 * report variable subjects or objects and rdf:type or rdfs:subClassOf predicates from the rdf2go
 * vocabulary. isEqual compares all three strings, copy makes an independent triple, and toSparql
 * renders one pattern line. Clustering code rewrites the subject and object in place through the
 * setters.
 */
package de.dfki.km.koios.remote;

import de.dfki.km.koios.api.query.Triple;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

import org.ontoware.rdf2go.vocabulary.RDF;
import org.ontoware.rdf2go.vocabulary.RDFS;

@XmlRpcBean
public final class RemoteTriple {

  private String mObject;
  private String mSubject;
  private String mPredicate;

  public final void init(Triple triple) {
    mSubject = triple.getSubject().toSparql();
    mObject = triple.getObject().toSparql();
    mPredicate = triple.getPredicate().toSparql();
  }

  public final boolean hasVariableSubject() {
    // A term is a variable only when '?' is its first character; an empty term gives -1 and so
    // false.
    if (mSubject.indexOf('?') == 0) {
      return true;
    }
    return false;
  }

  public final boolean hasTypePredicate() {
    // Compares with the SPARQL text of the rdf2go RDF.type constant, the same form init stores.
    if (mPredicate.equals(RDF.type.toSPARQL())) {
      return true;
    }
    return false;
  }

  public final boolean hasSubClassOfPredicate() {
    if (mPredicate.equals(RDFS.subClassOf.toSPARQL())) {
      return true;
    }
    return false;

  }

  public final boolean hasVariableObject() {
    if (mObject.indexOf('?') == 0) {
      return true;
    }
    return false;
  }

  public String getSubject() {
    return mSubject;
  }

  public String getObject() {
    return mObject;
  }

  public String getPredicate() {
    return mPredicate;
  }

  public void setPredicate(String predicate) {
    mPredicate = predicate;
  }

  public void setSubject(String subject) {
    mSubject = subject;
  }

  public void setObject(String object) {
    mObject = object;
  }

  /**
   * Compares the terms as strings, so separate instances with the same text match; equals is not
   * overridden and compares identity.
   */
  public boolean isEqual(RemoteTriple triple) {
    if (mSubject.equals(triple.getSubject()) && mPredicate.equals(triple.getPredicate())
            && mObject.equals(triple.getObject())) {
      return true;
    }
    return false;
  }

  /**
   * Strings are immutable, so copying the fields gives a triple that can be renamed without
   * changing this one.
   */
  public final RemoteTriple copy() {
    RemoteTriple triple = new RemoteTriple();
    triple.mSubject = this.mSubject;
    triple.mObject = this.mObject;
    triple.mPredicate = this.mPredicate;
    return triple;
  }

  /**
   * For example, subject "?x", predicate "p" and object "?y" render as "?x p ?y .".
   */
  public final String toSparql() {
    StringBuilder sb = new StringBuilder();
    sb.append(mSubject).append(" ");
    sb.append(mPredicate).append(" ");
    sb.append(mObject).append(" .");
    return sb.toString();
  }
}
