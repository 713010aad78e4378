/*
 * Collects cursors that share one root vertex into a trace: each added cursor's parent chain is
 * walked, its edges are merged into an index-sorted set, and its path is kept root-first in
 * mEdgesList. The weight counts each distinct vertex and edge once, and the costs add up per
 * starting cursor. Traces are ordered by weight, edge count and edge indexes, with the root index
 * as the final tie-breaker, so traces over the same edges but with different roots stay distinct.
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

/**
 * @see Trace
 * @hidden
 */
public final class TraceRootEdgeImpl implements Trace, Comparable<TraceRootEdgeImpl>
	{

	private double mCosts, mWeight;
	private EUVertex mRoot;
	private List<Cursor> mCursors;
	private TreeSet<EUEdge> mEdges;
	private Set<EUVertex> mVertices;
	private List<List<EUEdge>> mEdgesList;

	private static Comparator<EUEdge> EDGE_COMPARARTOR = new Comparator<EUEdge>()
		{
		public int compare( EUEdge e1, EUEdge e2 )
			{
			return( new Integer( e1.getIndex() ).compareTo( e2.getIndex() ) );
			}
		};

	public TraceRootEdgeImpl( EUVertex root )
		{
		mRoot = root;
		mCosts = 0;
		mVertices = new HashSet<>();
		mCursors = new LinkedList<>();
		mEdgesList = new LinkedList<>();
		mEdges = new TreeSet<>( EDGE_COMPARARTOR );
		addVertex( root );
		}

	private final void addVertex( EUVertex vertex )
		{
		// HashSet membership means a vertex reached by several edges adds its weight only once.
		if( !mVertices.contains( vertex ) )
			{
			mWeight += vertex.getWeight();
			mVertices.add( vertex );
			}
		}

	private final void addEdge( EUEdge edge )
		{
		// The index comparator decides membership, so an edge whose index is already present is
		// ignored together with its endpoints.
		if( !mEdges.contains( edge ) )
			{
			mWeight += edge.getWeight();
			mEdges.add( edge );
			addVertex( edge.getSource() );
			addVertex( edge.getTarget() );
			}
		}

	/**
	 * Adds a search result and the following results to the trace object
	 */
	final public void add( Cursor cursor )
		{
		Cursor currCursor = cursor;
		EUEdge currEdge = cursor.getEdge();
		mCosts += cursor.getCost();
		LinkedList<EUEdge> list = new LinkedList<>();
		// Climbs the parent links, adding each edge, until it reaches a cursor whose edge is null.
		// Example: leaf with e7, then parent with e3, then a root cursor with no edge gives the
		// path [e3, e7].
		while( currEdge != null && currCursor != null )
			{
			addEdge( currEdge );
			list.addFirst( currEdge );
			currCursor = currCursor.getParent();
			currEdge = currCursor.getEdge();
			}
		mCursors.add( cursor );
		mEdgesList.add( list );
		}

	/**
	 * Adds a trace to the trace
	 */
	final public void add( Trace trace )
		{
		// Re-walks each cursor of the other trace, so that trace's summed cursor costs come along,
		// but costs added there only through addCosts do not.
		for( Cursor cursor : trace.getCursors() )
			{
			add( cursor );
			}
		}

	final public int compareTo( TraceRootEdgeImpl trace )
		{
		// A lower weight sorts first, then fewer edges, then, when there are no edges, the lower
		// root index.
		if( mWeight < trace.mWeight ) return -1;
		else if( mWeight > trace.mWeight ) return +1;
		else if( mEdges.size() < trace.mEdges.size() ) return -1;
		else if( mEdges.size() > trace.mEdges.size() ) return +1;
		else if( mEdges.size() == 0 ) return new Integer( mRoot.getIndex() ).compareTo( trace.mRoot.getIndex() );
		else
			{
			Iterator<EUEdge> it1 = mEdges.iterator();
			Iterator<EUEdge> it2 = trace.mEdges.iterator();

			// The sizes are equal here, so the first differing edge index decides; identical index
			// sequences fall through to a comparison of root indexes.
			while( it1.hasNext() && it2.hasNext() )
				{
				EUEdge e1 = it1.next();
				EUEdge e2 = it2.next();
				if( e1.getIndex() != e2.getIndex() )
					{
					if( e1.getIndex() < e2.getIndex() ) return -1;
					else return +1;
					}
				}
			}
		// else ( mEdges.size() == trace.mEdges.size() )
		return new Integer( mRoot.getIndex() ).compareTo( trace.mRoot.getIndex() );
		}

	public boolean isEqual( TraceRootEdgeImpl trace )
		{
		// Compares the edge sets by index only; unlike compareTo, the roots count only when both
		// sets are empty.
		if( mEdges.size() != trace.mEdges.size() ) return false;
		else if( mEdges.size() == 0 )
			{
			if( mRoot.getIndex() == trace.mRoot.getIndex() ) return true;
			else return false;
			}
		else
			{
			for( EUEdge edge : trace.mEdges )
				{
				if( !mEdges.contains( edge ) ) return false;
				}
			}
		return true;
		}

	/**
	 * @see de.dfki.km.exact.koios.api.graph.Trace#getEdges()
	 */
	public Set<EUEdge> getEdges()
		{
		return mEdges;
		}

	/**
	 * @see de.dfki.km.exact.koios.api.graph.Trace#getRoot()
	 */
	public EUVertex getRoot()
		{
		return mRoot;
		}

	/**
	 * @see de.dfki.km.exact.koios.api.graph.Trace#toString()
	 */
	public String toString()
		{
		StringBuilder sb = new StringBuilder();
		sb.append( "Root: " + mRoot.getURI() + "\n---\n" );
		for( List<EUEdge> edges : mEdgesList )
			{
			for( EUEdge edge : edges )
				{
				sb.append( edge.getSource().getURI() );
				sb.append( " -> " );
				sb.append( edge.getTarget().getURI() );
				sb.append( "\n" );
				}
			sb.append( "---\n" );
			}
		sb.append( "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx\n" );
		return sb.toString();
		}

	/**
	 * @see de.dfki.km.exact.koios.api.graph.Trace#toEUGraph()
	 */
	public EUGraph toEUGraph()
		{
		// The root is not added, so a trace with no edges converts to a graph with no vertices.
		Set<EUVertex> vertices = new HashSet<EUVertex>();
		for( EUEdge e : mEdges )
			{
			vertices.add( e.getSource() );
			vertices.add( e.getTarget() );
			}
		return new EUGraphImpl( -1, mCosts, vertices, mEdges );
		}

	public double getCost()
		{
		return mCosts;
		}

	public List<Cursor> getCursors()
		{
		return mCursors;
		}

	public List<List<EUEdge>> separate()
		{
		return mEdgesList;
		}

	/**
	 * Only the costs change; the weight, and so the ordering, stays as it was.
	 */
	public void addCosts( double costs )
		{
		mCosts += costs;
		}

	}
