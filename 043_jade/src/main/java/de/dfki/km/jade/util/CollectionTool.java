/*
 * Computes similarity and distance measures over collections and lists, plus a helper that turns
 * an int array into a list. A null argument is treated like an empty one. levenshteinSimilarity
 * builds on levenshteinDistance by dividing the distance by the longer list's size. main prints
 * distances for growing sample lists, each followed by the expected value, and then times repeated
 * calls.
 */
package de.dfki.km.jade.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.time.StopWatch;

public final class CollectionTool {

	/**
	 * Counts each col1 element that col2 contains and returns twice that count over the summed
	 * sizes; for [a, b] and [b, c] that is 2 * 1 / 4 = 0.5. Null against null or against an empty
	 * collection gives 1, and null against a non-empty one gives 0.
	 */
	public static final double diceCoefficientSimilarity(Collection col1,
			Collection col2) {
		if (col1 == null) {
			if (col2 == null)
				return 1;
			if (col2.size() == 0)
				return 1;
			return 0;
		} else {
			if (col2 == null) {
				if (col1.size() == 0)
					return 1;
				return 0;
			}
		}
		int iIntersectionCount = 0;
		for (Object obj1 : col1) {
			if (col2.contains(obj1))
				iIntersectionCount++;
		}
		// Returning 1 when both are empty avoids dividing by zero.
		if (col1.size() + col2.size() == 0)
			return 1;
		return 2.0 * iIntersectionCount / (col1.size() + col2.size());
	}

	@SuppressWarnings("unchecked")
	public static int levenshteinDistance(List list1, List list2) {

		// When one side is empty or null, the distance is the other side's size, and a null list2
		// counts as zero.
		if (list1 == null || list1.size() == 0) {
			if (list2 == null)
				return 0;
			return list2.size();
		}
		if (list2 == null || list2.size() == 0) {
			return list1.size();
		}

		final int s1_len = list1.size();
		final int s2_len = list2.size();
		int cur = 0;

		// single-row dynamic programming over the edit distance matrix
		int[] column = new int[s1_len];
		// column[y] holds the distance between the first y + 1 elements of list1 and the part of
		// list2 handled so far; before any list2 element this is y + 1 deletions.
		for (int y = 0; y < s1_len; y++) {
			column[y] = y + 1;
		}

		int x = 0;
		for (; x < s2_len; x++) {

			final Object c2 = list2.get(x);
			// lastdiag is the up-left cell from the previous row, and cur starts as x + 1
			// insertions against an empty prefix of list1.
			int lastdiag = x;
			cur = x + 1;

			for (int y = 0; y < s1_len; y++) {
				final int olddiag = lastdiag + (list1.get(y).equals(c2) ? 0 : 1);
				final int olddiagPlusOne = column[y];
				// Takes the minimum of cur + 1, column[y] + 1 and olddiag (match or substitution)
				// with at most two comparisons.
				if (cur < olddiagPlusOne) {
					if (cur < olddiag) {
						cur++;
					} else {
						cur = olddiag;
					}
				} else {
					if (olddiagPlusOne < olddiag) {
						cur = olddiagPlusOne + 1;
					} else {
						cur = olddiag;
					}
				}

				column[y] = cur;
				lastdiag = olddiagPlusOne;
			}
		}
		// cur is the last cell of the final row; for [bla, blubb, blubb1, blubb2] against [bla] it
		// is 3.
		return cur;
	}

	public static double levenshteinSimilarity(List list1, List list2) {

		final double distance = levenshteinDistance(list1, list2);
		final int iMaxListSize = Math.max(list1 == null ? 0 : list1.size(),
				list2 == null ? 0 : list2.size());
		if (iMaxListSize == 0)
			return 1.0;

		// A distance of 3 with a longest size of 4 gives 1 - 3 / 4 = 0.25.
		return 1.0 - distance / iMaxListSize;
	}

	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		ArrayList<String> al1 = null;
		ArrayList<String> al2 = null;

		System.out.println(levenshteinDistance(al1, al2));
		System.out.println("0 ////////////////");
		al1 = new ArrayList<String>();
		System.out.println(levenshteinDistance(al1, al2));
		System.out.println("0 ////////////////");
		al2 = new ArrayList<String>();
		al1.add("bla");
		System.out.println(levenshteinDistance(al1, al2));
		System.out.println("1 ////////////////");

		al2.add("bla");
		System.out.println(levenshteinDistance(al1, al2));
		System.out.println("0////////////////");

		al1.add("blubb");
		al1.add("blubb1");
		al1.add("blubb2");
		System.out.println(levenshteinDistance(al1, al2));
		System.out.println("3////////////////");

		al2.add("blubb");
		System.out.println(levenshteinDistance(al1, al2));
		System.out.println("2////////////////");
		al2.add("blubb1");
		System.out.println(levenshteinDistance(al1, al2));
		System.out.println("1////////////////");
		al2.add("blubb2");
		System.out.println(levenshteinDistance(al1, al2));
		System.out.println("0////////////////");
		al2.add("blubb23");
		al2.add("blubb23");
		al2.add("blubb23");
		al2.add("blubb23");
		System.out.println(levenshteinDistance(al1, al2));
		System.out.println("4////////////////");

		StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		for (int i = 0; i < 10000000; i++) {
			levenshteinDistance(al1, al2);
		}
		stopWatch.stop();
		System.out.println(stopWatch.getTime());

		stopWatch = new StopWatch();
		stopWatch.start();
		for (int i = 0; i < 10000000; i++) {
			levenshteinDistance(al1, al2);
		}
		stopWatch.stop();
		System.out.println(stopWatch.getTime());

	}

	/**
	 * Boxes each int in array order; a null array throws NullPointerException in the loop.
	 */
	public final static LinkedList<Integer> toLinkedIntegerList(int[] ints) {
		LinkedList<Integer> toReturn = new LinkedList<Integer>();
		for (int i : ints) {
			toReturn.add(new Integer(i));
		}
		return toReturn;
	}

}
