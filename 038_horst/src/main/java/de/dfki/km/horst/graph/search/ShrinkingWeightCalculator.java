/*
 * Adds subgraph result filtering to the edge-sum weighting it inherits. A candidate is rejected if
 * it lists a vertex twice, or, once a fuzzy distance is set, if it lies within that distance of
 * any current result. By default duplicates are filtered and distance is not.
 */
package de.dfki.km.horst.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Graph;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.util.CollectionTool;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/***
 * 
 * @see PathLengthShrinkingWeightCalculator
 *
 * Filters result {@link SubGraph}s which contain a vertex more than once and, if a fuzzy filter distance is set,
 * results which are too similar to the current results.
 *
 */

public class ShrinkingWeightCalculator<V extends Vertex, E extends Edge<V>> extends EdgeSumWeightCalculator<V, E, SubGraph<V, E>>
{
	public enum SimilarityType {
		DICE_COEFFICIENT,
		LEVENSHTEIN_EDIT_DISTANCE,
		LEVENSHTEIN_SIMILARITY
	}
	
	
	protected boolean m_bFilterDoubleEntryGraphs = true;
	/**
	 * Any negative value turns the fuzzy filter off.
	 */
	protected float m_dDistance4filter = -1f;
	// default metric
	protected SimilarityType similarityType = SimilarityType.DICE_COEFFICIENT;
	
	@Override
	public boolean filterResult(SubGraph<V, E> potentialResult, Set<SubGraph<V, E>> currentResults)
	{
		// Quick exit when both filters are off.
		if (! m_bFilterDoubleEntryGraphs && m_dDistance4filter < 0) 
			return false;

		List<V> lVertices = potentialResult.getVertices();
		
		if (m_bFilterDoubleEntryGraphs)
		{
			HashSet<V> hsVertices = new HashSet<V>( lVertices);
			
			// A set smaller than the list means a repeated vertex: [a, b, a] gives 2 against 3 and
			// is rejected.
			if (hsVertices.size() != lVertices.size())
				return true;
		}
		
		if (m_dDistance4filter < 0)
			return false;
		
		// The Levenshtein types compare only results built from at most two paths; larger ones
		// pass unfiltered.
		if (similarityType != SimilarityType.DICE_COEFFICIENT && potentialResult.getPaths().size() > 2)
			return false;
		
		for (Entity finalResult : currentResults)
		{
			@SuppressWarnings("unchecked")
			Graph<V,E> finalResultAsGraph = (Graph<V,E>) finalResult;
			
			if (similarityType == SimilarityType.DICE_COEFFICIENT)
			{

				double dSimilarity = CollectionTool.diceCoefficientSimilarity( lVertices, finalResultAsGraph.getVertices());
				// Similarity becomes a distance: with threshold 0.25, a Dice similarity of 0.8
				// gives 0.2, which is at most 0.25, so the candidate is rejected.
				if (1.0f-dSimilarity <= m_dDistance4filter)
					return true;
			}
			else if (similarityType == SimilarityType.LEVENSHTEIN_SIMILARITY)
			{
				double dSimilarity = CollectionTool.levenshteinSimilarity( lVertices, finalResultAsGraph.getVertices());
				if (1.0f-dSimilarity <= m_dDistance4filter)
					return true;
			}
			else if (similarityType == SimilarityType.LEVENSHTEIN_EDIT_DISTANCE)
			{
				int iDistance = CollectionTool.levenshteinDistance( lVertices, finalResultAsGraph.getVertices());
				// Here the raw edit count is compared, so the threshold counts edits rather than a
				// fraction.
				if (iDistance <= m_dDistance4filter)
					return true;
			}
		}				
		
		return false;
	}

	
	public float getFuzzyFilterDistance()
	{
		return m_dDistance4filter;
	}
	
	
	public SimilarityType getFuzzyFilterSimilarityType()
	{
		return similarityType;
	}
	
	
	public void setFilterDoubleNodeEntryGraphs( boolean bFilterDoubleEntryGraphs)
	{
		m_bFilterDoubleEntryGraphs = bFilterDoubleEntryGraphs;
	}
	
	
	public void setFuzzyFilterDistance( float distance4filter, SimilarityType similarityType)
	{
		m_dDistance4filter = distance4filter;
		this.similarityType = similarityType;
	}
}
