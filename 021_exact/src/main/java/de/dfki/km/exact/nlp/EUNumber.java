/*
 * Recognises digit strings and number-like strings using small static sets of ASCII digits and the
 * separators dot, comma and apostrophe.
 */
package de.dfki.km.exact.nlp;

import java.util.HashSet;

public final class EUNumber {

	private static final HashSet<Character> mDigits = new HashSet<Character>();
	
	static {
		mDigits.add('0');
		mDigits.add('1');
		mDigits.add('2');
		mDigits.add('3');
		mDigits.add('4');
		mDigits.add('5');
		mDigits.add('6');
		mDigits.add('7');
		mDigits.add('8');
		mDigits.add('9');
	}
	
	private static final HashSet<Character> mSeparator = new HashSet<Character>();
	
	static {
		mSeparator.add('.');
		mSeparator.add(',');
		mSeparator.add('\'');
	}

	public static boolean isDigit(final Character c) {
		if(mDigits.contains(c))
			return true;
		else
			return false;
	}
	
	public static boolean isSeparator(final Character c) {
		if(mSeparator.contains(c))
			return true;
		else
			return false;
	}

	/**
	 * Null and empty input return false; signs and separators are not digits, so "-5" and "1.5"
	 * both return false.
	 */
	public static boolean isInteger(final String term) {
		if (term == null)
			return false;

		final int lastIndex = term.length() - 1;
		if (lastIndex > -1) {
			for (int i = 0; i <= lastIndex; i++) {
				if (!isDigit(term.charAt(i)))
					return false;
			}

			return true;
		} else
			return false;
	}

	public static boolean isDecimal(String term) {
		return false;
	}
	
	/**
	 * The first and last characters must be digits and inner ones may be digits or separators, so
	 * "12,0" and "7" pass while "1," fails; the term must be non-null and non-empty, since
	 * charAt(0) is read unchecked.
	 */
	public static final boolean isNumberLike(final String term) {
		final int lastIndex = term.length() - 1;
		
		if (!isDigit(term.charAt(0)))
			return false;
		
		for (int i = 1; i < lastIndex; i++) {
			if (!(isDigit(term.charAt(i)) || isSeparator(term.charAt(i))))
				return false;
		}
		
		if (!isDigit(term.charAt(lastIndex)))
			return false;
		
		return true;
	}
	
	public static void main(String[] args) {
		System.out.println(isNumberLike("12,0"));
	}
	
}
