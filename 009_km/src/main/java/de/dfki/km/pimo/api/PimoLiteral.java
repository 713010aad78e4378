/*
 * Holds a literal as its text plus an optional datatype string, both stored as given and
 * unchecked.
 */
package de.dfki.km.pimo.api;

import java.io.Serializable;

/**
 * Serializable transfer object for one literal value; the datatype may be null.
 */
public class PimoLiteral implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Null when the literal has no datatype; nothing here validates or normalizes it.
   */
  private String datatype;
  private String stringValue;

  public PimoLiteral() {
  }

  public PimoLiteral(String datatype, String stringValue) {
    this.datatype = datatype;
    this.stringValue = stringValue;
  }

  public String getDatatype() {
    return datatype;
  }

  public void setDatatype(String datatype) {
    this.datatype = datatype;
  }

  public String getStringValue() {
    return stringValue;
  }

  public void setStringValue(String stringValue) {
    this.stringValue = stringValue;
  }

  /**
   * Returns only the text, so literals with equal text but different datatypes print alike; an
   * unset value gives null.
   */
  @Override
  public String toString() {
    return stringValue;
  }
}
