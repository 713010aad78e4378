/*
 * Assembles a token pipeline whose filters run in the order they are added: lowercase the token,
 * reject tokens that contain listed characters, drop stop words, then drop tokens shorter than
 * minLength, with -1 leaving the length unbounded above. Because lowercasing comes first, the
 * stop-word and optional word-set checks see lowercased tokens.
 */
package de.dfki.km.exact.nlp.analyser;

import de.dfki.km.exact.nlp.NLP;

import java.util.Set;

public class EUAnalyserFactory {

	public static final EUComplexAnalyser getAnalyser(
			int minLength, NLP.LANGUAGE language,
			String delimiter,
			String characters) {

		EUComplexAnalyser toReturn = new EUComplexAnalyser(delimiter);
		toReturn.add(new EULowerCaseFilter());
		toReturn.add(new EUCharacterFilter(characters));
		toReturn.add(new EUStopWordFilter(language));
		toReturn.add(new EULengthFilter(minLength, -1));

		return toReturn;
	}

	public static final EUComplexAnalyser getAnalyser(
			int minLength, NLP.LANGUAGE language,
			String delimiter,
			String characters, Set<String> words) {

		// The word-set filter is appended after the shared pipeline, so it runs last.
		EUComplexAnalyser toReturn = getAnalyser(minLength, language, delimiter, characters);
		toReturn.add(new EUWordFilter(words));

		return toReturn;
	}

}
