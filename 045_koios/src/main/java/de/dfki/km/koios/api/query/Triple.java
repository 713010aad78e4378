/*
 * One triple pattern of subject, predicate and object nodes, each settable. It offers an ordinal
 * byte, tests for type and subclass predicates and for variable positions, and isEqual alongside
 * compareTo.
 */
package de.dfki.km.koios.api.query;

public interface Triple extends Comparable<Triple> {

  public String toSparql();

  public boolean isClassDefinition();

  public Node getSubject();

  public Node getPredicate();

  public Node getObject();

  public void setSubject(Node node);

  public void setPredicate(Node node);

  public void setObject(Node node);

  public byte getOrdinalNumber();

  public boolean hasTypePredicate();

  public boolean hasSubClassOfPredicate();

  public boolean hasVariableSubject();

  public boolean hasVariablePredicate();

  public boolean hasVariableObject();

  public boolean isEqual(Triple other);
}
