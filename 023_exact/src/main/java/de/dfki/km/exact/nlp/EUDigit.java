/*
 * Holds the ten ASCII digits '0' to '9' in a set built once, tests single characters or whole
 * strings against it, and hands out copies through cloneDigits.
 */
package de.dfki.km.exact.nlp;

import java.util.HashSet;

public final class EUDigit {

	private static final HashSet<Character> sDigits;
	
	static {

		sDigits = new HashSet<Character>();
		
		sDigits.add('0');
		sDigits.add('1');
		sDigits.add('2');
		sDigits.add('3');
		sDigits.add('4');
		sDigits.add('5');
		sDigits.add('6');
		sDigits.add('7');
		sDigits.add('8');
		sDigits.add('9');
		
	}
	
	public static HashSet<Character> cloneDigits() {
		HashSet<Character> toReturn = new HashSet<Character>();
		toReturn.addAll(sDigits);
		return toReturn;
	}	

	public static boolean isDigit(Character c) {
		
		if (sDigits.contains(c))
			return true;

		return false;
	}

	/**
	 * Stops at the first digit found; digit characters outside '0' to '9' are not in the set and
	 * give false.
	 */
	public static final boolean hasDigit(String term) {

		final int length = term.length();

		for (int i = 0; i < length; i++) {
			if (isDigit(term.charAt(i)))
				return true;
		}
	
		return false;
	}

	public static void main(String[]args){
		System.out.println(EUDigit.hasDigit("Bakterielle Infektion nicht n\u00e4her bezeichneter Lokalisation"));
	}
}
