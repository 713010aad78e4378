/*
 * Tests whether characters and whole words consist only of letters of a fixed German or English
 * alphabet, each held in a static HashSet of lowercase characters. The word tests lowercase the
 * input first and reject it at the first character outside the chosen set.
 */
package de.dfki.km.exact.nlp;

import java.util.HashSet;

public final class EULetter {
	
	/**
	 * Lowercase a to z plus ä, ö and ü; ß, digits, hyphens and accented letters from other
	 * languages are not members.
	 */
	private static final HashSet<Character> mGermanLetters = new HashSet<Character>();

	static {
		mGermanLetters.add('a');
		mGermanLetters.add('b');
		mGermanLetters.add('c');
		mGermanLetters.add('d');
		mGermanLetters.add('e');
		mGermanLetters.add('f');
		mGermanLetters.add('g');
		mGermanLetters.add('h');
		mGermanLetters.add('i');
		mGermanLetters.add('j');
		mGermanLetters.add('k');
		mGermanLetters.add('l');
		mGermanLetters.add('m');
		mGermanLetters.add('n');
		mGermanLetters.add('o');
		mGermanLetters.add('p');
		mGermanLetters.add('q');
		mGermanLetters.add('r');
		mGermanLetters.add('s');
		mGermanLetters.add('t');
		mGermanLetters.add('u');
		mGermanLetters.add('v');
		mGermanLetters.add('w');
		mGermanLetters.add('x');
		mGermanLetters.add('y');
		mGermanLetters.add('z');
		
		mGermanLetters.add('ä');
		mGermanLetters.add('ö');
		mGermanLetters.add('ü');
	}
	
	private static final HashSet<Character> mEnglishLetters = new HashSet<Character>();

	static {
		mEnglishLetters.add('a');
		mEnglishLetters.add('b');
		mEnglishLetters.add('c');
		mEnglishLetters.add('d');
		mEnglishLetters.add('e');
		mEnglishLetters.add('f');
		mEnglishLetters.add('g');
		mEnglishLetters.add('h');
		mEnglishLetters.add('i');
		mEnglishLetters.add('j');
		mEnglishLetters.add('k');
		mEnglishLetters.add('l');
		mEnglishLetters.add('m');
		mEnglishLetters.add('n');
		mEnglishLetters.add('o');
		mEnglishLetters.add('p');
		mEnglishLetters.add('q');
		mEnglishLetters.add('r');
		mEnglishLetters.add('s');
		mEnglishLetters.add('t');
		mEnglishLetters.add('u');
		mEnglishLetters.add('v');
		mEnglishLetters.add('w');
		mEnglishLetters.add('x');
		mEnglishLetters.add('y');
		mEnglishLetters.add('z');
	}
	
	/**
	 * Takes the character as given, so an uppercase letter returns false; only the word methods
	 * lowercase.
	 */
	public static boolean isGermanLetter(final Character c) {
		if(mGermanLetters.contains(c))
			return true;
		else
			return false;
	}
	
	public static boolean isEnglishLetter(final Character c) {
		if(mEnglishLetters.contains(c))
			return true;
		else
			return false;
	}
	
	/**
	 * An empty word returns true because the loop has nothing to reject; example: "Müller"
	 * lowercases to "müller" and passes, while "Straße" fails at ß.
	 */
	public static final boolean hasOnlyGermanLetters(final String word) {
		final String wWord = word.toLowerCase();
		final int length = wWord.length();
		for (int i = 0; i < length; i++) {
			if(!isGermanLetter(wWord.charAt(i)))
				return false;
		}
		return true;
	}
	
	/**
	 * Same as hasOnlyGermanLetters but with the plain a to z set, so "müller" fails at ü.
	 */
	public static final boolean hasOnlyEnglishLetters(final String word) {
		final String wWord = word.toLowerCase();
		final int length = wWord.length();
		for (int i = 0; i < length; i++) {
			if(!isEnglishLetter(wWord.charAt(i)))
				return false;
		}
		return true;
	}
}
