/*
 * Collects the edge paths of every cursor that ended at one reached vertex and gives them a joint
 * cost. add walks each cursor's parent chain to record its path, then recomputes the cost from all
 * cursors. compareTo and isEqual let a sorted set merge traces that have the same edges.
 */
package de.dfki.km.exact.koios.rec;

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

public class RecTraceEdgeImpl
implements Trace, Comparable<RecTraceEdgeImpl>
{

	private double mCosts;
	private EUVertex mRoot;
	private Set<EUEdge> mEdges;
	private List<Cursor> mCursors;
	private Set<EUVertex> mOrigins;
	/**
	 * One edge path per added cursor, each from start to end, kept in add order.
	 */
	private List<List<EUEdge>> mEdgesList;

	public RecTraceEdgeImpl(final EUVertex root)
	{
		mRoot = root;
		mCosts = 0d;
		mEdges = new HashSet<EUEdge>();
		mOrigins = new HashSet<EUVertex>();
		mCursors = new LinkedList<Cursor>();
		mEdgesList = new LinkedList<List<EUEdge>>();
	}

	@Override
	public final void add(final Cursor cursor)
	{
		LinkedList<EUEdge> list = new LinkedList<EUEdge>();
		// Stops at the first cursor with no edge, which is a thread's start cursor; addFirst
		// yields start-to-end order.
		for(Cursor current = cursor; current != null && current.getEdge() != null; current = current.getParent())
		{
			mEdges.add(current.getEdge());
			list.addFirst(current.getEdge());
		}
		mCursors.add(cursor);

		// sum of all cursor costs, damped by the number of cursors
		mCosts = 0d;
		for(final Cursor temp : mCursors) mCosts += temp.getCost();
		// Example: cursors of cost 2 and 3 give 5 / e^2, about 0.68, while a single cursor of cost
		// 2 gives 2 / e, about 0.74, so more paths meeting here lower the cost.
		mCosts /= Math.exp(mCursors.size());

		mEdgesList.add(list);
		mOrigins.add(cursor.getOrigin());
	}

	@Override
	public final void add(Trace trace)
	{
		for(Cursor cursor : trace.getCursors()) add(cursor);
	}

	/**
	 * Returns 0 for traces with the same edge set, so a TreeSet holds only one of them; otherwise
	 * the order follows cost, and ties are broken by edge set hash and identity.
	 */
	@Override
	public final int compareTo(RecTraceEdgeImpl trace)
	{
		if(isEqual(trace) == true) return 0;
		if(mCosts < trace.mCosts) return -1;
		if(mCosts > trace.mCosts) return 1;
		int byEdges = Integer.compare(mEdges.hashCode(), trace.mEdges.hashCode());
		if(byEdges != 0) return byEdges;
		return Integer.compare(System.identityHashCode(this), System.identityHashCode(trace));
	}

	public boolean isEqual(final RecTraceEdgeImpl trace)
	{
		// Edge sets of equal size count as equal when every edge of the other trace is present;
		// traces without edges are equal only if their roots share an index.
		if(mEdges.size() != trace.mEdges.size()) return false;
		if(mEdges.size() == 0)
		{
			if(mRoot.getIndex() == trace.mRoot.getIndex()) return true;
			return false;
		}
		for(final EUEdge edge : trace.mEdges)
			if(mEdges.contains(edge) == false) return false;
		return true;
	}

	@Override
	public Set<EUEdge> getEdges()
	{
		return mEdges;
	}

	@Override
	public EUVertex getRoot()
	{
		return mRoot;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// Prints the root, then each path as source -> target lines, with paths separated by ---.
		sb.append("Root: " + mRoot.getURI() + "\n---\n");
		for(List<EUEdge> edges : mEdgesList)
		{
			for(EUEdge edge : edges)
			{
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
	public EUGraph toEUGraph()
	{
		// Vertices are taken from edge endpoints only, so a trace without edges yields an empty
		// graph that lacks even its root.
		Set<EUVertex> vertices = new HashSet<EUVertex>();
		for(EUEdge e : mEdges)
		{
			vertices.add(e.getSource());
			vertices.add(e.getTarget());
		}
		return new EUGraphImpl(-1, mCosts, vertices, mEdges);
	}

	@Override
	public void addCosts(double costs)
	{
		// The added amount lasts only until the next add, which recomputes the cost from the
		// cursors.
		mCosts += costs;
	}

	@Override
	public double getCost()
	{
		return mCosts;
	}

	@Override
	public Set<EUVertex> getOrigins()
	{
		return mOrigins;
	}

	@Override
	public List<Cursor> getCursors()
	{
		return mCursors;

	}

	@Override
	public List<List<EUEdge>> separate()
	{
		return mEdgesList;
	}

}
