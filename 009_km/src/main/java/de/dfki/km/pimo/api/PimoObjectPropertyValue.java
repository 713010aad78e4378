/*
 * Pairs a property with a PimoResource as its value, the resource-valued counterpart of
 * PimoLiteralPropertyValue.
 */
package de.dfki.km.pimo.api;

import java.io.Serializable;

/**
 * Serializable transfer object for one property value of a resource.
 */
public class PimoObjectPropertyValue implements Serializable {

  private static final long serialVersionUID = 1L;

  private PimoResource property;
  /**
   * The value resource; both fields stay null after the no-argument constructor until set.
   */
  private PimoResource object;

  public PimoObjectPropertyValue() {
  }

  public PimoObjectPropertyValue(PimoResource property, PimoResource object) {
    this.property = property;
    this.object = object;
  }

  public PimoResource getProperty() {
    return property;
  }

  public void setProperty(PimoResource property) {
    this.property = property;
  }

  public PimoResource getObject() {
    return object;
  }

  public void setObject(PimoResource object) {
    this.object = object;
  }
}
