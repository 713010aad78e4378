/*
 * Represents one search path as an immutable chain of steps linked back to an origin cursor that
 * has no parent. Each step stores its vertex, the edge taken and whether that edge was followed
 * forward or backward. It also builds its length and cost from its parent, so a cursor's cost is
 * the sum of all vertex and edge weights along the path plus any later adjustments. compareTo
 * orders cursors by cost, then length, then vertex index, then by direction and ancestor cost and
 * index, giving the ordering a sorted queue can use. contains walks the chain to detect repeated
 * vertices, and toString renders the path from origin to end.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Cursor;

public final class CursorImpl implements Cursor, Comparable<CursorImpl> {

    /**
     * Index of mVertex, copied so that comparisons and contains need no vertex call.
     */
    private final int mIndex;
    private final int mLength;
    private final EUEdge mEdge;
    private final EUVertex mVertex;
    private final Boolean mForward;
    private final CursorImpl mParent;

    /**
     * Mutable so that cost causers can raise it after construction through setCost or addCost.
     */
    private double mCost;
    private int mComparator;

    /**
     * Requires a non-null parent and edge. Example: parent cost 2.0, edge weight 0.5 and vertex
     * weight 1.0 give cost 3.5, and the length is the parent's length plus one.
     */
    public CursorImpl(EUVertex node, EUEdge edge, Boolean forward, CursorImpl parent) {
        mEdge = edge;
        mVertex = node;
        mParent = parent;
        mForward = forward;
        mIndex = node.getIndex();
        mLength = mParent.mLength + 1;
        mCost = parent.mCost + edge.getWeight() + node.getWeight();
    }

    /**
     * an origin-cursor doesn't use constructor-cursor-chaining, because there isn't any parent.
     * 
     * @param node
     */
    public CursorImpl(EUVertex node) {
        mLength = 1;
        mEdge = null;
        mVertex = node;
        mParent = null;
        mForward = null;
        mCost = node.getWeight();
        mIndex = node.getIndex();
    }

    @Override
    public final double getCost() {
        return mCost;
    }

    @Override
    public final EUVertex getVertex() {
        return mVertex;
    }

    @Override
    public final Boolean getForward() {
        return mForward;
    }

    @Override
    public final Cursor getParent() {
        return mParent;
    }

    /**
     * Orders by cost and length like compareTo, but settles final ties by mComparator instead of
     * by vertex index and ancestors.
     */
    public final int compareTo2(CursorImpl c) {
        if (mCost <= c.mCost) {
            if (mCost < c.mCost) {
                return -1;
            } else {
                if (mLength <= c.mLength) {
                    if (mLength < c.mLength) {
                        return -1;
                    } else {
                        if (mComparator <= c.mComparator) {
                            if (mComparator < c.mComparator) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } else {
                            return 1;
                        }
                    }
                } else {
                    return 1;
                }
            }
        } else {
            return 1;
        }

    }

    @Override
    public final int compareTo(CursorImpl c) {
        // Example: costs 3.5 and 4.0 give -1 at once; with equal costs, lengths 2 and 3 give -1;
        // with equal cost and length, the lower vertex index comes first.
        if (mCost <= c.mCost) {
            if (mCost < c.mCost) {
                return -1;
            } else {
                if (mLength <= c.mLength) {
                    if (mLength < c.mLength) {
                        return -1;
                    } else {
                        if (mIndex <= c.mIndex) {
                            if (mIndex < c.mIndex) {
                                return -1;
                            } else {

                                // Reached only on equal cost, length and vertex index. Ancestors
                                // are compared pairwise from the parents toward the origins until
                                // either chain ends, and a chain ending counts as equal.
                                CursorImpl current = this.mParent;
                                CursorImpl other = c.mParent;

                                while (current != null && other != null) {
                                    // This checks the directions of the two compared cursors
                                    // themselves, not of current and other, so it gives the same
                                    // result on every pass. The loop runs only when both cursors
                                    // have parents, so neither mForward is null here. A forward
                                    // cursor sorts before a backward one.
                                    if (mForward) {
                                        if (!c.mForward) {
                                            return -1;
                                        }
                                    } else {
                                        if (c.mForward) {
                                            return 1;
                                        }
                                    }

                                    // The cheaper ancestor sorts first; on equal ancestor cost the
                                    // lower ancestor index does.
                                    if (current.mCost <= other.mCost) {
                                        if (current.mCost < other.mCost) {
                                            return -1;
                                        } else {
                                            if (current.mIndex > other.mIndex) {
                                                return 1;
                                            }
                                            if (current.mIndex < other.mIndex) {
                                                return -1;
                                            }
                                        }
                                    } else {
                                        return 1;
                                    }
                                    current = current.mParent;
                                    other = other.mParent;
                                }
                                return 0;
                            }
                        } else {
                            return 1;
                        }
                    }
                } else {
                    return 1;
                }
            }
        } else {
            return 1;
        }

    }

    @Override
    public final int getLength() {
        return mLength;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The arrays are filled from the end, so the origin lands at position 0 and the path
        // prints origin first.
        String[] nodes = new String[mLength];
        Boolean[] directions = new Boolean[mLength];

        Cursor cursor = this;
        String res;

        for (int i = mLength - 1; i >= 0; i--) {
            // literal vertices are shown by value, all others by URI
            if (cursor.getVertex().getType() == 6) {
                res = cursor.getVertex().getValue();
            } else {
                res = cursor.getVertex().getURI();
            }
            nodes[i] = res;
            directions[i] = cursor.getForward();
            cursor = cursor.getParent();
        }
        // The origin has no direction, so no arrow precedes it; a path from A forward to B, then
        // backward to C, prints as A -> B <- C.
        for (int i = 0; i < mLength; i++) {
            if (directions[i] != null) {
                if (directions[i]) {
                    sb.append(" -> ");
                } else {
                    sb.append(" <- ");
                }
            }
            sb.append(nodes[i]);
        }
        return sb.toString();
    }

    @Override
    public final boolean contains(int index) {
        // Walks from this cursor to the origin; ThreadImpl uses it to keep a vertex from appearing
        // twice on one path.
        CursorImpl current = this;
        while (current != null) {
            if (current.mIndex == index)
                return true;
            else {
                current = current.mParent;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object o) {
        return isEqual((CursorImpl) o);
    }

    @Override
    public int getHash() {
        return -1;
    }

    @Override
    public final boolean isEqual(Cursor cursor) {
        // Equal length and end vertex are required. Since the lengths match, a null parent on the
        // other cursor means both are origins and so are equal; otherwise the directions must
        // match and the parents are compared the same way.
        if (mLength == cursor.getLength() && mIndex == cursor.getVertex().getIndex()) {
            if (cursor.getParent() == null) {
                return true;
            }
            if (mForward == cursor.getForward()) {
                return mParent.isEqual(cursor.getParent());
            }
        }
        return false;
    }

    @Override
    public final EUEdge getEdge() {
        return mEdge;
    }

    @Override
    public void setCost(double cost) {
        // Adds to the cost rather than replacing it, exactly as addCost does.
        mCost += cost;
    }

    @Override
    public void addCost(double cost) {
        mCost += cost;
    }

    @Override
    public EUVertex getOrigin() {
        return null;
    }
}
