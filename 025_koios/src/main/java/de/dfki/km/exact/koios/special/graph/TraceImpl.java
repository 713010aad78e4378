/*
 * Holds one candidate answer of the search as an ordered list of cursors whose weights are summed
 * into the trace weight. Traces are ordered by weight and then by creation ID, so a TreeSet keeps
 * each one. trim builds a reduced copy without cursors that repeat an earlier one or that another
 * cursor endsWith.
 */
package de.dfki.km.exact.koios.special.graph;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class TraceImpl implements Trace {

	/**
	 * Shared counter that gives each new trace, from either constructor, the next ID in creation
	 * order.
	 */
	public static int ID = 0;
	private int m_ID;
	/**
	 * Running sum of the added cursor weights; it only grows with appends and is never recomputed.
	 */
	private double m_Weight = 0.0d;
	private final ArrayList<Cursor> m_Cursors;

	private final static ArrayList<Cursor> empty = new ArrayList<Cursor>();

	public TraceImpl() {
		super();
		m_Cursors = new ArrayList<Cursor>();
		m_ID = ID;
		ID++;
	}

	/**
	 * Starts from a copy of the shared empty list, so additions never reach that static list.
	 */
	private TraceImpl(ArrayList<Cursor> list) {
		super();
		m_Cursors = (ArrayList<Cursor>) empty.clone();
		m_ID = ID;
		ID++;
	}

	public final void add(Cursor cursor) {
		m_Weight += cursor.getWeight();
		m_Cursors.add(cursor);
	}

	public final void add(TraceImpl trace) {
		for (Iterator<Cursor> iterator = trace.m_Cursors.iterator(); iterator.hasNext();) {
			Cursor cursor = iterator.next();
			add(cursor);
		}
	}

	/**
	 * Equal weights are ordered by ID, so a TreeSet keeps every trace, including ones of equal weight.
	 */
	public final int compareTo(Trace trace) {
		if (m_Weight < trace.getWeight())
			return -1;
		else if (m_Weight > trace.getWeight())
			return 1;
		else
			return Integer.compare(m_ID, trace.getID());
	}

	/**
	 * Subset test: true when every cursor of the other trace occurs here by equals, regardless of
	 * order or count. It is therefore not symmetric, and an empty other trace always matches.
	 */
	public final boolean isEqual(Trace trace) {
		List<Cursor> list = trace.getCursors();
		for (Iterator<Cursor> iterator = list.iterator(); iterator.hasNext();) {
			Cursor c = iterator.next();
			if (!m_Cursors.contains(c))
			    return false;
		}
		return true;
	}

	public final ArrayList<Cursor> getCursors() {
		return m_Cursors;
	}

	public final double getWeight() {
		return m_Weight;
	}

	public static final TraceImpl getEmptyTrace() {
		return new TraceImpl(empty);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (Iterator<Cursor> iterator = m_Cursors.iterator(); iterator.hasNext();) {
			Cursor cursor = iterator.next();
			sb.append(cursor.toString());
			sb.append("\n");
		}
		return sb.toString();
	}

	public int getID() {
		return m_ID;
	}

	/**
	 * For each ordered pair, a later cursor equal to an earlier one is dropped, keeping the first
	 * occurrence, and any cursor that another one endsWith is dropped. For example, cursors A, B,
	 * A, where neither ends with the other, give A, B. Returns null when nothing is dropped,
	 * otherwise a new trace with a new ID and a weight summed over the kept cursors.
	 */
	public final Trace trim() {
		HashSet<Integer> toRemove = new HashSet<Integer>();
		for (int i = 0; i < m_Cursors.size(); i++) {
			Cursor c1 = m_Cursors.get(i);
			for (int j = 0; j < m_Cursors.size(); j++) {
				Cursor c2 = m_Cursors.get(j);
				if (i != j) {
					if (c1.isEqual(c2)) {
						if (i < j)
							toRemove.add(new Integer(j));
					}
					else if (c1.endsWith(c2))
						toRemove.add(new Integer(j));
				}
			}
		}

		if (toRemove.size() > 0) {
		    TraceImpl trace = new TraceImpl();
			for (int i = 0; i < m_Cursors.size(); i++)
				if (!toRemove.contains(new Integer(i)))
					trace.add(m_Cursors.get(i));
			return trace;
		}
		return null;
	}

}
