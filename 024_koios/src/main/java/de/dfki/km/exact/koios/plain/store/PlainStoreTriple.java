/*
 * Holds subject, predicate and object nodes that the caller sets one by one, and renders them as a
 * SPARQL triple pattern by joining each node's toSparql. Ordering compares these rendered strings,
 * and every classification query answers false.
 */
package de.dfki.km.exact.koios.plain.store;

import de.dfki.km.exact.koios.api.store.StoreNode;
import de.dfki.km.exact.koios.api.store.StoreTriple;

public class PlainStoreTriple implements StoreTriple {

	private StoreNode sub;
	private StoreNode pre;
	private StoreNode obj;

	@Override
	public int compareTo(StoreTriple o) {
		// Two triples that render the same compare as 0 even when they are separate objects, so a
		// sorted set keeps only one of them.
		return toSparql().compareTo(o.toSparql());
	}

	@Override
	public String toSparql() {
		// All three nodes must be set before this call. For example, nodes a and p with meta 6 and
		// x with meta 2 give <a> <p> "x" followed by a trailing space.
		StringBuilder sb = new StringBuilder();
		sb.append(sub.toSparql());
		sb.append(" ");
		sb.append(pre.toSparql());
		sb.append(" ");
		sb.append(obj.toSparql());
		sb.append(" ");
		return sb.toString();
	}

	@Override
	public boolean isClassDefinition() {
		return false;
	}

	@Override
	public boolean isPropertyDefinition() {
		return false;
	}

	@Override
	public boolean isInstanceDenfition() {
		return false;
	}

	@Override
	public boolean isVariableInstanceDenfition() {
		return false;
	}

	@Override
	public boolean isNonRDFPredicate() {
		return false;
	}

	@Override
	public boolean hasSubPropertyOfPredicate() {
		return false;
	}

	@Override
	public StoreNode getSubject() {
		return sub;
	}

	@Override
	public StoreNode getPredicate() {
		return pre;
	}

	@Override
	public StoreNode getObject() {
		return obj;
	}

	@Override
	public void setSubject(StoreNode subject) {
		sub = subject;
	}

	@Override
	public void setPredicate(StoreNode predicate) {
		pre = predicate;
	}

	@Override
	public void setObject(StoreNode object) {
		obj = object;
	}

	@Override
	public byte getOrdinalNumber() {
		return 0;
	}

	@Override
	public boolean hasTypePredicate() {
		return false;
	}

	@Override
	public boolean hasSubClassOfPredicate() {
		return false;
	}

	@Override
	public boolean hasVariableSubject() {
		return false;
	}

	@Override
	public boolean hasVariablePredicate() {
		return false;
	}

	@Override
	public boolean hasVariableObject() {
		return false;
	}

	@Override
	public boolean isEqual(StoreTriple triple) {
		return false;
	}

	@Override
	public StoreTriple replicate() {
		return null;
	}
}
