package de.dfki.km.horst.util;

import java.util.Comparator;

/**
 * compares objects by their natural order. If that order is 0 but the objects are not equal,
 * their identity hash codes decide the order, so that such objects can both be added to a sorted set
 * (as the Comparator will be used with Treeset implementations).
 */
public class SaveNonEqualSetObjectsComparator<T> implements Comparator<T>{

	@Override @SuppressWarnings("unchecked")
	public int compare(T o1, T o2) {

		// T must be Comparable, otherwise this cast throws ClassCastException.
		int iOrder = ((Comparable<T>)o1).compareTo(o2);

		if(iOrder!=0)
			return iOrder;

		if(o1.equals(o2))
			return 0;
		
		// Unequal objects with equal identity hash codes still compare as 0, so a TreeSet keeps
		// only one of them.
		return Integer.compare(
				System.identityHashCode(o1),
				System.identityHashCode(o2)
				);
	}
}
