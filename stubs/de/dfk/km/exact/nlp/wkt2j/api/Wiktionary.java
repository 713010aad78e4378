/*
 * Stand-in for the Wiktionary API wkt2j, which no registry serves: one lexicon per language.
 */
package de.dfk.km.exact.nlp.wkt2j.api;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public class Wiktionary {

	private final Map<Lexicon.Language, Lexicon> mLexicons = new EnumMap<Lexicon.Language, Lexicon>(Lexicon.Language.class);

	public Lexicon getLexicon(Lexicon.Language language) {
		return mLexicons.computeIfAbsent(language, l -> new Lexicon());
	}

	public Set<Lexem> getEntrySet(Lexicon.Language language, String word) {
		return getLexicon(language).getEntrySet(word);
	}
}
