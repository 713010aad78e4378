/*
 * Merges search cursors into one trace around a fixed root vertex: add(Cursor) walks each cursor's
 * parent chain, adds its edges to an index-ordered set and stores the path root-first. The weight
 * counts each distinct vertex and edge once, while the costs add up the starting cursors' costs.
 * compareTo orders traces by weight, then by edge count, then by edge indexes.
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
public final class TraceEdgeImpl implements Trace, Comparable<TraceEdgeImpl>
	{

	private double mCosts, mWeight;
	private EUVertex mRoot;
	private List<Cursor> mCursors;
	/**
	 * The comparator makes the index an edge's identity, so two edge objects with the same index
	 * count as one, and iteration runs in ascending index order.
	 */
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

	public TraceEdgeImpl( EUVertex root )
		{
		mRoot = root;
		mCosts = 0;
		mVertices = new HashSet<>();
		mCursors = new LinkedList<>();
		mEdgesList = new LinkedList<>();
		mEdges = new TreeSet<>( EDGE_COMPARARTOR );
		// The root's weight goes into mWeight here, so even a trace with no edges carries the
		// root's weight.
		addVertex( root );
		}

	private final void addVertex( EUVertex vertex )
		{
		if( !mVertices.contains( vertex ) )
			{
			mWeight += vertex.getWeight();
			mVertices.add( vertex );
			}
		}

	private final void addEdge( EUEdge edge )
		{
		// Skipping known edges stops a shared edge from adding its weight twice when several
		// cursors pass through it.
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
		// Only the starting cursor's cost is added, not the costs of its parents.
		mCosts += cursor.getCost();
		LinkedList<EUEdge> list = new LinkedList<>();
		// Stops at the first cursor in the chain that has no edge; a cursor without an edge gives
		// an empty path, which is still recorded.
		while( currEdge != null && currCursor != null )
			{
			addEdge( currEdge );
			// Prepending reverses the upward walk, so the path runs from the edge nearest the root
			// down to the cursor's own edge.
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
		for( Cursor cursor : trace.getCursors() )
			{
			add( cursor );
			}
		}

	final public int compareTo( TraceEdgeImpl trace )
		{
		// Ties in weight go to the trace with fewer edges, and for traces with no edges to the
		// root index. Example: with equal weights and edge indexes {1,4} against {1,7}, the first
		// difference is 4 against 7, so this trace sorts first.
		if( mWeight < trace.mWeight ) return -1;
		else if( mWeight > trace.mWeight ) return +1;
		else if( mEdges.size() < trace.mEdges.size() ) return -1;
		else if( mEdges.size() > trace.mEdges.size() ) return +1;
		else if( mEdges.size() == 0 ) return new Integer( mRoot.getIndex() ).compareTo( trace.mRoot.getIndex() );
		else
			{
			Iterator<EUEdge> it1 = mEdges.iterator();
			Iterator<EUEdge> it2 = trace.mEdges.iterator();

			// Equal index sequences fall through to 0 even when the roots differ.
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
		return 0;
		}

	public boolean isEqual( TraceEdgeImpl trace )
		{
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
		Set<EUVertex> vertices = new HashSet<EUVertex>();
		// Vertices come only from edge endpoints, so a trace with no edges yields a graph without
		// its root.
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

	public void addCosts( double costs )
		{
		mCosts += costs;
		}

	}
