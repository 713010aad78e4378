/*
 * One scored resource hit with value, property, anchors, a hit weight and a weight, ordered by
 * compareTo.
 */
package de.dfki.km.koios.api.index;

import java.util.List;

public interface IndexHit extends Comparable<IndexHit> {

  public String getValue();

  public double getHitWeight();

  public double getWeight();

  public boolean isTypeHit();

  public String getProperty();

  public String getResource();

  public List<String> getAnchors();

}
