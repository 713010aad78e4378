package de.dfki.km.jade.graph.search;

import de.dfki.km.horst.graph.BiGraph;
import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.core.CorePath;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;

/**
 * This class reveals the internals of the path expansion during A* or Djikstra algorithms.
 */
public class WeightedPathExpander<V extends Vertex, E extends Edge<V>> 	
{
	protected BiGraph<V, E> m_graph;
	
	/**
	 * Maps each end vertex to every path polled with that end, in poll order, so the cheapest
	 * comes first.
	 */
	protected HashMap<V,List<CorePath<V, E>>> m_hsPathEndVertex2AccordingCheapestPaths = new HashMap<V, List<CorePath<V, E>>>();
	
	protected WeightCalculator<V, E, ? extends Entity> m_weightCalculator;
	/**
	 * Orders paths by CorePath's natural ordering, which the search relies on to take the cheapest
	 * path first.
	 */
	protected PriorityQueue<CorePath<V,E>> m_pqSortedExpandedPaths = new PriorityQueue<CorePath<V,E>>();
	
	protected int m_iCheapestPathFoundCount = 0;
	
	
	public WeightedPathExpander(Collection<V> startNodes, BiGraph<V, E> graph,
			WeightCalculator<V, E, ? extends Entity> weightCalculator) 
	{
		m_graph = graph;
		m_weightCalculator = weightCalculator;
		
		for( V node : startNodes )
		{
			// Each start node begins as a path of one vertex, without any edge.
			m_pqSortedExpandedPaths.add(new CorePath<V, E>(node));
		}
	}
	
	/**
	 * Gets the cheapest paths found so far that end in the given vertex.
	 * @param vEndVertex the end vertex of the paths
	 * @return the paths in the order they were found, or null if none was found yet
	 */
	public List<CorePath<V,E>> getCheapestPathsFoundWithEnd(V vEndVertex)
	{
		return m_hsPathEndVertex2AccordingCheapestPaths.get(vEndVertex);
	}
	
	/**
	 * Polls the cheapest pending path. A vertex can be recorded several times through different
	 * paths.
	 */
	public CorePath<V, E> getNextCheapestPath()
	{
		// take the cheapest expanded path and record it under its end vertex

		CorePath<V, E> cheapestPath = m_pqSortedExpandedPaths.poll();
		if(cheapestPath == null)
			return null;
		
		V cheapestPathEndVertex = cheapestPath.getEndVertex();
		
		List<CorePath<V, E>> lPathsWithSameEndVertexFound = m_hsPathEndVertex2AccordingCheapestPaths.get(cheapestPathEndVertex);
			
		if(lPathsWithSameEndVertexFound == null)
		{
			lPathsWithSameEndVertexFound = new LinkedList<CorePath<V,E>>();
			m_hsPathEndVertex2AccordingCheapestPaths.put(cheapestPathEndVertex, lPathsWithSameEndVertexFound);
		}
		
		lPathsWithSameEndVertexFound.add(cheapestPath);
		m_iCheapestPathFoundCount++;
		
		return cheapestPath;
	}
	
	public CorePath<V, E> getNextCheapestPathAndExpand()
	{
		CorePath<V, E> cheapestPath = getNextCheapestPath();
		
		if(cheapestPath == null)
			return null;
		
		V cheapestPathEndVertex = cheapestPath.getEndVertex();
		
		// Edges are followed in both directions, so the graph is treated as undirected.
		for(E edge : m_graph.getEdgesWithTarget(cheapestPathEndVertex))
		{
			maybeCreateNewPath(edge.getSource(), edge, cheapestPath);
		}
		for(E edge : m_graph.getEdgesWithSource(cheapestPathEndVertex))
		{
			maybeCreateNewPath(edge.getTarget(), edge, cheapestPath);
		}
		
		return cheapestPath;
	}
	
	public int getNumberOfCheapestPathsFound()
	{
		return m_iCheapestPathFoundCount;
	}
	
	public int getNumberOfWalkedPaths()
	{
		// Counts pending and polled paths. Paths rejected in maybeCreateNewPath are not counted.
		return m_pqSortedExpandedPaths.size()+m_iCheapestPathFoundCount;
	}

	
	protected void maybeCreateNewPath(V newEndVertex, E newEndEdge, CorePath<V,E> parentPath)
	{
		// Refusing vertices already on the path keeps every path cycle-free.
		if(parentPath.contains(newEndVertex))
			return; // no cycles

		float fWeight = m_weightCalculator.calculateWeight(newEndVertex, newEndEdge, parentPath);

		// Float.MAX_VALUE marks an extension rejected by the weight calculator
		if(fWeight == Float.MAX_VALUE)
			return;
		
		CorePath<V,E> newPath = new CorePath<V, E>(newEndVertex, newEndEdge, parentPath);
		
		newPath.setWeight(fWeight);
		
		m_pqSortedExpandedPaths.add(newPath);
	}

}
