package de.dfki.km.horst.graph;

/**
 * Anything a graph search works on or returns: vertices, edges, paths and sub graphs.
 */
public interface Entity
{
}
