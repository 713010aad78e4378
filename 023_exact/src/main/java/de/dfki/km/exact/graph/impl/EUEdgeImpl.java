/*
 * Represents a directed edge between two vertices, with a URI, a weight, an index, a display value
 * and an optional label. Equality depends only on the URI, while the hash is the index unless the
 * index is -1. The constructor that takes no URI generates a unique one.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.misc.EUString;

public class EUEdgeImpl implements EUEdge, EUGraphConstant {
	
	private int mIndex;
	private String mURI;
	private String mValue;
	private String mLabel;
	private double mWeight;
	private EUVertex mSource;
	private EUVertex mTarget;
	
	public EUEdgeImpl(final EUVertex source, final EUVertex target) {
		this(EUString.newUniqueString("http://km.dfki.de.exact/graph#", "-bf4dfki"), source, target);
	}
	
	public EUEdgeImpl(final String uri, final EUVertex source, final EUVertex target) {
		mURI = uri;
		// The value starts as the URI and the weight as 1.0; the index keeps Java's default of 0
		// until setIndex is called.
		mValue = mURI;
		mSource = source;
		mTarget = target;
		mWeight = 1.d;
	}
	
	@Override
	public String getLabel() {
		return mLabel;
	}
	
	@Override
	public int hashCode() {
		// An index of -1 makes the hash come from the URI; any other index, including the default
		// 0, is returned as the hash.
		if(mIndex == -1){
			final int prime = 31;
			int result = 1;
			result = prime * result + ((mURI == null) ? 0 : mURI.hashCode());
			return result;
		}
		return mIndex;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EUEdgeImpl other = (EUEdgeImpl) obj;
		// Only the URI is compared, so index, weight, endpoints and label play no part in
		// equality.
		if (mURI == null) {
			if (other.mURI != null)
				return false;
		} else if (!mURI.equals(other.mURI))
			return false;
		return true;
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
		mLabel = label;
	}
	
	@Override
	public final void setWeight(final double weight) {
		mWeight = weight;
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
		if(mSource.equals(vertex)){
			return true;
		}
		return false;
	}	
	
	@Override
	public boolean hasTarget(EUVertex vertex) {
		if(mTarget.equals(vertex)){
			return true;
		}
		return false;
	}
	
	@Override
	public int getIndex() {
		return mIndex;
	}
	
	@Override
	public void setIndex(int index) {
		mIndex = index;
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
		return mURI;
	}
	
	@Override
	public String getValue() {
		return mValue;
	}
	
	@Override
	public void setValue(final String property) {
		mValue = property;
	}
	
	@Override
	public short getType() {
		return 0;
	}
	
	@Override
	public void setType(short type) {}
	
	@Override
	public String toString() {
		// Uses the label first, then the value, then the URI, so an edge without a label prints as
		// its value.
		if (mLabel == null) {
			if (mValue != null) {
				return mValue;
			} else {
				return mURI;
			}
		} else {
			return mLabel;
		}
	}
	
	@Override
	public EUEdge duplicate(final EUVertex source, final EUVertex target) {
		// The URI generated by this constructor is replaced at once, so the copy keeps this edge's
		// URI, index, weight, value and label but has the new endpoints.
		EUEdgeImpl edge = new EUEdgeImpl(source, target);
		edge.mURI = mURI;
		edge.setWeight(mWeight);
		edge.setIndex(mIndex);
		edge.setValue(mValue);
		edge.setLabel(mLabel);
		return edge;
	}
}
