/*
 * Splits text into tokens at whitespace and at any character in a configured delimiter set; every
 * other character belongs to a token. Each constructor turns the given characters into a set of
 * int code values, so isTokenChar can look up the int it receives directly.
 */
package de.dfki.km.exact.lucene.analyzer;

import java.io.Reader;
import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.analysis.CharTokenizer;
import org.apache.lucene.util.Version;

public class LUCharTokenizer
extends CharTokenizer {

	private Set<Integer> mCharacters;

	/**
	 * @param matchVersion
	 * @param aInput
	 */
	public LUCharTokenizer (final Version matchVersion, final Reader aInput) {

		this (matchVersion, aInput, new HashSet<Character> ());
	}

	/**
	 * 
	 * @param matchVersion
	 * @param aInput
	 * @param aCharacters
	 */
	public LUCharTokenizer (
		final Version matchVersion, final Reader aInput,
		final Iterable<Character> aCharacters) {

		super (matchVersion, aInput);
		mCharacters = convert (aCharacters);
	}

	/**
	 * @param matchVersion
	 * @param aInput
	 * @param aDelimiters
	 */
	public LUCharTokenizer (
		final Version matchVersion, final Reader aInput,
		final char[] aDelimiters) {

		super (matchVersion, aInput);
		mCharacters = convert (aDelimiters);
	}

	@Override
	protected boolean isTokenChar (final int aChar) {

		// With the delimiters ',' and ';', the text "a,b c" yields the tokens "a", "b" and "c".
		if (Character.isWhitespace (aChar)) {
			return false;
		} else if (mCharacters.contains (aChar)) {
			return false;
		}
		return true;
	}

	/**
	 * @param _characters
	 * @return
	 */
	public final static Set<Integer> convert (
		final char[] _characters) {

		final Set<Integer> toReturn = new HashSet<Integer> ();
		// Each char is widened to an int, because contains receives a boxed Integer, which would
		// never equal a Character in a set of characters.
		for (final char aChar : _characters) {
			toReturn.add ((int) aChar);
		}
		return toReturn;
	}

	/**
	 * @param _characters
	 * @return
	 */
	public final static Set<Integer> convert (
		final Iterable<Character> _characters) {

		final Set<Integer> toReturn = new HashSet<Integer> ();
		for (final char aChar : _characters) {
			toReturn.add ((int) aChar);
		}
		return toReturn;
	}
}
