/*
 * Accumulates search cursors into one trace: each added cursor's parent chain is walked to collect
 * edges and vertices, while two separate costs are kept. The cursor cost is the sum of the cursor
 * costs plus any added costs; getCost reports it, and it orders traces first. The trace cost is
 * the root weight plus the edge weights and distinct vertex weights; it breaks ties and becomes
 * the weight of the exported graph. Edge sets decide equality in isEqual and compareTo, and
 * toEUGraph rebuilds a graph from those edges.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUGraphImpl;
import de.dfki.km.exact.koios.api.graph.Cursor;
import de.dfki.km.exact.koios.api.graph.Trace;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class TraceCursorImpl2 implements Trace, Comparable<TraceCursorImpl2> {
	private EUVertex mRoot;
	/**
	 * Starts at the root's weight; add raises it by every edge weight met and by each vertex
	 * weight the first time that vertex is seen.
	 */
	private double mTraceCost;
	private Set<EUEdge> mEdges;
	private double mCursorCosts;
	private List<Cursor> mCursors;
	/**
	 * Origins of all added cursors, with duplicates collapsed by the set.
	 */
	private Set<EUVertex> mOrigins;
	/**
	 * Vertices already charged to mTraceCost, so a vertex shared by several edges or cursors is
	 * counted once.
	 */
	private Set<EUVertex> mVertices;

	public TraceCursorImpl2(EUVertex root) {
		mRoot = root;
		mCursorCosts = 0;
		mTraceCost = root.getWeight();
		mEdges = new HashSet<EUEdge>();
		mOrigins = new HashSet<EUVertex>();
		mCursors = new LinkedList<Cursor>();
		mVertices = new HashSet<EUVertex>();
	}

	@Override
	public final void add(Cursor cursor) {
		// The cursor's own cost is added once, however long its parent chain is.
		mCursorCosts += cursor.getCost();
		Cursor temp = cursor;
		EUEdge edge;
		EUVertex vertex;
		// Follows parent links to the start of the chain; a cursor without an edge adds nothing,
		// but the walk goes on. Example: root weight 1 and a chain of two edges of weight 1 over
		// three unseen vertices of weight 1 raise the trace cost from 1 to 6.
		while (temp != null) {
			edge = temp.getEdge();
			if (edge != null) {
				mEdges.add(edge);
				mTraceCost += edge.getWeight();
				vertex = edge.getSource();
				if (!mVertices.contains(vertex)) {
					mVertices.add(vertex);
					mTraceCost += vertex.getWeight();
				}
				vertex = edge.getTarget();
				if (!mVertices.contains(vertex)) {
					mVertices.add(vertex);
					mTraceCost += vertex.getWeight();
				}
			}
			temp = temp.getParent();
		}
		// Only the given cursor is stored, not its ancestors, so add(Trace) replays whole chains
		// from these leaf cursors.
		mCursors.add(cursor);
		mOrigins.add(cursor.getOrigin());
	}

	@Override
	public final void add(Trace trace) {
		// Replaying each cursor adds its costs again, while vertices already in mVertices are not
		// charged a second time.
		for (Cursor cursor : trace.getCursors()) {
			add(cursor);
		}
	}

	@Override
	public List<List<EUEdge>> separate() {
		return null;
	}

	/**
	 * Traces match when they hold the same edges, checked by equal size and then containment. With
	 * no edges at all, only root indices are compared, so two edgeless traces on the same root
	 * match.
	 */
	public boolean isEqual(TraceCursorImpl2 trace) {
		if (mEdges.size() != trace.mEdges.size())
			return false;
		if (mEdges.size() == 0) { // no edges: compare roots only
			if (mRoot.getIndex() == trace.mRoot.getIndex())
				return true;
			else
				return false;
		}
		for (EUEdge edge : trace.mEdges) {
			if (!mEdges.contains(edge))
				return false;
		}
		return true;
	}

	@Override
	public Set<EUEdge> getEdges() {
		return mEdges;
	}

	@Override
	public EUVertex getRoot() {
		return mRoot;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Root: " + mRoot.getIndex() + "\n");
		for (EUEdge edge : mEdges) {
			sb.append(edge.getSource().getURI());
			sb.append(" ");
			sb.append(edge.getValue());
			sb.append(" ");
			sb.append(edge.getTarget().getURI());
			sb.append("\n");
		}
		return sb.toString();
	}

	@Override
	public EUGraph toEUGraph() {
		// The vertex set is rebuilt from edge endpoints only, so a trace without edges yields a
		// graph with no vertices even though it has a root.
		Set<EUVertex> vertices = new HashSet<EUVertex>();
		for (EUEdge e : mEdges) {
			vertices.add(e.getSource());
			vertices.add(e.getTarget());
		}
		return new EUGraphImpl(-1, mTraceCost, vertices, mEdges);
	}

	@Override
	public double getCost() {
		return mCursorCosts;
	}

	/**
	 * Changes only the cursor cost, so it shifts ordering in compareTo but not the weight of the
	 * graph from toEUGraph.
	 */
	@Override
	public void addCosts(double costs) {
		mCursorCosts += costs;
	}

	@Override
	public Set<EUVertex> getOrigins() {
		return mOrigins;
	}

	@Override
	public List<Cursor> getCursors() {
		return mCursors;
	}

	@Override
	public final int compareTo(TraceCursorImpl2 trace) {
		// Returns 0 only for equal edge sets at equal cursor cost; otherwise ties on cost are
		// broken by trace cost, then by edge set hash and identity, never by returning 0, so
		// distinct traces are not merged in a sorted set.
		if (mCursorCosts < trace.mCursorCosts)
			return -1;
		else if (mCursorCosts == trace.mCursorCosts) {
			if (isEqual(trace))
				return 0;
			else {
				if (mTraceCost < trace.mTraceCost)
					return -1;
				else if (mTraceCost > trace.mTraceCost)
					return 1;
				else if (mEdges.hashCode() != trace.mEdges.hashCode())
					return mEdges.hashCode() < trace.mEdges.hashCode() ? -1 : 1;
				else
					return Integer.compare(System.identityHashCode(this), System.identityHashCode(trace));
			}
		} else
			return 1;
	}

}
