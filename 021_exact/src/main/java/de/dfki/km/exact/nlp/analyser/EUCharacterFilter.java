/*
 * Drops a whole token, returning null, as soon as it contains any character from a configured set;
 * other tokens and null pass through unchanged.
 */
package de.dfki.km.exact.nlp.analyser;

import java.util.HashSet;
import java.util.Set;

public class EUCharacterFilter implements EUStringFilter {

	private Set<Character> mCharacters;

	/**
	 * Keeps the given set itself, so later changes to that set change what is rejected.
	 */
	public EUCharacterFilter(Set<Character> characters) {
		mCharacters = characters;
	}

	/**
	 * Each character of the string becomes a set member, and repeated characters collapse into
	 * one.
	 */
	public EUCharacterFilter(String characters) {
		mCharacters = new HashSet<Character>();

		for (int i = 0; i < characters.length(); i++) {
			mCharacters.add(characters.charAt(i));
		}
	}

	@Override
	public String filter(String input) {

		if (input != null) {
			for (int i = 0; i < input.length(); i++) {
				if (mCharacters.contains(input.charAt(i))) {
					return null;
				}
			}
			return input;
		}

		return input;
	}
}
