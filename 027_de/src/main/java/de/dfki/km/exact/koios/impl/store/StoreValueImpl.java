/*
 * Represents one RDF node or query variable as a graph vertex that carries an index, type, value,
 * URI, label, weight and optional datatype. The type decides how toSparql writes the value and
 * whether the URI is the value itself or a generated one. Identity rests on the index alone:
 * equals, hashCode and compareTo all compare mIndex.
 */
package de.dfki.km.exact.koios.impl.store;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.store.StoreValue;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.misc.EUString;

public class StoreValueImpl implements StoreValue {

	private int mType;

	private int mIndex;

	private String mURI;

	private String mValue;

	private String mLabel;

	private double mWeight;

	private String mDatatype;

	/**
	 * Copies the vertex fields but leaves mLabel and mDatatype null.
	 */
	public StoreValueImpl(EUVertex vertex) {
		mURI = vertex.getURI();
		mType = vertex.getType();
		mValue = vertex.getValue();
		mIndex = vertex.getIndex();
		mWeight = vertex.getWeight();
	}

	/*****************************************
	 * Non-resource values get a generated unique URI.
	 ****************************************/
	public StoreValueImpl(
			int index,
			String value,
			double weight,
			int type
	) {
		// mType must be set before isResource is called below, since that check reads it.
		mType = type;
		mIndex = index;
		mValue = value;
		mLabel = value;
		mWeight = weight;
		if (isResource()) {
			mURI = value;
		} else {
			mURI = EUString.newUniqueString(
					"http://ontology.example/km/ontology/fweb#",
					"-N"
			);
		}
	}

	@Override
	public EUEdge asEdge() {
		return null;
	}

	public EUGraph asGraph() {
		return null;
	}

	@Override
	public EUVertex asVertex() {
		return this;
	}

	@Override
	public int getIndex() {
		return mIndex;
	}

	@Override
	public String getLabel() {
		return mLabel;
	}

	@Override
	public String getURI() {
		return mURI;
	}

	@Override
	public double getWeight() {
		return mWeight;
	}

	@Override
	public boolean isEdge() {
		return false;
	}

	public boolean isGraph() {
		return false;
	}

	@Override
	public boolean isVertex() {
		return true;
	}

	@Override
	public void setIndex(int index) {
		mIndex = index;
	}

	@Override
	public void setLabel(String label) {
		mLabel = label;
	}

	@Override
	public void setWeight(double weight) {
		mWeight = weight;
	}

	/*****************************************
	 * Orders by descending index.
	 ****************************************/
	public int compareTo(StoreValue o) {
		// With indices 5 and 3, the value with 5 returns -1 and sorts first.
		if(this.mIndex > o.getIndex()) {
			return -1;
		}
		if(this.mIndex < o.getIndex()) {
			return 1;
		}
		return 0;
	}

	public String toSparql() {

		// Resources are written from mValue, not mURI; e.g. a VARIABLE with value x gives ?x, and
		// a LITERAL with value 5 and no datatype gives "5".
		if(isResource()) {
			return "<" + mValue + ">";
		}
		if(isVariable()) {
			return "?" + mValue;
		}
		if(isLiteral()) {
			// A literal with a datatype is returned unquoted, exactly as mValue.
			if(mDatatype != null) {
				return mValue;
			} else {
				return "\"" + mValue + "\"";
			}
		}
		return mValue;
	}

	public String toString() {
		return toSparql();
	}

	public String asString() {
		return mValue;
	}

	public boolean isVariable() {

		if(mType == KOIOS.VARIABLE) {
			return true;
		}
		return false;
	}

	public boolean isResource() {

		if(mType == KOIOS.RESOURCE) {
			return true;
		}
		// INSTANCE, PROPERTY, CLAZZ and META values count as resources too, so they keep their
		// value as URI and are written in angle brackets.
		if(mType == KOIOS.INSTANCE || mType == KOIOS.PROPERTY || mType == KOIOS.CLAZZ || mType == KOIOS.META) {
			return true;
		}
		return false;
	}

	public boolean isLiteral() {

		if(mType == KOIOS.LITERAL) {
			return true;
		}
		return false;
	}

	public void reset(int index, String resource, double weight, int meta) {
		// Changes type, index, weight and value but not mURI or mLabel, so a value reset from a
		// non-resource type to a resource keeps its generated URI.
		mType = meta;
		mIndex = index;
		mWeight = weight;
		mValue = resource;
	}

	@Override
	public StoreValue replicate() {
		// The constructor resets the label to the value and, for non-resource types, draws a fresh
		// URI, so the copy keeps neither a label set by setLabel nor the original generated URI.
		StoreValueImpl toReturn = new StoreValueImpl(mIndex, mValue, mWeight, mType);
		toReturn.setDatatype(mDatatype);
		return toReturn;
	}

	public String getValue() {
		return mValue;
	}

	public int getType() {
		return mType;
	}

	public EUVertex duplicate() {
		return replicate();
	}

	@Override
	public void setValue(String value) {
		mValue = value;
	}

	@Override
	public void setType(int type) {
		mType = type;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only mIndex feeds the hash, matching equals, so values with the same index are equal
		// whatever their URI, value or type.
		result = prime * result + mIndex;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj) return true;
		if(obj == null) return false;
		if(getClass() != obj.getClass()) return false;
		StoreValueImpl other = (StoreValueImpl) obj;
		if(mIndex != other.mIndex) return false;
		return true;
	}

	@Override
	public void setDatatype(String datatype) {
		mDatatype = datatype;
	}

	@Override
	public String getDatatype() {
		return mDatatype;
	}

}
