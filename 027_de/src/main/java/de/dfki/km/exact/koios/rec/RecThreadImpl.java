/*
 * Expands a graph best-first from one start vertex, one cursor per process call. The queue holds
 * candidate cursors in CursorImpl order. process takes the head, queues its neighbours over edges
 * that Context accepts, records its vertex as explored and returns it. A vertex can be queued
 * several times, but only its first processed cursor is expanded; later ones are removed and
 * process returns null.
 */
package de.dfki.km.exact.koios.rec;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Context;
import de.dfki.km.exact.koios.api.graph.Cursor;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.impl.graph.CursorImpl;

import java.util.HashMap;
import java.util.TreeSet;

public final class RecThreadImpl
implements de.dfki.km.exact.koios.api.graph.Thread
{

	private int mIndex;
	/**
	 * Counts cursors queued by expansion; the start cursor is not counted.
	 */
	private int mCursorNumber;
	private final Graph mGraph;
	private double mMaxPathCost;
	private double mCurrentCost;
	private boolean mProcessable;
	private final Context mContext;
	private final TreeSet<CursorImpl> mQueue;
	/**
	 * Explored vertices mapped to the cursor that first reached them.
	 */
	private final HashMap<EUVertex, Cursor> mTrack;

	public RecThreadImpl(final EUVertex base, final Graph graph, final Context context)
	{
		mIndex = 0;
		mGraph = graph;
		mCursorNumber = 0;
		mCurrentCost = 0;
		mContext = context;
		mProcessable = true;
		mMaxPathCost = Double.MAX_VALUE;
		mQueue = new TreeSet<CursorImpl>();
		mTrack = new HashMap<EUVertex, Cursor>();
		mQueue.add(new CursorImpl(base));
	}

	public final Cursor process()
	{
		if(mQueue.size() > 0)
		{
			CursorImpl cursor = mQueue.first();
			mCurrentCost = cursor.getCost();
			// When the head's cost reaches the limit, the head stays queued and the thread stops
			// for good, without looking at the rest of the queue.
			if(mCurrentCost < mMaxPathCost)
			{
				EUVertex vertex = cursor.getVertex();
				mQueue.remove(cursor);
				if(mTrack.containsKey(vertex) == false)
				{
					bExplore(cursor, mGraph.getSourceEdges(vertex));
					fExplore(cursor, mGraph.getTargetEdges(vertex));
					// Marked only after exploring, so an edge leading back to this vertex can
					// still queue it; that cursor is dropped later as a duplicate.
					mTrack.put(vertex, cursor);
					return cursor;
				}
			}
			else mProcessable = false;
		}
		else mProcessable = false;
		return null;
	}

	public boolean isProcessable()
	{
		return mProcessable;
	}

	private final void fExplore(CursorImpl cursor, EUEdge[] edges)
	{
		for(EUEdge edge : edges)
		{
			EUVertex vertex = edge.getTarget();
			if(mTrack.containsKey(vertex) == false)
				if(mContext.isValid(vertex, edge, true, cursor) == true)
				{
					CursorImpl toConstr = new CursorImpl(vertex, edge, true, cursor);
					// Context may change the cost before insertion, and the cost decides where the
					// cursor sorts.
					mContext.adaptCost(toConstr);
					mQueue.add(toConstr);
					mCursorNumber++;
				}
		}
	}

	private final void bExplore(CursorImpl cursor, EUEdge[] edges)
	{
		for(EUEdge edge : edges)
		{
			// Follows each edge to its source and passes false as the direction flag, where
			// fExplore follows edges to their target and passes true.
			EUVertex vertex = edge.getSource();
			if(mTrack.containsKey(vertex) == false)
				if(mContext.isValid(vertex, edge, false, cursor) == true)
				{
					CursorImpl toConstr = new CursorImpl(vertex, edge, false, cursor);
					mContext.adaptCost(toConstr);
					mQueue.add(toConstr);
					mCursorNumber++;
				}
		}
	}

	public final boolean isExplored(EUVertex node)
	{
		return mTrack.containsKey(node);
	}

	public final void setMaxPathCost(double cost)
	{
		mMaxPathCost = cost;
	}

	public final double getCurrentCost()
	{
		return mCurrentCost;
	}

	public int getIndex()
	{
		return mIndex;
	}

	public void setIndex(final int index)
	{
		mIndex = index;
	}

	@Override
	public int getNumberOfCursors()
	{
		return mCursorNumber;
	}

}
