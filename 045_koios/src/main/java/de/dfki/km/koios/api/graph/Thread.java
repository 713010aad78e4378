package de.dfki.km.koios.api.graph;

/** Marker interface. */
public interface Thread {


}
