/*
 * Lowercases each token with the default-locale String.toLowerCase; null stays null.
 */
package de.dfki.km.exact.nlp.analyser;

public class EULowerCaseFilter implements EUStringFilter {

	@Override
	public final String filter(String input) {

		if (input != null) {
			return input.toLowerCase();
		}

		return null;
	}

}
