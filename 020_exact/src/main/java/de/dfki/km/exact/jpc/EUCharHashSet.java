/*
 * Tests char membership by storing each value in the array slot equal to its own code, with the
 * array sized to the largest value plus one.
 */
package de.dfki.km.exact.jpc;

import de.dfki.km.exact.nlp.EUCharacter;
import de.dfki.km.exact.nlp.EUDigit;

import java.util.Collection;
import java.util.HashSet;

public final class EUCharHashSet {
    private final int mSize;
    private final char[] mHashArray;

    public EUCharHashSet(final Collection<Character> values) {
        this(EUCharacter.asCharArray(values));
    }

    /**
     * Creates a new hash set.
     * 
     * @param values
     */
    public EUCharHashSet(char[] values) {
        final int maxChar = getMaxChar(values);
        // With no values, getMaxChar returns -1, so the array is empty and contains always returns
        // false.
        mSize = maxChar + 1;
        mHashArray = new char[mSize];
        for (int i = 0; i < values.length; i++) {
            mHashArray[values[i]] = values[i];
        }
    }

    public final boolean contains(char c) {
        final int index = (int) c;

        // The bound check rejects chars above the largest stored one; for {'a','c'} the size is
        // 100, and 'b' finds slot 98 holding zero, not 'b'.
        if (index < mSize && mHashArray[index] == c) {
            return true;
        }
        return false;
    }

    public final static int getMaxChar(final char[] values) {
        // Starting at -1 lets an empty array yield -1.
        int max = -1, cur = -1;
        for (int i = 0; i < values.length; i++) {
            cur = (int) values[i];
            if (cur > max) {
                max = cur;
            }
        }
        return max;
    }

    /**
     * Builds a set from special signs and digits, then prints one membership test and the largest
     * code.
     */
    public static void main(String[] args) {
        HashSet<Character> aaa = new HashSet<>();
        aaa.addAll(EUCharacter.cloneSpecialSigns());
        aaa.addAll(EUDigit.cloneDigits());
        final char[] values = EUCharacter.asCharArray(aaa);

        final EUCharHashSet s = new EUCharHashSet(values);
        System.out.println(s.contains(';'));

        System.out.println(getMaxChar(values));
    }
}
