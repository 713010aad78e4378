/*
 * Collects a search trace rooted at one vertex. Each added cursor is walked up its parent chain,
 * and the edges it meets are merged into an edge set ordered by index. Each cursor's own path is
 * also kept separately. Vertex and edge weights are summed once per distinct element, while cursor
 * costs are summed on every add. The summed weight and the sorted edges decide the order that
 * compareTo gives.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUGraphImpl;
import de.dfki.km.exact.koios.api.graph.Cursor;
import de.dfki.km.exact.koios.api.graph.Trace;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class TraceRootEdgeImpl implements Trace, Comparable<TraceRootEdgeImpl> {

	/**
	 * Sum of the cost of each added cursor plus any addCosts amounts; it grows even when a
	 * cursor's edges are already in the set.
	 */
	private double mCosts;
	/**
	 * Sum of the weights of distinct vertices and edges; the constructor counts the root's weight
	 * first.
	 */
	private double mWeight;

	private EUVertex mRoot;

	private List<Cursor> mCursors;
	/**
	 * Ordered by getIndex through the comparator, so two edges with the same index count as one
	 * for contains and add.
	 */
	private TreeSet<EUEdge> mEdges;
	private Set<EUVertex> mVertices;

	/**
	 * One path per added cursor, in the same order as mCursors.
	 */
	private List<List<EUEdge>> mEdgesList;

	private static Comparator<EUEdge> EDGE_COMPARARTOR = new Comparator<EUEdge>() {
		@Override
		public int compare(EUEdge e1, EUEdge e2) {
			return new Integer(e1.getIndex()).compareTo(e2.getIndex());
		}
	};

	public TraceRootEdgeImpl(EUVertex root) {
		mRoot = root;
		mCosts = 0;
		mVertices = new HashSet<EUVertex>();
		mCursors = new LinkedList<Cursor>();
		mEdgesList = new LinkedList<List<EUEdge>>();
		mEdges = new TreeSet<EUEdge>(EDGE_COMPARARTOR);

		addVertex(root);
	}

	private final void addVertex(EUVertex vertex) {
		if (!mVertices.contains(vertex)) {
			mWeight += vertex.getWeight();
			mVertices.add(vertex);
		}
	}

	/**
	 * The contains check keeps shared path segments from adding their weight twice; the endpoints
	 * go through addVertex, so shared vertices also count once.
	 */
	private final void addEdge(EUEdge edge) {
		if (!mEdges.contains(edge)) {
			mWeight += edge.getWeight();
			mEdges.add(edge);
			addVertex(edge.getSource());
			addVertex(edge.getTarget());
		}
	}

	@Override
	public final void add(Cursor cursor) {

		Cursor currCursor = cursor;
		EUEdge currEdge = cursor.getEdge();
		mCosts += cursor.getCost();

		LinkedList<EUEdge> list = new LinkedList<EUEdge>();

		// The walk stops at the first cursor with no edge. addFirst reverses the climb: C3(e3)
		// with parent C2(e2), whose parent C1 has no edge, yields [e2, e3].
		while (currEdge != null && currCursor != null) {
			addEdge(currEdge);
			list.addFirst(currEdge);
			currCursor = currCursor.getParent();
			currEdge = currCursor.getEdge();
		}

		mCursors.add(cursor);
		mEdgesList.add(list);
	}

	/**
	 * Re-walks the other trace's cursors; its root and any costs added through its addCosts are
	 * not carried over.
	 */
	@Override
	public final void add(Trace trace) {

		for (Cursor cursor : trace.getCursors()) {
			add(cursor);
		}

	}

	/**
	 * Lower weight sorts first, then fewer edges, then the first differing edge index in ascending
	 * order, e.g. equal weights with edges {1,4} and {1,5} give -1.
	 */
	@Override
	public final int compareTo(TraceRootEdgeImpl trace) {

		if (mWeight < trace.mWeight) {
			return -1;
		}

		if (mWeight > trace.mWeight) {
			return 1;
		}

		if (mEdges.size() < trace.mEdges.size()) {
			return -1;
		}

		if (mEdges.size() > trace.mEdges.size()) {
			return 1;
		}

		if (mEdges.size() == 0) {
			return new Integer(mRoot.getIndex()).compareTo(trace.mRoot.getIndex());
		}

		Iterator<EUEdge> it1 = mEdges.iterator();
		Iterator<EUEdge> it2 = trace.mEdges.iterator();

		while (it1.hasNext() && it2.hasNext()) {
			EUEdge e1 = it1.next();
			EUEdge e2 = it2.next();

			if (e1.getIndex() != e2.getIndex()) {
				if (e1.getIndex() < e2.getIndex()) {
					return -1;
				} else {
					return 1;
				}
			}

		}

		// All edge indices match here, so traces with the same edges but different roots still
		// differ.
		return new Integer(mRoot.getIndex()).compareTo(trace.mRoot.getIndex());
	}

	/**
	 * Unlike compareTo, this ignores weight, and ignores the root whenever there are edges; edges
	 * match by index through the set's comparator.
	 */
	public boolean isEqual(TraceRootEdgeImpl trace) {

		if (mEdges.size() != trace.mEdges.size()) {
			return false;
		}

		if (mEdges.size() == 0) {
			if (mRoot.getIndex() == trace.mRoot.getIndex()) {
				return true;
			} else {
				return false;
			}
		}

		for (EUEdge edge : trace.mEdges) {
			if (!mEdges.contains(edge)) {
				return false;
			}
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
		final StringBuilder sb = new StringBuilder();

		sb.append("Root: " + mRoot.getURI() + "\n---\n");

		for (List<EUEdge> edges : mEdgesList) {
			for (EUEdge edge : edges) {
				sb.append(edge.getSource().getURI());
				sb.append(" -> ");
				sb.append(edge.getTarget().getURI());
				sb.append("\n");
			}
			sb.append("---\n");
		}

		return sb.toString();
	}

	/**
	 * Vertices come from edge endpoints only, so a trace with no edges yields a graph without its
	 * root; the graph gets the cost, not the weight.
	 */
	@Override
	public EUGraph toEUGraph() {
		final Set<EUVertex> vertices = new HashSet<EUVertex>();
		for (EUEdge e : mEdges) {
			vertices.add(e.getSource());
			vertices.add(e.getTarget());
		}

		return new EUGraphImpl(-1, mCosts, vertices, mEdges);
	}

	@Override
	public double getCost() {
		return mCosts;
	}

	@Override
	public List<Cursor> getCursors() {
		return mCursors;
	}

	@Override
	public List<List<EUEdge>> separate() {
		return mEdgesList;
	}

	/**
	 * Several cursors with the same origin collapse into one entry.
	 */
	@Override
	public Set<EUVertex> getOrigins() {
		Set<EUVertex> origins = new HashSet<EUVertex>();
		for (Cursor cursor : mCursors) {
			origins.add(cursor.getOrigin());
		}
		return origins;
	}

	@Override
	public void addCosts(double costs) {
		mCosts += costs;
	}

}
