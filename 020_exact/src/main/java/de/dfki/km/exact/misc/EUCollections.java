/*
 * Copies an int array into a LinkedList of boxed Integers in the same order; an empty array gives
 * an empty list.
 */
package de.dfki.km.exact.misc;

import java.util.LinkedList;

public final class EUCollections
    implements UTIL {

    public static final LinkedList<Integer> toLinkedIntegerList(int[] ints) {

        LinkedList<Integer> toReturn = new LinkedList<>();

        for (int i : ints) {
            toReturn.add(new Integer(i));
        }

        return toReturn;
    }
}
