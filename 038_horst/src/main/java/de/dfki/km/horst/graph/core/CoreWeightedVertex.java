/*
 * A vertex with an index and a mutable float weight; equality and hashing use both, so the same
 * index with different weights gives unequal vertices.
 */
package de.dfki.km.horst.graph.core;

import de.dfki.km.horst.graph.WeightedVertex;

/**
 * The used Vertex- and Edge-Classes must implement correct hashCode and equals methods.
 */
public class CoreWeightedVertex implements WeightedVertex
{
	protected int m_index;
	protected float m_weight = 0f;

	@Override
	public CoreWeightedVertex addWeight(float weight2add)
	{
		m_weight += weight2add;
		return this;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null) return false;
		CoreWeightedVertex casted = (CoreWeightedVertex) obj;
		return this.m_index == casted.m_index && this.m_weight == casted.m_weight;
	}

	@Override
	public int getIndex()
	{
		return m_index;
	}

	@Override
	public float getWeight()
	{
		return m_weight;
	}

	@Override
	public int hashCode()
	{
		// Changing the weight changes the hash, so keep the weight fixed while the vertex is in a
		// hash-based collection.
		return m_index * 31 + Float.floatToIntBits(m_weight);
	}

	@Override
	public CoreWeightedVertex setIndex(int index)
	{
		m_index = index;
		return this;
	}

	@Override
	public CoreWeightedVertex setWeight(float weight)
	{
		m_weight = weight;
		return this;
	}

	@Override
	public CoreWeightedVertex subtractWeight(float weight2subtract)
	{
		m_weight -= weight2subtract;
		return this;
	}

	@Override
	public String toString()
	{
		// For example, index 3 with weight 0.5 prints as 3w0.5.
		return String.valueOf(m_index) + 'w' + m_weight;
	}
}
