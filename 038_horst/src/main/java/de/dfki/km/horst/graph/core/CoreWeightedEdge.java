/*
 * A directed edge between two vertices that carries a mutable float weight. Equality and hashing
 * use the source, target and weight together, so two edges between the same vertices with
 * different weights are distinct. In contrast, hasSource, hasTarget and getOtherVertex compare
 * vertices by index only.
 */
package de.dfki.km.horst.graph.core;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.WeightedEdge;

/**
 * The used Vertex- and Edge-Classes must implement correct hashCode and equals methods.
 * The hashCode and equals methods of this edge delegate to its vertices (source and target)
 * and take the weight into account.
 */
public class CoreWeightedEdge<V extends Vertex> implements WeightedEdge<V>
{
    /**
     * Marked transient, so Java serialization skips both endpoints.
     */
    protected transient V m_source;
    protected transient V m_target;
    protected float m_weight = 0f;

    protected CoreWeightedEdge()
    {
    }

    public CoreWeightedEdge(V source, V target)
    {
        this.m_source = source;
        this.m_target = target;
    }

    public CoreWeightedEdge(V source, V target, float weight)
    {
        this.m_source = source;
        this.m_target = target;
        m_weight = weight;
    }

    @Override
    public CoreWeightedEdge<V> addWeight(float weight2add)
    {
        m_weight += weight2add;
        return this;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        WeightedEdge casted = (WeightedEdge) obj;
        // The weight is part of equals and hashCode, so changing it, or an endpoint, while the
        // edge sits in a hash-based set such as a HashSet makes the set lose track of it.
        return m_source.equals(casted.getSource()) && m_target.equals(casted.getTarget()) && m_weight == casted.getWeight();
    }

    @Override
    public V getOtherVertex(V vertex)
    {
        // A self-loop returns its target, and a vertex at neither end yields null.
        if (this.hasSource(vertex))
        {
            return this.getTarget();
        }
        else if (this.hasTarget(vertex))
        {
            return this.getSource();
        }
        return null;
    }

    @Override
    public V getSource()
    {
        return m_source;
    }

    @Override
    public V getTarget()
    {
        return m_target;
    }

    @Override
    public float getWeight()
    {
        return m_weight;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;

        // Null endpoints hash as 0, and the weight enters through its bit pattern.
        int hashCode = 31 + (m_source == null ? 0 : m_source.hashCode());
        hashCode = prime * hashCode + (m_target == null ? 0 : m_target.hashCode());
        hashCode = prime * hashCode + Float.floatToIntBits(m_weight);

        return hashCode;
    }

    @Override
    public boolean hasSource(V vertex)
    {
        // Compares indices rather than calling equals, so a weighted vertex with a different
        // weight still matches.
        if (vertex.getIndex() == m_source.getIndex())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean hasTarget(V vertex)
    {
        if (vertex.getIndex() == m_target.getIndex())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public Edge<V> setSource(V vertex)
    {
        m_source = vertex;
        return this;
    }

    @Override
    public Edge<V> setTarget(V vertex)
    {
        m_target = vertex;
        return this;
    }

    @Override
    public CoreWeightedEdge<V> setWeight(float weight)
    {
        m_weight = weight;
        return this;
    }

    @Override
    public CoreWeightedEdge<V> subtractWeight(float weight2subtract)
    {
        m_weight -= weight2subtract;
        return this;
    }

    @Override
    public String toString()
    {
        // For example, source 1, target 2 and weight 0.5 print as 1>w0.5>2.
        return m_source + ">w" + m_weight + ">" + m_target;
    }
}
