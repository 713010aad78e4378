/*
 * A mutable graph vertex for one RDF term, made of a value string plus an int meta code that
 * decides how toSparql renders it. Index and weight start at -1, and the label starts equal to the
 * value. replicate copies value, meta, weight, label and index into a new node. PlainStoreSearch
 * creates these nodes and shares one node per distinct term within a single neighbor lookup.
 */
package de.dfki.km.exact.koios.plain.store;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.store.StoreNode;

public class PlainStoreNode implements StoreNode {


	private int mIndex;
	private int mMeta;
	private String mValue;
	private String mLabel;
	private double mWeight;

	public PlainStoreNode(String value, int type){
			mMeta = type;
			mValue = value;
			mIndex = -1;
			mWeight = -1.0d;
			mLabel = value;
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
		return mValue;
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

	@Override
	public int compareTo(StoreNode o) {
		return -1;
	}

	@Override
	public String toSparql() {
		// Meta 6 gives "<value>", 5 gives "?value" and 2 gives the value in double quotes. Any
		// other code returns the value unchanged. For example, value x with meta 5 yields ?x.
		if (isResource()) {
			return "<" + mValue + ">";
		} else {
			if (isVariable()) {
				return "?" + mValue;
			} else {
				if (isLiteral()) {
					return "\"" + mValue + "\"";
				}
				return mValue;
			}
		}
	}

	@Override
	public String asString() {
				return mValue;
	}

	@Override
	public boolean isVariable() {
		if (mMeta == 5) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isResource() {
		if (mMeta == 6) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isLiteral() {
		if (mMeta == 2) {
			return true;
		}
		return false;
	}

	@Override
	public void setNode(Integer index, String resource, double weight,
			int meta) {
		// Only index, value and meta change here. The label and weight keep their earlier values,
		// so the label does not follow the new value.
		mIndex = index;
		mValue = resource;
		mMeta = meta;
	}

	@Override
	public StoreNode replicate() {
		// The constructor resets index and weight to -1 and copies the value into the label, so
		// the three setters then overwrite those with this node's own values.
		PlainStoreNode toReturn = new PlainStoreNode(mValue, mMeta);
		toReturn.setWeight(mWeight);
		toReturn.setLabel(mLabel);
		toReturn.setIndex(mIndex);
		return toReturn;
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public int getType() {		
		return mMeta;
	}

	public EUVertex duplicate() {
		return null;
	}
	
	public void setValue(String value){
		// The label is left as it was and does not follow the new value.
		mValue = value;
	}
	
	public void setMeta(int meta){
		mMeta = meta;
	}

}
