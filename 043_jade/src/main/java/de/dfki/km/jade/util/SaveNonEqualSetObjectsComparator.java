package de.dfki.km.jade.util;

import java.util.Comparator;

/**
 * Ties between compare-equal but unequal objects are broken by identity hash, so both stay in a
 * sorted set.
 */
public class SaveNonEqualSetObjectsComparator<T> implements Comparator<T> {

	@Override
	public int compare(T o1, T o2) {

		final int iOrder = ((Comparable) o1).compareTo(o2);

		if (iOrder != 0)
			return iOrder;

		if (o1.equals(o2)) {
			return 0;
		}

		// same order but not equal: keep both apart by identity
		return (Integer.compare(System.identityHashCode(o1), System.identityHashCode(o2)));
	}

}
