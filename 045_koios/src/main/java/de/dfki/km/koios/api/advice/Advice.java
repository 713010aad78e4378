package de.dfki.km.koios.api.advice;

/**
 * A weighted resource suggestion.
 */
public interface Advice {

  public double getWeight();

  public String getResource();
}
