/*
 * Holds the triples of one query in sorted order with a weight, an optional filter and a limit,
 * and turns them into SPARQL ASK or SELECT text. The variables, the generality and the ordering
 * between queries are all derived from the same sorted triples. Generalize and replicate build new
 * queries from copies of the triples, so the original is left unchanged.
 */
package de.dfki.km.exact.koios.special.store;

import de.dfki.km.exact.koios.api.KoiosResult;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.store.StoreFilter;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.store.StoreValue;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.special.voc.SPECIAL;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A query of the special engine: the triples the query builder made from one trace, an optional
 * filter and the cost of the trace as weight.
 */
public class SpecialStoreQuery implements StoreQuery {

	/**
	 * -1 means no limit; only a positive value adds a LIMIT clause.
	 */
	private int mLimit;

	private double mWeight;

	private StoreFilter mFilter;

	/**
	 * Ordered by the natural ordering of StoreTriple, so triples that compare equal are kept once.
	 */
	private final TreeSet<StoreTriple> mTriples;

	public SpecialStoreQuery(double weight, Collection<? extends StoreTriple> triples, StoreFilter filter) {
		mLimit = -1;
		mWeight = weight;
		mFilter = filter;
		// Copying into a sorted set gives toSparql, getVariables and compareTo the same triple
		// order for the same triples.
		mTriples = new TreeSet<StoreTriple>(triples);
	}

	@Override
	public boolean isVariable() {
		return getVariableNumber() > 0;
	}

	@Override
	public void setWeight(double weight) {
		mWeight = weight;
	}

	@Override
	public double getWeight() {
		return mWeight;
	}

	@Override
	public void setLimit(int limit) {
		mLimit = limit;
	}

	@Override
	public int getLimit() {
		return mLimit;
	}

	@Override
	public void setFilter(StoreFilter filter) {
		mFilter = filter;
	}

	@Override
	public StoreFilter getFilter() {
		return mFilter;
	}

	@Override
	public SortedSet<StoreTriple> getTriples() {
		return mTriples;
	}

	/**
	 * The distinct variables of the triples in the order they first appear.
	 */
	@Override
	public List<StoreValue> getVariables() {
		List<StoreValue> toReturn = new ArrayList<StoreValue>();
		List<String> names = new ArrayList<String>();
		for (StoreTriple triple : mTriples) {
			for (StoreValue value : new StoreValue[] { triple.getSubject(), triple.getPredicate(), triple.getObject() }) {
				// Variables are told apart by their SPARQL text, so ?x in two triples is listed
				// once, at its first position.
				if (value.isVariable() && !names.contains(value.toSparql())) {
					names.add(value.toSparql());
					toReturn.add(value);
				}
			}
		}
		return toReturn;
	}

	@Override
	public int getVariableNumber() {
		return getVariables().size();
	}

	@Override
	public String toSparql() {
		StringBuilder sb = new StringBuilder();
		for (StoreTriple triple : mTriples) {
			sb.append(triple.toSparql());
			// Every triple, the last one included, ends with a dot; the filter comes after all
			// triples.
			sb.append(".\n");
		}
		if (mFilter != null) {
			sb.append(mFilter.toSparql());
			sb.append("\n");
		}
		return sb.toString();
	}

	@Override
	public String toSparqlAsk() {
		return "ASK {\n" + toSparql() + "}";
	}

	@Override
	public String toSparqlSelect() {
		StringBuilder sb = new StringBuilder("SELECT DISTINCT");
		for (StoreValue variable : getVariables()) {
			sb.append(" ");
			sb.append(variable.toSparql());
		}
		sb.append(" WHERE {\n");
		sb.append(toSparql());
		sb.append("}");
		// With the default limit of -1, or 0, no LIMIT clause is added; a limit of 10 appends "
		// LIMIT 10" after the closing brace.
		if (mLimit > 0) {
			sb.append(" LIMIT ");
			sb.append(mLimit);
		}
		return sb.toString();
	}

	/**
	 * Each subject of an rdf:type triple becomes one fresh variable wherever it appears; the weight
	 * of the general query is 1 - 1/n for n triples.
	 */
	@Override
	public StoreQuery generalize() {
		// Keyed by the index of the subject value, not by the value object.
		HashMap<Integer, StoreValue> map = new HashMap<Integer, StoreValue>();
		for (StoreTriple triple : mTriples) {
			// Only the first rdf:type triple of a subject creates its variable; later ones reuse
			// it.
			if (triple.hasRDFTypePredicate() && !map.containsKey(triple.getSubject().getIndex())) {
				map.put(triple.getSubject().getIndex(), SPECIAL.nextVariable());
			}
		}
		List<StoreTriple> triples = new ArrayList<StoreTriple>();
		for (StoreTriple triple : mTriples) {
			StoreTriple temp = triple.replicate();
			// Subject and object positions are both replaced, so triples that shared the resource
			// are still joined through the variable.
			if (map.containsKey(temp.getSubject().getIndex())) {
				temp.setSubject(map.get(temp.getSubject().getIndex()));
			}
			if (map.containsKey(temp.getObject().getIndex())) {
				temp.setObject(map.get(temp.getObject().getIndex()));
			}
			triples.add(temp);
		}
		// For 4 triples the weight is 1 - 1/4 = 0.75; for a single triple it is 0.
		return new SpecialStoreQuery(1.0d * (1 - 1.0d / mTriples.size()), triples,
				mFilter == null ? null : mFilter.replicate());
	}

	@Override
	public StoreQuery replicate() {
		List<StoreTriple> triples = new ArrayList<StoreTriple>();
		for (StoreTriple triple : mTriples) {
			triples.add(triple.replicate());
		}
		SpecialStoreQuery query = new SpecialStoreQuery(mWeight, triples, mFilter == null ? null : mFilter.replicate());
		// The constructor resets the limit to -1, so the copy takes it over here.
		query.mLimit = mLimit;
		return query;
	}

	/**
	 * The triples are built by the query builder, so nothing is left to construct.
	 */
	@Override
	public void construct() {
	}

	/**
	 * Orders by weight, then triple count, then variable count, then the ordinal numbers of the
	 * triples (higher first), then the SPARQL text.
	 */
	@Override
	public int compareTo(StoreQuery query) {
		// Lower weight sorts first.
		int c = Double.compare(mWeight, query.getWeight());
		if (c != 0) {
			return c;
		}
		c = Integer.compare(mTriples.size(), query.getTriples().size());
		if (c != 0) {
			return c;
		}
		c = Integer.compare(getVariableNumber(), query.getVariableNumber());
		if (c != 0) {
			return c;
		}
		Iterator<StoreTriple> it1 = mTriples.iterator();
		Iterator<StoreTriple> it2 = query.getTriples().iterator();
		while (it1.hasNext() && it2.hasNext()) {
			// The arguments are swapped, so a query whose triple has ordinal 5 sorts before one
			// with 3 at the same position.
			c = Integer.compare(it2.next().getOrdinalNumber(), it1.next().getOrdinalNumber());
			if (c != 0) {
				return c;
			}
		}
		// The text is the last tie-break, so queries with different text don't compare as equal.
		return toSparql().compareTo(query.toSparql());
	}

	@Override
	public String toString() {
		return toSparqlSelect();
	}

	@Override
	public KOIOS.GENERALITY getGenerality() {
		return isVariable() ? KOIOS.GENERALITY.general : KOIOS.GENERALITY.special;
	}

	@Override
	public String getURI() {
		return null;
	}

	@Override
	public boolean isStoreResult() {
		return true;
	}

	@Override
	public boolean isGraphResult() {
		return false;
	}

	@Override
	public GraphResult getGraphResult() {
		return null;
	}

	@Override
	public StoreResult getStoreResult() {
		return null;
	}
}
