package de.dfki.km.exact.koios.special.store;

import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.store.StoreValue;
import de.dfki.km.exact.koios.impl.store.StoreTripleImpl;

/**
 * A store triple of the special engine; it carries the ordinal number the query builder gives it
 * from the pattern statistics.
 */
public class SpecialStoreTriple extends StoreTripleImpl {

	/**
	 * 0 until setOrdinalNumber is called. SpecialStoreQuery.compareTo orders on it.
	 */
	private int mOrdinalNumber;

	public SpecialStoreTriple(StoreValue subject, StoreValue predicate, StoreValue object) {
		super(subject, predicate, object);
	}

	public void setOrdinalNumber(int ordinalNumber) {
		mOrdinalNumber = ordinalNumber;
	}

	@Override
	public int getOrdinalNumber() {
		return mOrdinalNumber;
	}

	@Override
	public StoreTriple replicate() {
		SpecialStoreTriple triple = new SpecialStoreTriple(getSubject().replicate(), getPredicate().replicate(),
				getObject().replicate());
		// Carried over so copies order like the original.
		triple.mOrdinalNumber = mOrdinalNumber;
		return triple;
	}
}
