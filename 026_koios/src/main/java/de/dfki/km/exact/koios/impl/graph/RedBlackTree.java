package de.dfki.km.exact.koios.impl.graph;

import java.util.PriorityQueue;

/**
 * The cursors of a thread ordered by cost; equal cursors are all kept.
 */
public class RedBlackTree {

    private final PriorityQueue<CursorImpl> mQueue = new PriorityQueue<CursorImpl>();

    public void add(CursorImpl cursor) {
        mQueue.add(cursor);
    }

    public boolean isEmpty() {
        return mQueue.isEmpty();
    }

    public CursorImpl pollFirst() {
        // The cursor that comes first in CursorImpl's natural order, or null when empty. Ties come
        // out in no fixed order.
        return mQueue.poll();
    }
}
