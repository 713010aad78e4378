/*
 * Holds a subject, predicate and object StoreValue and answers questions about them: index
 * matches, variable positions, an rdf:type predicate and a SPARQL triple pattern. toSparql gives
 * both the textual form and the ordering used by compareTo, while isEqual and contains look only
 * at each value's index.
 */
package de.dfki.km.exact.koios.impl.store;

import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.store.StoreValue;
import de.dfki.km.exact.koios.api.voc.KOIOS;

public class StoreTripleImpl implements StoreTriple {

	private StoreValue mObject;

	private StoreValue mSubject;

	private StoreValue mPredicate;

	public StoreTripleImpl(
			StoreValue subject,
			StoreValue predicate,
			StoreValue object
	) {
		mObject = object;
		mSubject = subject;
		mPredicate = predicate;
	}

	public int compareTo(StoreTriple storeTriple) {
		// Orders triples lexicographically by their SPARQL text, so the trailing space from
		// toSparql is part of every compared string.
		return this.toSparql().compareTo(storeTriple.toSparql());
	}

	public boolean hasPredicate(int index) {
		if(mPredicate.getIndex() == index) {
			return true;
		}
		return false;
	}

	public boolean hasObject(int index) {
		if(mObject.getIndex() == index) {
			return true;
		}
		return false;
	}

	public String toSparql() {
		StringBuilder sb = new StringBuilder();
		sb.append(mSubject.toSparql());
		sb.append(" ");
		sb.append(mPredicate.toSparql());
		sb.append(" ");
		sb.append(mObject.toSparql());
		// Each part comes from its own toSparql followed by a space, e.g. subject variable s,
		// resource predicate p and variable object o give "?s <p> ?o ".
		sb.append(" ");
		return sb.toString();
	}

	public StoreValue getSubject() {
		return mSubject;
	}

	public StoreValue getPredicate() {
		return mPredicate;
	}

	public StoreValue getObject() {
		return mObject;
	}

	public void setSubject(StoreValue subject) {
		mSubject = subject;
	}

	public void setPredicate(StoreValue predicate) {
		mPredicate = predicate;
	}

	public void setObject(StoreValue object) {
		this.mObject = object;
	}

	public int getOrdinalNumber() {
		// Always 0 for this class.
		return 0;
	}

	/*****************************************
	 * Type VARIABLE marks a variable.
	 ****************************************/
	public boolean hasVariableSubject() {
		if(mSubject.getType() == KOIOS.VARIABLE) {
			return true;
		}
		return false;
	}

	public boolean hasVariablePredicate() {
		if(mPredicate.getType() == KOIOS.VARIABLE) {
			return true;
		}
		return false;
	}

	public boolean hasVariableObject() {
		if(mObject.getType() == KOIOS.VARIABLE) {
			return true;
		}
		return false;
	}

	public boolean isEqual(StoreTriple triple) {
		// Compares only indices, so two triples whose values share indices are equal even if their
		// URIs or labels differ.
		if(mSubject.getIndex() == triple.getSubject().getIndex() && mPredicate.getIndex() == triple.getPredicate().getIndex() && mObject.getIndex() == triple.getObject().getIndex()) {
			return true;
		}
		return false;
	}

	@Override
	public StoreTriple replicate() {
		return new StoreTripleImpl(mSubject.replicate(), mPredicate.replicate(), mObject.replicate());
	}

	@Override
	public boolean isVariable() {
		// True when any position is a variable; it asks isVariable on each value rather than
		// comparing types as the hasVariable methods do.
		if(mSubject.isVariable()) {
			return true;
		}
		if(mObject.isVariable()) {
			return true;
		}
		if(mPredicate.isVariable()) {
			return true;
		}
		return false;
	}

	public boolean contains(int index) {
		if(mSubject.getIndex() == index) {
			return true;
		}
		if(mObject.getIndex() == index) {
			return true;
		}
		if(mPredicate.getIndex() == index) {
			return true;
		}
		return false;
	}

	@Override
	public boolean hasRDFTypePredicate() {
		// Compares the predicate's URI, which for a resource-typed StoreValueImpl is its value.
		if(mPredicate.getURI().equals("http://www.w3.org/1999/02/22-rdf-syntax-ns#type")) {
			return true;
		}
		return false;
	}

}
