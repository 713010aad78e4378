/*
 * Marker interface with no members, implemented by ThreadImpl.
 */
package de.dfki.km.exact.koios.special.graph;

public interface Thread {}
