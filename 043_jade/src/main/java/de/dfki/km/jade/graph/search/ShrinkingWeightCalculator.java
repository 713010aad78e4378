/*
 * Sums edge weights like its parent and filters subgraph results: one is dropped if it repeats a
 * vertex, or if its vertex list lies within a set distance of a kept result under one of three
 * measures.
 */
package de.dfki.km.jade.graph.search;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Graph;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.jade.util.CollectionTool;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShrinkingWeightCalculator<V extends Vertex, E extends Edge<V>> extends EdgeSumWeightCalculator<V, E, SubGraph<V, E>> 
{
	public enum SimilarityType { DICE_COEFFICIENT, LEVENSHTEIN_EDIT_DISTANCE, LEVENSHTEIN_SIMILARITY }
	
	protected boolean m_bFilterDoubleEntryGraphs = true;
	/**
	 * A negative value turns the fuzzy filter off; since it bounds a distance, larger values drop
	 * more results.
	 */
	protected float m_dDistance4filter = -1;
	protected SimilarityType similarityType = SimilarityType.DICE_COEFFICIENT;

	@Override
	public boolean filterResult(SubGraph<V, E> potentialResult, Set<SubGraph<V, E>> currentResults) 
	{
		if( !m_bFilterDoubleEntryGraphs && m_dDistance4filter < 0 )
			return false;

		List<V> lVertices = potentialResult.getVertices();
		
		if( m_bFilterDoubleEntryGraphs )
		{
			HashSet<V> hsVertices = new HashSet<V>(lVertices);
			// A repeated vertex shrinks the set, so [a, b, a] gives 2 against 3 and the result is
			// dropped.
			if( hsVertices.size() != lVertices.size() )
				return true;
		}
		
		if( m_dDistance4filter < 0 )
			return false;

		// Both Levenshtein measures apply only to results made of at most two paths; larger ones
		// pass unfiltered.
		if( similarityType != SimilarityType.DICE_COEFFICIENT && potentialResult.getPaths().size() > 2 )
			return false;
		
		for( Entity finalResult : currentResults )
		{
			Graph<V, E> finalResultAsGraph = (Graph<V, E>)finalResult;
			
			if( similarityType == SimilarityType.DICE_COEFFICIENT )
			{
				double dSimilarity = 
					CollectionTool.diceCoefficientSimilarity(lVertices, finalResultAsGraph.getVertices());
				// Distance is 1 minus similarity: similarity 0.85 gives 0.15, which a threshold of
				// 0.2 drops.
				if( 1.0 - dSimilarity <= m_dDistance4filter )
					return true;
			}
			else if( similarityType == SimilarityType.LEVENSHTEIN_SIMILARITY )
			{
				double dSimilarity = 
					CollectionTool.levenshteinSimilarity(lVertices, finalResultAsGraph.getVertices());
				if( 1.0 - dSimilarity <= m_dDistance4filter )
						return true;
			}
			else if( similarityType == SimilarityType.LEVENSHTEIN_EDIT_DISTANCE )
			{
				int iDistance = CollectionTool.levenshteinDistance(lVertices, finalResultAsGraph.getVertices());
				// The integer edit count is compared directly with the float threshold, so 1.0
				// drops results one edit away from a kept one.
				if( iDistance <= m_dDistance4filter )
					return true;
			}
		}
		
		return false;
	}

	public float getFuzzyFilterDistance() {
		return m_dDistance4filter;
	}

	public SimilarityType getFuzzyFilterSimilarityType() {
		return similarityType;
	}

	public void setFilterDoubleNodeEntryGraphs(boolean bFilterDoubleEntryGraphs) {
		m_bFilterDoubleEntryGraphs = bFilterDoubleEntryGraphs;
	}

	public void setFuzzyFilterDistance(float distance4filter, SimilarityType similarityType) {
		this.m_dDistance4filter = distance4filter;
		this.similarityType = similarityType;
	}
	
	
}
