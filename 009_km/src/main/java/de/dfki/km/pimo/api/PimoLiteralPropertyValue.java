/*
 * Pairs a property, itself a PimoResource, with the literal value it takes on a resource.
 */
package de.dfki.km.pimo.api;

import java.io.Serializable;

/**
 * Serializable transfer object for one property value of a resource.
 */
public class PimoLiteralPropertyValue implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * The property resource; the subject that carries the value is not stored here, only in whatever
   * holds this object.
   */
  private PimoResource property;
  private PimoLiteral literal;

  /**
   * Leaves both fields null until the setters fill them.
   */
  public PimoLiteralPropertyValue() {
  }

  public PimoLiteralPropertyValue(PimoResource property, PimoLiteral literal) {
    this.property = property;
    this.literal = literal;
  }

  public PimoResource getProperty() {
    return property;
  }

  public void setProperty(PimoResource property) {
    this.property = property;
  }

  public PimoLiteral getLiteral() {
    return literal;
  }

  public void setLiteral(PimoLiteral literal) {
    this.literal = literal;
  }
}
