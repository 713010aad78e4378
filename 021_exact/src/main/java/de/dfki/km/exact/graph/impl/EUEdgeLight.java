/*
 * Compact edge holding an index, a weight, a type and its two endpoint vertices; label and value
 * cannot be set, and the URI is built from EDGE_PREFIX plus the index. Identity rests on the index
 * alone: equals and hashCode ignore weight, type and endpoints, so two edges with one index are
 * equal even between different vertices. The bi-adjacency list reader creates these when it loads
 * a stored graph.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUVertex;

public class EUEdgeLight implements EUEdge, EUGraphConstant {

	private double mWeight;
	private int    mIndex;

	/**
	 * Kept as a short; the constructor sets it to META_RESOURCE, which is 0.
	 */
	private short mType;

	private EUVertex mSource;
	private EUVertex mTarget;

	public EUEdgeLight(int index, double weight, EUVertex source, EUVertex target) {
		this.mIndex = index;
		this.mSource = source;
		this.mTarget = target;
		this.mWeight = weight;	
		this.mType = META_RESOURCE;
	}

	@Override
	public String getLabel() {
		return null;
	}

	@Override
	public double getWeight() {
		return mWeight;
	}

	@Override
	public boolean isEdge() {
		return true;
	}

	@Override
	public boolean isVertex() {
		return false;
	}

	@Override
	public EUVertex asVertex() {
		return null;
	}

	@Override
	public EUEdge asEdge() {
		return this;
	}

	@Override
	public final void setLabel(String label) {
		return;
	}

	@Override
	public final void setWeight(double weight) {
		this.mWeight = weight;
	}

	@Override
	public EUVertex getSource() {
		return mSource;
	}

	@Override
	public EUVertex getTarget() {
		return mTarget;
	}

	@Override
	public boolean hasSource(EUVertex vertex) {
		// Delegates to the source vertex's equals, so the result follows that vertex class's
		// notion of equality.
		if(mSource.equals(vertex))
			return true;
		return false;
	}

	@Override
	public void setType(short type) {
		this.mType = type;
	}

	@Override
	public boolean hasTarget(EUVertex vertex) {
		if(mTarget.equals(vertex))
			return true;
		return false;
	}

	@Override
	public int getIndex() {
		return this.mIndex;
	}

	@Override
	public void setIndex(int index) {
		this.mIndex = index;
	}

	@Override
	public boolean isGraph() {
		return false;
	}

	@Override
	public EUGraph asGraph() {
		return null;
	}

	@Override
	public String getURI() {
		// Index 7 yields EDGE_PREFIX followed by 7; the URI changes whenever setIndex does.
		return new StringBuilder(EDGE_PREFIX).append(mIndex).toString();
	}

	@Override
	public String getValue() {
		return getURI();
	}

	@Override
	public void setValue(String property) {
		return;
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append(mSource.toString()).
				append(" -> ").
				append(mTarget.toString()).
				toString();
	}

	/**
	 * Index and weight carry over, but the type does not: the constructor resets the copy to
	 * META_RESOURCE.
	 */
	@Override
	public EUEdge duplicate(EUVertex source, EUVertex target) {
		// The copy is attached to the given source and target vertices.
		return new EUEdgeLight(mIndex, mWeight, source, target);
	}

	@Override
	public int hashCode() {
		// Yields 31 plus the index, e.g. index 4 hashes to 35, which matches equals since both use
		// only the index.
		final int prime = 31;
		int result = 1;
		result = prime * result + mIndex;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact class, so a subclass instance never equals an EUEdgeLight with the
		// same index.
		if (getClass() != obj.getClass())
			return false;
		EUEdgeLight other = (EUEdgeLight) obj;
		if (mIndex != other.mIndex)
			return false;
		return true;
	}

	@Override
	public short getType() {
		return mType;
	}

}
