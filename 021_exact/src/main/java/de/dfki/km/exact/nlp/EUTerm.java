package de.dfki.km.exact.nlp;

import de.dfki.km.exact.misc.EUString;

/**
 * A term of a phrase: one or more consecutive words.
 */
public class EUTerm {
	
	private String[] mWords;
	
	public EUTerm(String[] words) {
		mWords = words;
	}
	
	public String[] getWords() {
		return mWords;
	}
	
	public void extend(final String word) {
		mWords = EUString.incecrement(mWords, word);
	}
	
	public EUTerm dublicate() {
		// The clone gives the copy its own array, so element changes in one term do not show in
		// the other.
		return new EUTerm(mWords.clone());
	}
	
	@Override
	public String toString() {
		return EUString.append(mWords).trim();
	}
}
