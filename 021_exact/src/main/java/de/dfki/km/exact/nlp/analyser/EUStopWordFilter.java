/*
 * Drops tokens that EUStopWord reports as stop words for the language chosen at construction; null
 * is passed on without a lookup.
 */
package de.dfki.km.exact.nlp.analyser;

import de.dfki.km.exact.nlp.EUStopWord;
import de.dfki.km.exact.nlp.NLP;

public class EUStopWordFilter implements EUStringFilter {

	private NLP.LANGUAGE mLanguage;

	public EUStopWordFilter(NLP.LANGUAGE language) {
		mLanguage = language;
	}

	@Override
	public String filter(String input) {
		if (input != null) {
			if (EUStopWord.isStopWord(input, mLanguage)) {
				return null;
			}
		}

		return input;
	}

}
