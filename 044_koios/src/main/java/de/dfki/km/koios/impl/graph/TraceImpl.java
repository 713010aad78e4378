/*
 * Collects cursors into a trace whose weight is the running sum of their weights. Each trace takes
 * its number from a shared static counter, so traces of equal weight still sort apart. trim builds
 * a fresh trace without the cursors that another cursor of the trace ends with.
 */
package de.dfki.km.koios.impl.graph;

import de.dfki.km.koios.api.graph.Cursor;
import de.dfki.km.koios.api.graph.Trace;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class TraceImpl implements Trace
{

	/**
	 * Next ID to hand out; every constructor, including the one behind getEmptyTrace, takes one
	 * and advances it.
	 */
	private static int				ID 	= 0;

	private int						m_ID;
	private double					m_Weight;
	private final ArrayList<Cursor>	m_Cursors;

	private static final ArrayList<Cursor>	empty = new ArrayList<Cursor>();

	public TraceImpl()
	{

		m_Weight = 0.0;
		m_Cursors = new ArrayList<Cursor> ( );
		
		m_ID = ID;
		ID += 1;
	}
	
	private TraceImpl(ArrayList<Cursor> empty)
	{

		m_Weight = 0.0;
		m_Cursors = (ArrayList<Cursor>)TraceImpl.empty.clone ( );
		
		m_ID = ID;
		ID += 1;
	}

	public final void add(Cursor cursor)
	{

		m_Weight += cursor.getWeight ( );
		m_Cursors.add ( cursor );
	}

	public final void add(TraceImpl trace)
	{

		// Re-adding each cursor also adds its weight, so the sum stays the total of all cursors.
		for ( Cursor cursor : trace.m_Cursors )
			add ( cursor );
	}

	public final int compareTo(Trace other)
	{

		// The lighter trace comes first; equal weights are ordered by ID.
		if ( m_Weight != other.getWeight ( ) )
			return m_Weight < other.getWeight ( ) ? -1 : 1;
		return Integer.compare ( m_ID, other.getID ( ) );
	}

	public final boolean isEqual(Trace other)
	{

		// Only checks that every cursor of other is here, so a trace holding more cursors still
		// counts as equal.
		for ( Cursor cur : other.getCursors ( ) )
			if ( !m_Cursors.contains ( cur ) ) return false;

		return true;
	}

	/**
	 * Returns the list itself; cursors added to it directly leave m_Weight unchanged.
	 */
	public final ArrayList<Cursor> getCursors()
	{

		return m_Cursors;
	}

	public final double getWeight()
	{

		return m_Weight;
	}

	public final static TraceImpl getEmptyTrace()
	{

		return new TraceImpl(empty);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{

		StringBuffer sb = new StringBuffer ( );

		for ( Cursor cur : m_Cursors )
		{

			sb.append ( cur.toString ( ) );
			sb.append ( "\n" );
		}

		return sb.toString ( );
	}
	
	public int getID()
	{

		return m_ID;
	}
	
	/**
	 * Drops every cursor that another cursor of this trace ends with.
	 * Returns null if nothing was dropped.
	 */
	public final Trace trim()
	{
		HashSet<Integer> remove = new HashSet<Integer> ( );
		
		for ( int i=0; i<m_Cursors.size(); i++ )
		{
			Cursor c1 = m_Cursors.get ( i );
		
			for ( int j=0; j<m_Cursors.size(); j++ )
			{
				Cursor c2 = m_Cursors.get ( j );
			
				if ( i != j && c1.endsWith ( c2 ) )
				{
					// Marks c2, not c1: if cursor 0 ends with cursor 2, index 2 is dropped, and
					// the set keeps each index once.
					remove.add ( new Integer(j) );
				}
			}
		}
	
		if ( remove.size() > 0 )
		{
			// The result has a new ID and a weight summed from the kept cursors only.
			TraceImpl _trace = new TraceImpl(); 
			
			for ( int i=0; i<m_Cursors.size(); i++ )
			{
				if ( !remove.contains ( new Integer(i) ) )
				{
					_trace.add ( m_Cursors.get ( i ) );
				}
			}
			
			return _trace;
		}
		else
		{
			return null;
		}
	}
}
