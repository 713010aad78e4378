/*
 * Runs a best-first expansion over a graph, one step per process call, starting from a cursor for
 * each initial vertex whose weight is that vertex's cost. Each step takes the front cursor of a
 * sorted queue and stops once its weight reaches the maximum path cost. Otherwise it queues
 * extended cursors for the vertex's left neighbours, reached through edge sources, and its right
 * neighbours, reached through edge targets. Processed cursors are recorded under their vertex, and
 * isExplored, getRoots and getAllPaths read that record.
 */
package de.dfki.km.koios.impl.graph;

import de.dfki.km.koios.api.graph.Cursor;
import de.dfki.km.koios.api.graph.Edge;
import de.dfki.km.koios.api.graph.Graph;
import de.dfki.km.koios.api.graph.Vertex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class ThreadImpl implements de.dfki.km.koios.api.graph.Thread
{

	private static final Boolean											forward		= new Boolean ( true );
	private static final Boolean											backwards	= new Boolean ( false );

	private double															m_MaxPathCost;
	private double															m_CurrentCost;
	private boolean															m_Processable;

	private final Graph														m_KoiosGraph;
	/**
	 * Sorted by Cursor's own ordering, so a cursor that compares equal to one already queued is
	 * not added again.
	 */
	private final TreeSet<Cursor>											m_Queue;
	/**
	 * Processed cursors grouped by their vertex; a vertex counts as explored once it has an entry
	 * here.
	 */
	private final HashMap<Vertex, ArrayList<Cursor>>						m_Track;

	public ThreadImpl(List<Vertex> init, Graph graph)
	{

		m_KoiosGraph = graph;
		m_Processable = true;
		m_CurrentCost = 0;
		m_MaxPathCost = Double.MAX_VALUE;
		m_Queue = new TreeSet<Cursor> ( );
		m_Track = new HashMap<Vertex, ArrayList<Cursor>> ( );

		init ( init );
	}

	private final void init(List<Vertex> init)
	{

		for ( Vertex node : init )
		{

			Double weight = m_KoiosGraph.getCost ( node );
			CursorImpl c = new CursorImpl ( node, weight );
			m_Queue.add ( c );
		}
	}

	public final Cursor process()
	{

		if ( m_Queue.size ( ) > 0 )
		{

			Cursor cursor = m_Queue.first ( );
			// Set before explore, which adds this cost to every new cursor's weight; it stays set
			// even when the cursor is then refused.
			m_CurrentCost = cursor.getWeight ( );

			if ( m_CurrentCost < m_MaxPathCost )
			{

				Vertex node = cursor.getVertex ( );
				// Removed only when processed, so a cursor at or over the limit stays in the
				// queue.
				m_Queue.remove ( cursor );

				explore ( backwards, cursor, m_KoiosGraph.getLeftNeighbors ( node ) );
				explore ( forward, cursor, m_KoiosGraph.getRightNeighbors ( node ) );

				ArrayList<Cursor> track = m_Track.get ( node );

				if ( track == null ) m_Track.put ( node, track = new ArrayList<Cursor> ( ) );

				track.add ( cursor );

				return cursor;
			}
			else
				m_Processable = false;
		}
		else
			m_Processable = false;

		return null;
	}

	public boolean isProcessable()
	{

		return m_Processable;
	}

	/**
	 * Queues a new cursor for every neighbour not yet on the cursor's path,
	 * following the edges to their target (forward) or source (backwards).
	 */
	private final void explore(Boolean forward, Cursor cursor, List<Edge> neighbors)
	{

		if ( forward )
			for ( Edge edge : neighbors )
			{

				// The new weight is the current cost plus the vertex cost plus the edge cost, e.g.
				// 2.0 + 0.5 + 1.0 = 3.5.
				Vertex vertex = edge.getTarget ( );

				if ( !cursor.contains ( vertex ) ) // avoid cycles
					m_Queue.add ( new CursorImpl ( vertex, m_CurrentCost + m_KoiosGraph.getCost ( vertex ) +
						   m_KoiosGraph.getCost ( edge ), forward, cursor ) );
			}
		else
			for ( Edge edge : neighbors )
			{

				Vertex vertex = edge.getSource ( );

				if ( !cursor.contains ( vertex ) ) // avoid cycles
					m_Queue.add ( new CursorImpl ( vertex, m_CurrentCost + m_KoiosGraph.getCost ( vertex ) +
						   m_KoiosGraph.getCost ( edge ), forward, cursor ) );
			}
	}

	public final boolean isExplored(Vertex node)
	{

		return m_Track.containsKey ( node );
	}

	public final void setMaxPathCost(double maxPathCost)
	{

		m_MaxPathCost = maxPathCost;
	}

	public final ArrayList<Cursor> getAllPaths(Vertex root)
	{

		return m_Track.get ( root );
	}

	public final double getCurrentCost()
	{

		return m_CurrentCost;
	}

	public final Set<Vertex> getRoots()
	{

		return m_Track.keySet ( );
	}

}
