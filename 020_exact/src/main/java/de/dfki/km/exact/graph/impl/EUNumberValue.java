/*
 * Graph value that holds a Number and exposes it through the numeric and string getters, using
 * Number's own conversions. Object access through getValue and setObject is refused with
 * UnsupportedOperationException.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUGraphValue;

import java.io.Serializable;

public class EUNumberValue implements EUGraphValue, Serializable {

  private static final long serialVersionUID = -305640691983543530L;
  private Number mValue;

  public EUNumberValue(Number value) {
    mValue = value;
  }

  public int getIntegerValue() {
    // Uses Number's narrowing, so a stored 3.9 yields 3. A null value throws NullPointerException
    // here and in every getter below.
    return mValue.intValue();
  }

  public short getShortValue() {
    return mValue.shortValue();
  }

  public long getLongValue() {
    return mValue.longValue();
  }

  public float getFloatValue() {
    return mValue.floatValue();
  }

  public double getDoubleValue() {
    return mValue.doubleValue();
  }

  public String getStringValue() {
    return mValue.toString();
  }

  public <K> K getValue(Class<K> valueClass) {
    // Typed object access is not offered for numbers; use the numeric getters instead.
    throw new UnsupportedOperationException();
  }

  public void setNumber(Number value) {
    this.mValue = value;
  }

  public void setObject(Object value) {
    throw new UnsupportedOperationException();
  }
}
