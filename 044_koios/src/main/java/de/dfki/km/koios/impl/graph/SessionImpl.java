/*
 * Tracks weight changes that one session makes on the vertices of a shared graph. m_InitialWeights
 * holds each vertex's weight from before the session first changed it, and m_CurrentWeights holds
 * the values the session set. resetWeight and clear write the original values back. resetAll
 * writes the session's own values onto the graph again.
 */
package de.dfki.km.koios.impl.graph;

import de.dfki.km.koios.api.graph.Graph;
import de.dfki.km.koios.api.graph.GraphSession;
import de.dfki.km.koios.api.graph.Vertex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SessionImpl implements GraphSession
{

	private final Graph m_Graph;
	private final HashMap<String, Double> m_InitialWeights, m_CurrentWeights;

	public SessionImpl(Graph graph)
	{
		m_Graph = graph;
		m_InitialWeights = new HashMap<String, Double>();
		m_CurrentWeights = new HashMap<String, Double>();
	}


	@Override
	public final void setWeight(double weight, String namespace)
	{
		Vertex vertex = m_Graph.getVertex(namespace);
		if (vertex != null)
		{
			// The original is saved only on the first change, so after several setWeight calls
			// resetWeight still restores the weight the vertex had before the session.
			if (m_InitialWeights.containsKey(namespace) == false)
			{
				m_InitialWeights.put(namespace, new Double(vertex.getWeight()));
			}
			vertex.setWeight(weight);			
		}
		// The value is recorded even when no vertex exists for the namespace, so resetAll can
		// apply it if getVertex later finds one.
		m_CurrentWeights.put(namespace, new Double(weight));
	}
		
	@Override
	public final void resetWeight(String namespace)
	{
		Vertex vertex = m_Graph.getVertex(namespace);	
		if (vertex != null && m_InitialWeights.containsKey(namespace))
		{					
			vertex.setWeight(m_InitialWeights.get(namespace).doubleValue());
			m_InitialWeights.remove(namespace);				
		}
		// The current value is dropped even when nothing was restored, so resetAll no longer
		// applies it.
		m_CurrentWeights.remove(namespace);
	}

	public final void clear()
	{
		// Only vertices this session changed are restored; a namespace whose vertex is now missing
		// is skipped, but it is still cleared from both maps.
		Iterator<String> itty = m_InitialWeights.keySet().iterator();
		while (itty.hasNext())
		{
			String ns = itty.next();
			Vertex vertex = m_Graph.getVertex(ns);			
			if (vertex != null)
			{				
				vertex.setWeight(m_InitialWeights.get(ns).doubleValue());				
			}			
		}		
		m_CurrentWeights.clear();
		m_InitialWeights.clear();
	}

	public final void setMaxWeight(String namespace)
	{
		setWeight(Double.MAX_VALUE, namespace);
	}

	public final void setMinWeight(String namespace)
	{
		setWeight(0.0d, namespace);
	}
	
	@Override
	public final void setWeights(Map<String, Double> weightMap)
	{
		Iterator<String> itty = weightMap.keySet().iterator();
		while (itty.hasNext())
		{
			String propertyNamespace = itty.next();
			setWeight(weightMap.get(propertyNamespace).doubleValue(), propertyNamespace);
		}			
	}

	@Override
	public void resetAll()
	{
		// The session values are written again, for example after another session has changed the
		// same vertices.
		Iterator<String> itty = m_CurrentWeights.keySet().iterator();

		while (itty.hasNext())
		{
			String ns = itty.next();
			Vertex vertex = m_Graph.getVertex(ns);
			if (vertex != null)
			{
				vertex.setWeight(m_CurrentWeights.get(ns).doubleValue());				
			}
		}		
	}	
}
