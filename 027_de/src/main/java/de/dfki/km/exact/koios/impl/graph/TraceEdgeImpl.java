/*
 * Gathers cursor chains that share one root vertex into a single weighted trace. Each added cursor
 * is walked back through its parents. Its edges go into one shared edge set and into an ordered
 * list for that path, its cost is added to the total, and its origin is recorded. Traces order by
 * total cost, and traces with the same edge set count as equal.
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

public class TraceEdgeImpl implements Trace, Comparable<TraceEdgeImpl> {

	private EUVertex mRoot;

	private double mCosts;

	private Set<EUEdge> mEdges;

	private Set<EUVertex> mOrigins;

	private List<Cursor> mCursors;

	private List<List<EUEdge>> mEdgesList;
	
	public TraceEdgeImpl (EUVertex root) {
		mRoot = root;
		mCosts = 0.0;
		mEdges = new HashSet<EUEdge>();
		mOrigins = new HashSet<EUVertex>();
		mCursors = new LinkedList<Cursor>();
		mEdgesList = new LinkedList<List<EUEdge>>();
	}
	
	/**
	 * Only the given cursor's own cost is added, not its parents' costs. The walk stops at the
	 * first cursor with no edge, and addFirst puts the edges in start-to-end order. Example:
	 * c3→c2→c1, where c1 has no edge, gives the list [e2, e3].
	 */
	public final void add (Cursor cursor) {
		Cursor current = cursor;
		LinkedList<EUEdge> list = new LinkedList<EUEdge>();
		mCosts += cursor.getCost();	
		while (current != null && current.getEdge() != null) {
			mEdges.add(current.getEdge());
			list.addFirst(current.getEdge());
			current = current.getParent();
		}
		mCursors.add(cursor);
		mEdgesList.add(list);
		mOrigins.add(cursor.getOrigin());
	}
	
	/**
	 * Replays every cursor of the other trace, so its costs, edges, paths and origins accumulate
	 * here.
	 */
	public final void add (Trace trace) {
		for (Cursor cursor : trace.getCursors()) {
			add(cursor);
		}		
	}
	
	@Override
	public final int compareTo (TraceEdgeImpl trace) {
		// Traces with the same edge set compare as 0 whatever their costs. Otherwise the cheaper
		// trace sorts first.
		if (isEqual(trace)) {
			return 0;
		}
		if (mCosts < trace.mCosts) {
			return -1;
		} else if (mCosts > trace.mCosts) {
			return 1;
		}
		// Ties on cost fall back to the edge-set hash and then to the identity hash. Distinct
		// traces with equal cost are therefore only merged in a sorted set when both hashes
		// collide.
		int byEdges = Integer.compare(mEdges.hashCode(), trace.mEdges.hashCode());
		if (byEdges != 0) {
			return byEdges;
		}
		return Integer.compare(System.identityHashCode(this), System.identityHashCode(trace));
	}
	
	/**
	 * Costs, path lists and origins are ignored. Equal sizes plus containment means the two edge
	 * sets are identical.
	 */
	public boolean isEqual (TraceEdgeImpl trace) {
		if (mEdges.size() != trace.mEdges.size()) {
			return false;
		}
		// Two traces without edges are the same only if their roots have the same index.
		if (mEdges.size() == 0) {
			if (mRoot.getIndex() == trace.mRoot.getIndex()) {
				return true;
			}
			return false;
		}
		for (EUEdge edge : trace.mEdges) {
			if (!mEdges.contains(edge)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns the live set, so changes made by callers alter this trace.
	 */
	public Set<EUEdge> getEdges () {
		return mEdges;
	}
	
	public EUVertex getRoot () {
		return mRoot;
	}
	
	@Override 
	public String toString () {
		StringBuilder sb = new StringBuilder();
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
	
	@Override
	public EUGraph toEUGraph () {
		Set<EUVertex> vertices = new HashSet<EUVertex>(); 
		for (EUEdge e : mEdges){
			vertices.add(e.getSource());
			vertices.add(e.getTarget());
		}
		return new EUGraphImpl(-1, mCosts, vertices, mEdges);
	}

	@Override
	public double getCost () {
		return mCosts;
	}

	@Override
	public void addCosts(double costs) {
		mCosts += costs;
	}

	@Override
	public Set<EUVertex> getOrigins() {
		return mOrigins;
	}

	@Override
	public List<Cursor> getCursors () {
		return mCursors;
	}
	
	@Override
	public List<List<EUEdge>> separate() {
		return mEdgesList;
	}
	
}
