/*
 * Wraps one PimoLiteral as a resource label and holds the given object itself, not a copy.
 */
package de.dfki.km.pimo.api;

import java.io.Serializable;

/**
 * Serializable transfer object for one label of a resource.
 */
public class PimoLabel implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Null after the no-argument constructor until setLiteral is called.
   */
  private PimoLiteral literal;

  public PimoLabel() {
  }

  public PimoLabel(PimoLiteral literal) {
    this.literal = literal;
  }

  public PimoLiteral getLiteral() {
    return literal;
  }

  public void setLiteral(PimoLiteral literal) {
    this.literal = literal;
  }
}
