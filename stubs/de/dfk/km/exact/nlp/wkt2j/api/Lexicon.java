/*
 * Stand-in for the Wiktionary API wkt2j, which no registry serves: the entries of one language,
 * found by any of their word forms.
 */
package de.dfk.km.exact.nlp.wkt2j.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Lexicon {

	public enum Language {
		de, en
	}

	private final Map<String, Set<Lexem>> mEntries = new HashMap<String, Set<Lexem>>();

	public void add(Lexem lexem) {
		for (String form : lexem.getForms()) {
			mEntries.computeIfAbsent(form, f -> new HashSet<Lexem>()).add(lexem);
		}
	}

	public Set<Lexem> getEntrySet(String word) {
		Set<Lexem> entries = mEntries.get(word);
		return entries == null ? new HashSet<Lexem>() : entries;
	}
}
