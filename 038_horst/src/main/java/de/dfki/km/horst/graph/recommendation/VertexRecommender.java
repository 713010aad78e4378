package de.dfki.km.horst.graph.recommendation;

import de.dfki.km.horst.graph.BiGraph;
import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.core.CorePath;
import de.dfki.km.horst.graph.core.WeightedEntityContainer;
import de.dfki.km.horst.graph.search.EntitySearch;
import de.dfki.km.horst.graph.search.WalkedPathsInterruptConfig;
import de.dfki.km.horst.graph.search.WeightCalculator;
import de.dfki.km.horst.graph.search.WeightedPathExpander;
import de.dfki.km.horst.util.SaveNonEqualSetObjectsComparator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/***
 *
 * Searchs with an incremental search growing paths from all given start node sets
 * 
 * Paths will be calculated as long as paths can be found or the interrupt config says to stop the search.
 * 
 * Path weight is calculated by the given WeightCalculator.
 * 
 * If several path expanders have found a path to the same vertex, the cheapest path weight to that vertex
 * is divided by the number of these path expanders.
 *
 */
public class VertexRecommender <V extends Vertex, E extends Edge<V>> implements EntitySearch<V, E, WeightedEntityContainer<V>>
{
	/**
	 * Pairs the cheapest raw path weight found so far for a result vertex with the weight after
	 * dividing by the number of expanders that reached it.
	 */
	protected class PathWeight2FinalWeight
	{
		public float fFinalWeight;
		public float fPathWeight;
		
		public PathWeight2FinalWeight( float fWeight, float fFinalWeight)
		{
			fPathWeight = fWeight;
			this.fFinalWeight = fFinalWeight;
		}
	}
	
	
	protected boolean m_bDifferentRootIsEqual = false;	
	protected WeightedPathExpander<V, E> m_currentUsedPathExpander;
	protected BiGraph<V, E> m_graph;
	protected WalkedPathsInterruptConfig m_interruptConfig;
	protected int m_iWalkedPathCount = 0;
	
	/**
	 * List of {@link WeightedPathExpander} used in the Search. Each {@link WeightedPathExpander} owns an Set of start Entities.
	 * If a {@link WeightedPathExpander} has found a overlapping Path(s) with a other {@link WeightedPathExpander} "this" Path(s) weight will be shrinked by the number of all
	 * {@link WeightedPathExpander} owning a path with same Vertex in the end.
	 */
	protected LinkedList<WeightedPathExpander<V, E>> m_llPathExpanders4StartNodeSets;
	/**
	 * Keyed by result vertex, and filled only for vertices that are not in any start set.
	 */
	protected HashMap<Vertex, PathWeight2FinalWeight> m_resultVertex2cheapestPathWeight;
	/**
	 * Sorted Results
	 */
	protected TreeSet<WeightedEntityContainer<V>> m_tsSortedResults;
	protected WeightCalculator<V, E, WeightedEntityContainer<V>> m_weightCalculator;
	
	
	public VertexRecommender(BiGraph<V, E> graph, WeightCalculator<V, E, WeightedEntityContainer<V>> weightCalculator, WalkedPathsInterruptConfig interruptConfig)
	{
		m_graph = graph;
		m_weightCalculator = weightCalculator;
		m_interruptConfig = interruptConfig;
	}

	/**
	 * Expensive method, sums up the walked paths of all path expanders
	 */
	public int getCurrentNumberOfExpandedPaths()
	{
		int iNumberOfExpandedPaths = 0;
		
		for (WeightedPathExpander<V, E> pathExpander : m_llPathExpanders4StartNodeSets)
			iNumberOfExpandedPaths += pathExpander.getNumberOfWalkedPaths();
		
		return iNumberOfExpandedPaths;
	}
	
	
	public int getCurrentNumberOfWalkedPaths()
	{
		return m_iWalkedPathCount;
		
	}
	
	
	public int getCurrentResultCount()
	{
		return m_tsSortedResults.size();
	}
	
	
	public TreeSet<WeightedEntityContainer<V>> getCurrentResults()
	{
		return m_tsSortedResults;
	}
	
	
	public BiGraph<V, E> getGraph()
	{
		return m_graph;
	}
	
	
	/**
	 * Counts the expanders whose cheapest found paths include one ending at endVertex. This is the
	 * divisor for the final weight, and it is at least 1 once the current expander has produced
	 * such a path.
	 */
	protected int getPathExpandersFoundPathsWithEndCount( V endVertex)
	{
		int iCount = 0;
		
		for (WeightedPathExpander<V, E> pathExpander : m_llPathExpanders4StartNodeSets)
			if (pathExpander.getCheapestPathsFoundWithEnd( endVertex) != null)
				iCount++;
		
		return iCount;
	}
	
	/**
	 * Runs one expander per start set and polls them round robin, one path each per round, until
	 * all are exhausted or the interrupt config stops the search. Every call resets the results,
	 * the expanders and the weight map. An empty list returns an empty set without calling
	 * startSearch.
	 */
	public SortedSet<WeightedEntityContainer<V>> search(List<Set<V>> startNodeSets)
	{
		m_tsSortedResults = new TreeSet<WeightedEntityContainer<V>>( new SaveNonEqualSetObjectsComparator());
		m_llPathExpanders4StartNodeSets = new LinkedList<WeightedPathExpander<V,E>>();
		m_resultVertex2cheapestPathWeight = new HashMap<Vertex, PathWeight2FinalWeight>();
		
		if (startNodeSets.size() == 0) return m_tsSortedResults;
		
		for (Set<V> startNodeSet : startNodeSets)
			m_llPathExpanders4StartNodeSets.add( new WeightedPathExpander<V,E>( startNodeSet, m_graph, m_weightCalculator));
		
		
		// Must run before the first interrupt check so that the time limit is measured from this
		// point.
		m_interruptConfig.startSearch();

		boolean bExpandedPathsOverLimit = false;
		LinkedList<WeightedPathExpander<V, E>> llNonFinishedPathExpanders = new LinkedList<WeightedPathExpander<V,E>>(m_llPathExpanders4StartNodeSets);
		
		searchLoop:
		while( llNonFinishedPathExpanders.size() > 0)
		{
			Iterator<WeightedPathExpander<V,E>> itNonFinishedPathExpanders = llNonFinishedPathExpanders.iterator();
			
			while( itNonFinishedPathExpanders.hasNext())
			{
				m_currentUsedPathExpander = itNonFinishedPathExpanders.next();
				CorePath<V, E> nextCheapestPath = null;
							
				// an interrupt ends the whole search
				if (m_interruptConfig.interrupt( this)) break searchLoop;
				
				// After the summed expansion count first reaches the walked-path limit, the flag
				// stays set. From then on expanders only hand out paths they already queued and
				// never grow new ones.
				if (! bExpandedPathsOverLimit && getCurrentNumberOfExpandedPaths() < m_interruptConfig.getWalkedPathsCount4Interrupt())
				{
					nextCheapestPath = m_currentUsedPathExpander.getNextCheapestPathAndExpand();
				} else {
					bExpandedPathsOverLimit = true;
				
					nextCheapestPath = m_currentUsedPathExpander.getNextCheapestPath();
				}
				
				if (nextCheapestPath == null)
				{
					// An expander that returns no path is finished and leaves the round robin for
					// good.
					itNonFinishedPathExpanders.remove();
				} else {
					m_iWalkedPathCount++;

					V resultVertex = nextCheapestPath.getEndVertex();
					
					// Vertex is in one of the startNodeSets -> no result
					boolean bVertexIsStartNode = false;
					
					// A path that ends in any start set, not just its own, is counted as walked
					// but never becomes a result.
					for (Set<V> startNodeSet : startNodeSets)
						if (startNodeSet.contains( resultVertex))
						{
							bVertexIsStartNode = true;
							break;
						}

					if (bVertexIsStartNode)
						continue; // go on with the next path expander
					
					// calculate absorbed weight by other pathExpander
					WeightedEntityContainer<V> resultContainer = new WeightedEntityContainer<V>( resultVertex);
					PathWeight2FinalWeight pathWeight2FinalWeight = m_resultVertex2cheapestPathWeight.get( resultVertex);
					
					if (pathWeight2FinalWeight == null)
					{
						m_resultVertex2cheapestPathWeight.put( resultVertex, new PathWeight2FinalWeight( nextCheapestPath.getWeight(), nextCheapestPath.getWeight()));
						
						resultContainer.setWeight( nextCheapestPath.getWeight());
						
						if (! m_weightCalculator.filterResult( resultContainer, m_tsSortedResults))
							m_tsSortedResults.add( resultContainer);
					}
					else
					{
						float fOldCheapestPathWeight = pathWeight2FinalWeight.fPathWeight;
						float fOldFinalWeight = pathWeight2FinalWeight.fFinalWeight;
						
						// Example: old cheapest 4.0, new path 6.0, three expanders reached the
						// vertex, so the cheapest stays 4.0 and the final weight is 4.0 / 3 ≈
						// 1.33.
						pathWeight2FinalWeight.fPathWeight = Math.min( nextCheapestPath.getWeight(), fOldCheapestPathWeight);
						
						int iSameEndCount = getPathExpandersFoundPathsWithEndCount( resultVertex);
						
						pathWeight2FinalWeight.fFinalWeight = pathWeight2FinalWeight.fPathWeight / iSameEndCount;
						
						resultContainer.setWeight( pathWeight2FinalWeight.fFinalWeight);

						// If the filter rejects the updated container, the previous entry and its
						// old weight stay in the results, even though the map already holds the
						// new weight.
						if (! m_weightCalculator.filterResult( resultContainer, m_tsSortedResults))
						{
							// The old entry is found through a new container built from the vertex
							// and the previous final weight, so the comparator must match on both
							// of those.
							m_tsSortedResults.remove( new WeightedEntityContainer<V>( resultVertex, fOldFinalWeight));
							m_tsSortedResults.add( resultContainer);
						}
					}
				}
			} // end of iteration over round all pathExpanders
		} // end of iteration over the non finished pathExpanders

		return m_tsSortedResults;
	}


	/**
	 * Each vertex becomes its own start set, so every vertex gets its own expander.
	 */
	public SortedSet<WeightedEntityContainer<V>> search(V... vertices)
	{
		List<Set<V>> startNodeSets = new LinkedList<Set<V>>();
		
		for (V vertex : vertices)
			startNodeSets.add( Collections.singleton( vertex));
		
		return search( startNodeSets);
	}
	
	
	public void setResultEqualityWithoutRoots(boolean differentRootIsEqual)
	{
		this.m_bDifferentRootIsEqual = differentRootIsEqual;
	}
}
