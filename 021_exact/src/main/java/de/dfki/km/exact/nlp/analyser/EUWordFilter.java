/*
 * Drops tokens found in a given word set by exact, case-sensitive equality; the set is kept by
 * reference and null passes through.
 */
package de.dfki.km.exact.nlp.analyser;

import java.util.Set;

public class EUWordFilter implements EUStringFilter {

	private Set<String> mWords;

	public EUWordFilter(Set<String> words) {
		mWords = words;
	}

	@Override
	public String filter(String input) {
		if (input != null) {
			if (mWords.contains(input)) {
				return null;
			}
		}

		return input;
	}
}
