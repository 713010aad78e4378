/*
 * Holds an ordered list of cursors from one root vertex, plus a running weight equal to the sum of
 * their costs. Cursors are added one at a time or copied from another trace. compareTo orders
 * traces by that weight, and trim builds a new trace without duplicate cursors or cursors that
 * another cursor ends with.
 */
package de.dfki.km.exact.koios.special.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Cursor;
import de.dfki.km.exact.koios.api.graph.Trace;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpecialTraceImpl implements Trace, Comparable<SpecialTraceImpl> {

	
	/**
	 * Sum of getCost over every cursor added; cursors are only appended, so it never drops.
	 */
	private double mWeight = 0;
	private EUVertex mRoot;
	private final ArrayList<Cursor> mCursors;
	
	public SpecialTraceImpl(EUVertex pRoot){
		this.mRoot = pRoot;
		this.mCursors = new ArrayList<Cursor>();
	}
	
	@Override
	public final void add(Cursor pCursor) {
		this.mWeight += pCursor.getCost();
		this.mCursors.add(pCursor);		
	}
	
	@Override
	public final void add(Trace pTrace) {
		// Costs are re-read per cursor, so the weight rises by the sum of pTrace's cursor costs
		// rather than by pTrace.getCost().
		for(Cursor c : pTrace.getCursors()) {
			this.add(c);
		}
		
	}

	@Override
	public final int compareTo(SpecialTraceImpl pTrace) {
		// Equal weights are ordered by identity, so distinct traces of equal weight stay apart.
		if (this.mWeight != pTrace.getCost())
			return (this.mWeight < pTrace.getCost()) ? -1 : 1;
		return Integer.compare(System.identityHashCode(this), System.identityHashCode(pTrace));
	}

	@Override
	public void finish() {
	}

	@Override
	public EUGraph toEUGraph() {
		return null;
	}

	@Override
	public Set<EUEdge> getEdges() {
		return null;
	}

	@Override
	public double getCursorCosts() {
		return 0;
	}

	@Override
	public Set<EUVertex> getOrigins() {
		return null;
	}

	public final boolean isEqual(Trace pTrace) {
		//cursors might appear in another order in the paths list
		final List<Cursor> lPaths = pTrace.getCursors();
		// Checks only that each cursor of pTrace is contained here by Cursor equality; extra
		// cursors here don't matter, and an empty pTrace yields true.
		for(final Cursor path : lPaths) {
			if(!this.mCursors.contains(path)) return false;
		}
		return true;
	}

	@Override
	public void setCursorMode(boolean pCursorMode) {
	}

	@Override
	public final ArrayList<Cursor> getCursors() {
		// The live list is returned, so anything appended through it leaves mWeight unchanged.
		return this.mCursors;
	}

	@Override
	public final double getCost() {
		return this.mWeight;
	}

	@Override
	public String toString() {
		StringBuffer lResult = new StringBuffer();
		for(Cursor c : this.mCursors) {
			lResult.append(c.toString());
			lResult.append("\n");
		} 
		
		return lResult.toString();
	}

	@Override
	public final Trace trim() {
		// Indices to drop; a set, so an index marked by several pairs is removed once.
		final HashSet<Integer> lRedundant = new HashSet<Integer>();		
		for(int i = 0; i < this.mCursors.size(); i++) {
			Cursor c1 = this.mCursors.get(i);
			for(int j = 0; j < this.mCursors.size(); j++) {
				Cursor c2 = this.mCursors.get(j);
				if(i == j) continue;
				// Of equal cursors only the lowest index survives: for equals at 0 and 2, pair
				// (0,2) marks 2 while (2,0) marks nothing.
				if(c1.isEqual(c2)) {
					//leave the first one and eliminate the rest
					if(i < j) {
						lRedundant.add(new Integer(j));
					}
				} else if(c1.endsWith(c2)) {
					//eliminate c2
					lRedundant.add(new Integer(j));
				}
				
			}							
		}		
		// When nothing is redundant, null is returned instead of a copy, so callers keep the
		// original.
		if(lRedundant.size() > 0) {
			// The copy shares the root and rebuilds its weight through add from the kept cursors.
			SpecialTraceImpl t = new SpecialTraceImpl(this.mRoot);
			for(int i = 0; i < this.mCursors.size(); i++) { 
				if(!lRedundant.contains(new Integer(i))) {
					t.add(this.mCursors.get(i));
				} 
			}
			return t;
		} 
		return null;
	}

	@Override
	public EUVertex getRoot() {
		return this.mRoot;
	}
	
}
