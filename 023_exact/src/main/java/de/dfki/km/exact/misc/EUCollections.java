/*
 * Copies an int array or a String array into a new LinkedList in the same order, boxing each int
 * and building a new String object for each element.
 */
package de.dfki.km.exact.misc;

import java.util.LinkedList;

public final class EUCollections implements UTIL {

	public static final LinkedList<Integer> toLinkedIntegerList(final int[] ints) {
		final LinkedList<Integer> toReturn = new LinkedList<Integer>();

		for (final int value : ints)
			toReturn.add(new Integer(value));

		return toReturn;
	}

	public static final LinkedList<String> toLinkedStringList(final String[] strArray) {
		final LinkedList<String> toReturn = new LinkedList<String>();

		for (final String strElement : strArray)
			toReturn.add(new String(strElement));

		return toReturn;
	}
}
