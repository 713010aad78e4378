/*
 * Grows paths outward from a set of start vertices one cursor at a time, following edges in both
 * directions. The start vertices become origin cursors in a queue. Each process call takes the
 * first cursor from the queue and stops the thread if the queue is empty or that cursor has
 * reached the cost limit. Otherwise it queues one extended cursor per admissible neighbouring edge
 * and records the taken cursor under its end vertex. That record lets GraphSearchImpl ask whether
 * this thread has reached a vertex and fetch every path that got there. Every new cursor passes
 * through the context for validation and cost adjustment before being queued.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Context;
import de.dfki.km.exact.koios.api.graph.Cursor;
import de.dfki.km.exact.koios.api.graph.Graph;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class ThreadImpl implements de.dfki.km.exact.koios.api.graph.Thread {

    private int mIndex = 0;
    private final Graph mGraph;
    private double mMaxPathCost;
    /**
     * Cost of the cursor taken last, set even when it exceeds the limit.
     */
    private double mCurrentCost;
    /**
     * Starts true and only ever becomes false, so a stopped thread stays stopped.
     */
    private boolean mProcessable;
    private final Context mContext;
    private final RedBlackTree mQueue;
    /**
     * Maps each end vertex to every processed cursor ending there, in processing order.
     */
    private final HashMap<EUVertex, List<Cursor>> mTrack;

    public ThreadImpl(List<EUVertex> list, Graph graph, Context context) {
        mGraph = graph;
        mCurrentCost = 0D;
        mContext = context;
        mProcessable = true;
        // No limit until GraphSearchImpl sets its cost cap through setMaxPathCost.
        mMaxPathCost = Double.MAX_VALUE;
        mQueue = new RedBlackTree();
        mTrack = new HashMap<EUVertex, List<Cursor>>();
        init(list);

    }

    private final void init(List<EUVertex> list) {
        CursorImpl c;
        for (EUVertex node : list) {
            c = new CursorImpl(node);
            // The context's cost causer may change the origin's cost before it is queued.
            mContext.adaptCost(c);
            mQueue.add(c);
        }
    }

    public final Cursor process() {
        if (!mQueue.isEmpty()) {
            CursorImpl cursor = mQueue.pollFirst();
            mCurrentCost = cursor.getCost();
            // Children are queued without a cost check. The limit applies only when a cursor is
            // taken, and then ends the thread rather than skipping that cursor.
            if (mCurrentCost < mMaxPathCost) {
                EUVertex vertex = cursor.getVertex();
                // Source edges are followed backwards to the vertices they start from; target
                // edges are followed forward to their targets.
                bExplore(cursor, mGraph.getSourceEdges(vertex));
                fExplore(cursor, mGraph.getTargetEdges(vertex));
                List<Cursor> track = mTrack.get(vertex);
                if (track == null) {
                    track = new LinkedList();
                    mTrack.put(vertex, track);
                }
                track.add(cursor);
                return cursor;
            } else {
                mProcessable = false;
            }
        } else {
            mProcessable = false;
        }
        return null;
    }

    public boolean isProcessable() {
        return mProcessable;
    }

    private final void fExplore(CursorImpl cursor, EUEdge[] edges) {
        CursorImpl toConstr;
        EUVertex vertex;
        for (EUEdge edge : edges) {
            vertex = edge.getTarget();
            // Skips a vertex already on this path, so paths never loop.
            if (!cursor.contains(vertex.getIndex())) {
                if (mContext.isValid(vertex, edge, true, cursor)) {
                    toConstr = new CursorImpl(vertex, edge, true, cursor);
                    mContext.adaptCost(toConstr);
                    mQueue.add(toConstr);
                }
            }
        }
    }

    private final void bExplore(CursorImpl cursor, EUEdge[] edges) {
        CursorImpl toConstr;
        EUVertex vertex;
        for (EUEdge edge : edges) {
            vertex = edge.getSource();
            // Same cycle check as fExplore, applied to the edge's source vertex.
            if (!cursor.contains(vertex.getIndex())) {
                if (mContext.isValid(vertex, edge, false, cursor)) {
                    toConstr = new CursorImpl(vertex, edge, false, cursor);
                    mContext.adaptCost(toConstr);
                    mQueue.add(toConstr);
                }
            }
        }
    }

    public final boolean isExplored(EUVertex node) {
        return mTrack.containsKey(node);
    }

    public final void setMaxPathCost(double cost) {
        this.mMaxPathCost = cost;
    }

    public final List<Cursor> getAllPaths(EUVertex root) {
        // Null when this thread has not reached root; GraphSearchImpl's permute treats that as a
        // missing path.
        return mTrack.get(root);
    }

    public final double getCurrentCost() {
        return mCurrentCost;
    }

    public final int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public final Set<EUVertex> getRoots() {
        return mTrack.keySet();
    }

    @Override
    public int getNumberOfCursors() {
        int toReturn = 0;
        for (EUVertex vertex : mTrack.keySet()) {
            toReturn += mTrack.get(vertex).size();
        }
        return toReturn;
    }
}
