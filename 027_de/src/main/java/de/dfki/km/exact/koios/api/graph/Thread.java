/*
 * Graph search thread that reports how many cursors it holds.
 */
package de.dfki.km.exact.koios.api.graph;

public interface Thread {

    int getNumberOfCursors();
}
