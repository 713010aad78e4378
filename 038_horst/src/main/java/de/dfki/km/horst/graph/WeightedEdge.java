/*
 * A directed edge that also carries a changeable float weight.
 */
package de.dfki.km.horst.graph;

public interface WeightedEdge<V extends Vertex> extends Edge<V>, WeightedEntity
{
}
