/*
 * Runs one best-first expansion from a set of start vertices over the special graph. Start
 * vertices become cursors in a sorted queue. Each process call removes the first cursor, queues
 * one-edge extensions in both edge directions priced by the session, and records the cursor under
 * its end vertex. getRoots lists the reached vertices and getAllPaths the cursors ending at one,
 * which the search combines across threads.
 */
package de.dfki.km.exact.koios.special.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class ThreadImpl implements Thread {

    /**
     * Direction flags for explore: backwards follows incoming edges to their source, forward
     * follows outgoing edges to their target.
     */
    private static final Boolean forward = new Boolean(true);
    private static final Boolean backwards = new Boolean(false);
	private double m_MaxPathCost;
	/**
	 * Weight of the cursor last taken from the queue; new extensions build on it, so their cost
	 * includes the whole path so far.
	 */
	private double m_CurrentCost;
	/**
	 * Turns false once the queue is empty or its first cursor is at or above the cost limit, and
	 * is never set true again.
	 */
	private boolean m_Processable;
	private final SpecialGraph m_KoiosGraph;
	/**
	 * Pending cursors in their compareTo order; as a TreeSet it keeps only one of any cursors that
	 * compare equal.
	 */
	private final TreeSet<Cursor> m_Queue;
	/**
	 * Every cursor taken from the queue, grouped by its end vertex; a vertex is present once at
	 * least one path to it has been expanded.
	 */
	private final HashMap<Vertex, ArrayList<Cursor>> m_Track;
	private final SpecialSession mSession;

	public ThreadImpl(List<Vertex> list, SpecialGraph graph, SpecialSession session) {
		super();
		m_KoiosGraph = graph;
		mSession = session;
		m_Processable = true;
		m_CurrentCost = 0.0D;
		m_MaxPathCost = Double.MAX_VALUE;
		m_Queue = new TreeSet<Cursor>();
		m_Track = new HashMap<Vertex, ArrayList<Cursor>>();
		init(list);
	}

	private final void init(List<Vertex> list) {
		for (Iterator<Vertex> list_it = list.iterator(); list_it.hasNext();) {
			Vertex node = (Vertex) list_it.next();
			// Start cursors cost only the vertex cost, with any node bonus applied.
			Double weight = mSession.getCursorCost(node);
			CursorImpl c = new CursorImpl(node, weight);
			m_Queue.add(c);
		}
	}

	public final Cursor process() {
		if (m_Queue.size() > 0) {
		    Cursor cursor = (Cursor) m_Queue.first();
			m_CurrentCost = cursor.getWeight();
			// The limit check is strict: a cursor whose weight equals m_MaxPathCost stops the
			// thread and stays queued.
			if (m_CurrentCost < m_MaxPathCost) {
			    Vertex vertex = cursor.getVertex();
				m_Queue.remove(cursor);
				// Left neighbours are incoming edges, expanded backwards to their source; right
				// neighbours are outgoing edges, expanded forwards to their target.
				explore(backwards, cursor, m_KoiosGraph.getLeftNeighbors(vertex));
				explore(forward, cursor, m_KoiosGraph.getRightNeighbors(vertex));
				// A vertex may collect several cursors, one per path expanded to it, and each
				// counts as a separate path in trace combinations.
				ArrayList<Cursor> track = m_Track.get(vertex);
				if (track == null) {
				    track = new ArrayList<Cursor>();
					m_Track.put(vertex, track);
				}
				track.add(cursor);
				return cursor;
			}
			m_Processable = false;
		}
		else
			m_Processable = false;
		return null;
	}

	public boolean isProcessable() {
		return m_Processable;
	}

	/**
	 * The parameter shadows the static field of the same name. Vertices already on the cursor's
	 * path are skipped, which keeps paths free of cycles. When the cursor is marked as a pattern
	 * part on the side being extended, an edge is queued only if the graph accepts it together
	 * with the cursor's edge as a pattern, with the earlier edge first in either direction.
	 */
	private final void explore(Boolean forward, Cursor cursor, List<Edge> edges) {
                if (forward) {
                    boolean leftPatternPart = cursor.isLeftPatternPart();
                    for (Iterator<Edge> edges_it = edges.iterator(); edges_it.hasNext(); ) {
                        Edge edge = edges_it.next();
                        Vertex vertex = edge.getTargetVertex();
                        if (!cursor.contains(vertex)) {
                            if (leftPatternPart) {
                                if (m_KoiosGraph.isPattern(cursor.getEdge(), edge))
                                    m_Queue.add(new CursorImpl(vertex, edge, mSession.getCursorCost(cursor.getLength() + 1, m_CurrentCost, vertex, edge), forward, cursor));
                            } else
                                m_Queue.add(new CursorImpl(vertex, edge, mSession.getCursorCost(cursor.getLength() + 1, m_CurrentCost, vertex, edge), forward, cursor));
                        }
                    }
                }
                else {
                    boolean rightPatternPart = cursor.isRightPatternPart();
                    for (Iterator<Edge> edges_it = edges.iterator(); edges_it.hasNext(); ) {
                        Edge edge = edges_it.next();
                        Vertex vertex = edge.getSourceVertex();
                        if (!cursor.contains(vertex)) {
                            if(rightPatternPart) {
                                if(m_KoiosGraph.isPattern(edge, cursor.getEdge()))
                                    m_Queue.add(new CursorImpl(vertex, edge, mSession.getCursorCost(cursor.getLength() + 1, m_CurrentCost, vertex, edge), forward, cursor));
                            }
                            else
                                m_Queue.add(new CursorImpl(vertex, edge, mSession.getCursorCost(cursor.getLength() + 1, m_CurrentCost, vertex, edge), forward, cursor));
                        }
                    }

                }
	}

	public final boolean isExplored(Vertex n) {
		return m_Track.containsKey(n);
	}

	public final void setMaxPathCost(double maxPathCost) {
		m_MaxPathCost = maxPathCost;
	}

	/**
	 * Returns null, not an empty list, for a vertex this thread has not expanded, so callers check
	 * isExplored first.
	 */
	public final ArrayList<Cursor> getAllPaths(Vertex n) {
		return m_Track.get(n);
	}

	public final double getCurrentCost() {
		return m_CurrentCost;
	}

	/**
	 * A live view of m_Track's keys that changes as process runs.
	 */
	public final Set<Vertex> getRoots() {
		return m_Track.keySet();
	}

}
