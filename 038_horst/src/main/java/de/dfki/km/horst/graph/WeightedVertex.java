/*
 * An indexed vertex that also carries a changeable float weight.
 */
package de.dfki.km.horst.graph;

public interface WeightedVertex extends Vertex, WeightedEntity
{
}
