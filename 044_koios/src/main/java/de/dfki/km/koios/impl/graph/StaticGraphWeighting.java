/*
 * Gives every edge and vertex passed in the same fixed weight, 0.5 unless setWeight changed it; a
 * new value affects only later calls.
 */
package de.dfki.km.koios.impl.graph;

import de.dfki.km.koios.api.graph.Edge;
import de.dfki.km.koios.api.graph.GraphWeighting;
import de.dfki.km.koios.api.graph.Vertex;

public class StaticGraphWeighting implements GraphWeighting
{
	private double m_Weight = 0.5;
	
	@Override
	public void setEdgeWeight(Edge e)
	{
		e.setWeight(m_Weight);		
	}

	@Override
	public void setNodeWeight(Vertex v)
	{
		v.setWeight(m_Weight);		
	}

	public double getWeight()
	{
		return m_Weight;
	}

	public void setWeight(double mWeight)
	{
		m_Weight = mWeight;
	}

}
