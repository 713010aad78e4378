/*
 * Stand-in for the Wiktionary API wkt2j, which no registry serves: one dictionary entry with its
 * word forms.
 */
package de.dfk.km.exact.nlp.wkt2j.api;

import java.util.Set;

public class Lexem {

	private final Set<String> mForms;

	public Lexem(Set<String> forms) {
		mForms = forms;
	}

	public Set<String> getForms() {
		return mForms;
	}
}
