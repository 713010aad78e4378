/*
 * Decides when a search stops by checking three limits in order on each interrupt call: elapsed
 * time since startSearch, only if a max time is set, then result count, then walked-path count.
 * The first limit reached logs an info message with the search's counts, adds expanded paths for
 * VertexRecommender or MultiSteinerTree, and returns true. The time check depends on startSearch
 * having been called; VertexRecommender calls it before its loop and also uses the walked-path
 * limit as its cap on expanding.
 */
package de.dfki.km.horst.graph.search;

import de.dfki.inquisitor.processes.StopWatch;
import de.dfki.km.horst.graph.multisteinertree.MultiSteinerTree;
import de.dfki.km.horst.graph.recommendation.VertexRecommender;
import de.dfki.km.horst.util.StringUtils;

import org.slf4j.LoggerFactory;

/***
 * 
 * interrupt a search when a configured number of paths was walked, a configured number of results was found
 * or a configured max search time was exceeded.
 * 
 */

public class WalkedPathsInterruptConfig implements SearchInterruptConfig
{
	/**
	 * Reaching this count (>=) stops the search; VertexRecommender also stops expanding once its
	 * expanders' summed walked paths reach it.
	 */
	protected int m_iWalkedPathsCount4Interrupt;
	protected int m_iResultCount4Interrupt;
	/**
	 * -1 disables the time limit; any value above -1 enables it, so 0 interrupts once a single
	 * millisecond has passed.
	 */
	protected long m_lMaxSearchTime4Interrupt = -1;
	/**
	 * Left at -1 without startSearch, the elapsed time would be measured from the epoch and would
	 * exceed any ordinary limit at once.
	 */
	protected long m_lStartTime = -1;

	/**
	 * This constructor sets no time limit.
	 */
	public WalkedPathsInterruptConfig( int resultCount4Interrupt, int walkedPathsCount4Interrupt)
	{
		m_iResultCount4Interrupt = resultCount4Interrupt;
		m_iWalkedPathsCount4Interrupt = walkedPathsCount4Interrupt;
	}


	public WalkedPathsInterruptConfig( int resultCount4Interrupt, int walkedPathsCount4Interrupt, long maxSearchTime4Interrupt)
	{
		m_iResultCount4Interrupt = resultCount4Interrupt;
		m_iWalkedPathsCount4Interrupt = walkedPathsCount4Interrupt;
		m_lMaxSearchTime4Interrupt = maxSearchTime4Interrupt;
	}


	public long getMaxTime4Interrupt()
	{
		return m_lMaxSearchTime4Interrupt;
	}

	public int getResultCount4Interrupt()
	{
		return m_iResultCount4Interrupt;
	}

	public int getWalkedPathsCount4Interrupt()
	{
		return m_iWalkedPathsCount4Interrupt;
	}

	@Override
	public boolean interrupt( EntitySearch entitySearch)
	{
		// Read once and reused both in the messages and in the result-count check.
		int iCurrentResultCount = entitySearch.getCurrentResultCount();

		if (m_lMaxSearchTime4Interrupt > -1)
		{
			// Example: start 1000 ms, now 6500 ms, limit 5000: 5500 > 5000 interrupts; exactly
			// 5000 elapsed does not.
			long lTimeSpendedYet = System.currentTimeMillis() - m_lStartTime;

			if (lTimeSpendedYet > m_lMaxSearchTime4Interrupt)
			{
				int iWalkedPathCount = entitySearch.getCurrentNumberOfWalkedPaths();

				StringBuilder strbMessage = new StringBuilder();

				strbMessage
				.append( "Configured max searching time ")
				.append( StopWatch.formatTimeDistance( m_lMaxSearchTime4Interrupt)).append( " reached (")
				.append( StopWatch.formatTimeDistance( lTimeSpendedYet)).append( "). Search will be interrupted.")
				.append( " Walked ")
				.append( StringUtils.beautifyNumber( iWalkedPathCount))
				.append( " paths.")
				.append( " Found ")
				.append( StringUtils.beautifyNumber( iCurrentResultCount))
				.append( " results.");

				// Expanded paths are shown only for the two search types that expose them; both
				// checks run independently.
				if (entitySearch instanceof VertexRecommender)
				{
					strbMessage
					.append( " Expanded ")
					.append( StringUtils.beautifyNumber( ((VertexRecommender) entitySearch).getCurrentNumberOfExpandedPaths()))
					.append( " paths.");
				}

				if (entitySearch instanceof MultiSteinerTree)
				{
					strbMessage
					.append( " Expanded ")
					.append( StringUtils.beautifyNumber( ((MultiSteinerTree) entitySearch).getCurrentNumberOfExpandedPaths()))
					.append( " paths.");
				}


				LoggerFactory.getLogger( WalkedPathsInterruptConfig.class.getName()).info( strbMessage.toString());

				return true;
			}
		}


		// Example: a limit of 10 interrupts at 10 results; a limit of 0 interrupts on the first
		// call.
		if (iCurrentResultCount >= m_iResultCount4Interrupt)
		{
			int iWalkedPathCount = entitySearch.getCurrentNumberOfWalkedPaths();

			StringBuilder strbMessage = new StringBuilder();

			strbMessage
			.append( "Configured result count of ")
			.append( StringUtils.beautifyNumber( m_iResultCount4Interrupt)).append( " reached (")
			.append( StringUtils.beautifyNumber( iCurrentResultCount)).append( "). Search will be interrupted.")
			.append( " Walked ")
			.append( StringUtils.beautifyNumber( iWalkedPathCount))
			.append( " paths.");

			if (entitySearch instanceof VertexRecommender)
			{
				strbMessage
				.append( " Expanded ")
				.append( StringUtils.beautifyNumber( ((VertexRecommender) entitySearch).getCurrentNumberOfExpandedPaths()))
				.append( " paths.");
			}

			if (entitySearch instanceof MultiSteinerTree)
			{
				strbMessage
				.append( " Expanded ")
				.append( StringUtils.beautifyNumber( ((MultiSteinerTree) entitySearch).getCurrentNumberOfExpandedPaths()))
				.append( " paths.");
			}


			LoggerFactory.getLogger( WalkedPathsInterruptConfig.class.getName()).info( strbMessage.toString());

			return true;
		}

		// Checked last, so when several limits are hit at once the time or result message is the
		// one logged.
		int iWalkedPathCount = entitySearch.getCurrentNumberOfWalkedPaths();

		if (iWalkedPathCount >= m_iWalkedPathsCount4Interrupt)
		{
			StringBuilder strbMessage = new StringBuilder();

			strbMessage
			.append( "Configured path count to walk of ")
			.append( StringUtils.beautifyNumber( m_iWalkedPathsCount4Interrupt)).append( " reached (")
			.append( StringUtils.beautifyNumber( iWalkedPathCount)).append( "). Search will be interrupted.")
			.append( " Found ")
			.append( StringUtils.beautifyNumber( iCurrentResultCount))
			.append( " results.");

			if (entitySearch instanceof VertexRecommender)
			{
				strbMessage
				.append( " Expanded ")
				.append( StringUtils.beautifyNumber( ((VertexRecommender) entitySearch).getCurrentNumberOfExpandedPaths()))
				.append( " paths.");
			}

			if (entitySearch instanceof MultiSteinerTree)
			{
				strbMessage
				.append( " Expanded ")
				.append( StringUtils.beautifyNumber( ((MultiSteinerTree) entitySearch).getCurrentNumberOfExpandedPaths()))
				.append( " paths.");
			}

			LoggerFactory.getLogger( WalkedPathsInterruptConfig.class.getName()).info( strbMessage.toString());

			return true;
		}
		return false;
	}

	
	/**
	 * Setters return this so limits can be adjusted in one chained expression.
	 */
	public WalkedPathsInterruptConfig setMaxTime4Interrupt( int maxSearchTime4Interrupt)
	{
		m_lMaxSearchTime4Interrupt = maxSearchTime4Interrupt;
		
		return this;
	}

	
	public WalkedPathsInterruptConfig setResultCount4Interrupt( int resultCount4Interrupt)
	{
		m_iResultCount4Interrupt = resultCount4Interrupt;
		
		return this;
	}

	
	public WalkedPathsInterruptConfig setWalkedPathsCount4Interrupt( int constructedPathsCount4Interrupt)
	{
		m_iWalkedPathsCount4Interrupt = constructedPathsCount4Interrupt;
		
		return this;
	}
	
	
   /***
	* call in each search <b>start</b> method before you start the search 
	*/
	@Override
	public void startSearch()
	{
		// Each call resets the reference time, so a reused config measures each search on its own.
		m_lStartTime = System.currentTimeMillis();
	}	
}
