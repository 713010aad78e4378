/*
 * Weighted suggestion of one resource, comparable so advices sort.
 */
package de.dfki.km.koios.api.advice;

public interface Advice extends Comparable<Advice> {

  public double getWeight();

  public String getResource();
}
