/*
 * Strategy that turns a single index hit into a numeric bonus.
 */
package de.dfki.km.exact.koios.api.index;

public interface IndexBonus {

    public double calculate(IndexHit iterator);
}
