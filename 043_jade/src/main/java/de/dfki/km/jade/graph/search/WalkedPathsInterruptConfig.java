/*
 * Stops a search once it has found a set number of results or walked a set number of paths,
 * logging which limit was reached and, for two search types, how many paths were expanded.
 */
package de.dfki.km.jade.graph.search;

import de.dfki.km.horst.graph.multisteinertree.MultiSteinerTree;
import de.dfki.km.jade.graph.recommendation.VertexRecommender;

import java.util.logging.Logger;

public class WalkedPathsInterruptConfig implements SearchInterruptConfig
{

	/**
	 * Both limits are inclusive: a search stops as soon as a count reaches its limit.
	 */
	protected int m_iWalkedPathsCount4Interrupt, m_iResultCount4Interrupt;
	
	/**
	 * Argument order is the result limit first, then the walked-paths limit.
	 */
	public WalkedPathsInterruptConfig(int resultCount4Interrupt, int walkedPathsCount4Interrupt) 
	{
		m_iResultCount4Interrupt = resultCount4Interrupt;
		m_iWalkedPathsCount4Interrupt = walkedPathsCount4Interrupt;
	}

	public int getWalkedPathsCount4Interrupt() 
	{
		return m_iWalkedPathsCount4Interrupt;	
	}

	public int getResultCount4Interrupt() 
	{
		return m_iResultCount4Interrupt;	
	}

	/**
	 * The result limit is checked first, so with limits of 10 results and 1000 paths a search
	 * holding 10 results stops after only 50 walked paths, and the message names the result limit.
	 */
	public boolean interrupt(EntitySearch search)
	{
		int iCurrentResultCount = search.getCurrentResultCount();
		if( iCurrentResultCount >= m_iResultCount4Interrupt )
		{
			int iWalkedPathCount = search.getCurrentNumberOfWalkedPaths();
			StringBuilder strbMessage = new StringBuilder();
			strbMessage.append("Configured result count of ").append(m_iResultCount4Interrupt).append(" reached (").append(iCurrentResultCount).append("). Search will be interrupted. Walked ").append(iWalkedPathCount).append(" paths.");
			
			// A search matching both type checks gets both expanded counts appended.
			if( search instanceof VertexRecommender )
				strbMessage.append( " Expanded " ).append( ((VertexRecommender)search).getCurrentNumberOfExpandedPaths() ).append( " paths." );
			if( search instanceof MultiSteinerTree )
				strbMessage.append( " Expanded " ).append( ((MultiSteinerTree)search).getCurrentNumberOfExpandedPaths() ).append( " paths." );
			
			Logger.getLogger(WalkedPathsInterruptConfig.class.getName()).info(strbMessage.toString());
			return true;
		}
		
		// Reached only when the result limit is not met; the message then reports the results
		// found so far.
		int iWalkedPathCount = search.getCurrentNumberOfWalkedPaths();
		if( iWalkedPathCount >= m_iWalkedPathsCount4Interrupt )
		{
			StringBuilder strbMessage = new StringBuilder();
			strbMessage.append("Configured path count to walk of ").append(m_iWalkedPathsCount4Interrupt).append(" reached (").append(iWalkedPathCount).append("). Search will be interrupted. Found ").append(iCurrentResultCount).append(" results.");
			
			if( search instanceof VertexRecommender )
				strbMessage.append( " Expanded " ).append( ((VertexRecommender)search).getCurrentNumberOfExpandedPaths() ).append( " paths." );
			if( search instanceof MultiSteinerTree )
				strbMessage.append( " Expanded " ).append( ((MultiSteinerTree)search).getCurrentNumberOfExpandedPaths() ).append( " paths." );
			
			Logger.getLogger(WalkedPathsInterruptConfig.class.getName()).info(strbMessage.toString());
			return true;
		}
		return false;
	}
	
	public void setWalkedPathsCount4Interrupt(int constructedPathsCount4Interrupt)
	{
		this.m_iWalkedPathsCount4Interrupt = constructedPathsCount4Interrupt;
	}
	
	public void setResultCount4Interrupt(int resultCount4Interrupt)
	{
		this.m_iResultCount4Interrupt = resultCount4Interrupt;
	}

	/**
	 * Each check reads the counts live from the search, so no state needs resetting between
	 * searches.
	 */
	public void startSearch() 
	{
		// noOp
	}
}
