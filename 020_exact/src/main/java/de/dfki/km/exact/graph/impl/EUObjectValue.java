/*
 * Graph value that holds an arbitrary Object and exposes it through getValue and getStringValue.
 * Every numeric getter and setNumber throws UnsupportedOperationException, mirroring
 * EUNumberValue.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUGraphValue;

import java.io.Serializable;

public class EUObjectValue implements EUGraphValue, Serializable {

  private static final long serialVersionUID = 6488643415265908803L;
  private Object mValue;

  public EUObjectValue(Object value) {
    mValue = value;
  }

  public int getIntegerValue() {
    throw new UnsupportedOperationException();
  }

  public short getShortValue() {
    throw new UnsupportedOperationException();
  }

  public long getLongValue() {
    throw new UnsupportedOperationException();
  }

  public float getFloatValue() {
    throw new UnsupportedOperationException();
  }

  public double getDoubleValue() {
    throw new UnsupportedOperationException();
  }

  public String getStringValue() {
    // Delegates to the stored object's toString, so a null value throws NullPointerException.
    return mValue.toString();
  }

  @SuppressWarnings("unchecked")
  public <K> K getValue(Class<K> valueClass) {
    // The cast to the erased type variable is not checked here; a mismatched type surfaces as
    // ClassCastException where the caller assigns the result.
    return (K) mValue;
  }

  public void setNumber(Number value) {
    throw new UnsupportedOperationException();
  }

  public void setObject(Object value) {
    this.mValue = value;
  }
}
