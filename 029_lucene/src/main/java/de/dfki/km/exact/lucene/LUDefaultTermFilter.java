/*
 * Decides which terms to drop, and returning true means a term is filtered out. filterInside looks
 * at the term text: it drops null, terms shorter than the minimum length, terms with any
 * blacklisted character, and stop words for the language. filterInfo drops terms below the minimum
 * frequency or the minimum document frequency. The setters change these limits.
 */
package de.dfki.km.exact.lucene;

import de.dfki.km.exact.lucene.api.LUTermFilter;
import de.dfki.km.exact.nlp.EUCharacter;
import de.dfki.km.exact.nlp.EUDigit;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.nlp.StopWord;

import java.util.HashSet;

public final class LUDefaultTermFilter extends LUTermFilter {

	private int mMinLength;
	private int mMinFrequency;
	private int mMinDocFrequency;
	/**
	 * Blacklist filled from EUDigit and EUCharacter in the constructor.
	 */
	private HashSet<Character> mCharacters;


	/**
	 * constructor
	 * 
	 * @param language
	 *            the language
	 */
	public LUDefaultTermFilter(NLP.LANGUAGE language) {

		super(language);

		// With this default, a three-letter term such as "car" is dropped.
		mMinLength = 4;
		mMinFrequency = 2;
		mMinDocFrequency = 2;
		mCharacters = new HashSet<Character>();

		// set characters
		mCharacters.addAll(EUDigit.cloneDigits());
		mCharacters.addAll(EUCharacter.cloneSpecialSigns());
	}


	public final void setMinFrequency(int minFrequency) {
		mMinFrequency = minFrequency;
	}

	public void setMinDocFrequency(int minDocFrequency) {
		mMinDocFrequency = minDocFrequency;
	}

	public final void setMinLength(int minLength) {
		mMinLength = minLength;
	}

	@Override
	public final boolean filterInside(String term) {

		if (term == null)
			return true;

		int length = term.length();

		// filter by length
		if (length < mMinLength) {
			return true;
		}

		// filter by black list characters
		for (int i = 0; i < length; i++) {
			// A single blacklisted character anywhere rejects the whole term.
			if (mCharacters.contains(term.charAt(i))) {
				return true;
			}
		}

		// filter by stop words
		if (StopWord.isStopWord(term, mLanguage)) {
			return true;
		}

		return false;
	}

	@Override
	public final boolean filterInfo(LUTermInfo info) {

		// filter by frequency
		if (info.getFrequency() < mMinFrequency) {
			return true;
		}

		// filter by document frequency
		if (info.getDocFrequency() < mMinDocFrequency) {
			return true;
		}

		return false;
	}
}
