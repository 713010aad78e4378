/*
 * Derives one log weight from the graph's median and maximum edge counts and gives it to
 * instance-to-concept edges, sets concept-to-concept edges to 10.0, and leaves all other edge
 * weights and every node weight as they are.
 */
package de.dfki.km.koios.impl.graph;

import de.dfki.km.koios.api.graph.Edge;
import de.dfki.km.koios.api.graph.GraphWeighting;
import de.dfki.km.koios.api.graph.Vertex;
import de.dfki.km.koios.impl.util.WeightUtil;

import org.ontoware.rdf2go.model.node.URI;

/**
 * Simple graph weight setting.
 */
public class DynamicGraphWeighting implements GraphWeighting
{
	private double	m_SpecialWeight;

	public DynamicGraphWeighting(final GraphImpl graphImpl)
	{
		GraphStore graphStore = graphImpl.getGraphStore();
		URI graphURI = graphImpl.getGraphURI();

		double med = graphStore.getMedCountE(graphURI);
		double max = graphStore.getMaxCountE(graphURI);

		// Computed once here, so later changes to the store's counts do not affect it.
		m_SpecialWeight = WeightUtil.getLogWeighting(med, max);
	}

	public void setEdgeWeight(final Edge e)
	{
		if (e.getSource().isConceptNode())
		{
			if (e.getTarget().isConceptNode())
			{
				e.setWeight(10.0d);
			}
		}
		else
		{
			if (e.getSource().isInstanceNode())
			{
				if (e.getTarget().isConceptNode())
				{
					e.setWeight(m_SpecialWeight);
				}
			}
		}
	}

	public void setNodeWeight(final Vertex v)
	{
	}

}
