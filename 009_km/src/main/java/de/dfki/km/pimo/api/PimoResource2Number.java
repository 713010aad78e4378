/*
 * Couples a PimoResource with an int count stored as given, so zero or negative counts pass
 * unchecked.
 */
package de.dfki.km.pimo.api;

import java.io.Serializable;

/**
 * Serializable pair of a resource and a count.
 */
public class PimoResource2Number implements Serializable {

  private static final long serialVersionUID = 1L;

  private PimoResource res;
  /**
   * Defaults to 0 after the no-argument constructor.
   */
  private int number;

  public PimoResource2Number() {
  }

  public PimoResource2Number(PimoResource res, int number) {
    this.res = res;
    this.number = number;
  }

  public PimoResource getRes() {
    return res;
  }

  public void setRes(PimoResource res) {
    this.res = res;
  }

  public int getNumber() {
    return number;
  }

  public void setNumber(int number) {
    this.number = number;
  }
}
