/*
 * Couples a PimoResource with a float rating stored as given, with no range or NaN check.
 */
package de.dfki.km.pimo.api;

import java.io.Serializable;

/**
 * Serializable pair of a resource and its rating.
 */
public class RatedPimoResource implements Serializable {

  private static final long serialVersionUID = 1L;

  private PimoResource res;
  /**
   * Defaults to 0.0f after the no-argument constructor, the same as an explicit rating of zero.
   */
  private float rating;

  public RatedPimoResource() {
  }

  public RatedPimoResource(PimoResource res, float rating) {
    this.res = res;
    this.rating = rating;
  }

  public PimoResource getRes() {
    return res;
  }

  public void setRes(PimoResource res) {
    this.res = res;
  }

  public float getRating() {
    return rating;
  }

  public void setRating(float rating) {
    this.rating = rating;
  }
}
