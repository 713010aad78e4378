/*
 * Decides which terms to reject: each filter method returns true for a term that should be
 * dropped. The string check rejects null, terms shorter than the minimum length (default 4), stop
 * words of the configured language, and any term containing a digit or special sign. The term-info
 * check first applies the total-frequency and document-frequency minimums (both default 2), then
 * the string check.
 */
package de.dfki.km.exact.lucene;

import de.dfki.km.exact.lucene.api.LUTermFilter;
import de.dfki.km.exact.nlp.EUCharacter;
import de.dfki.km.exact.nlp.EUDigit;
import de.dfki.km.exact.nlp.EUStopWord;
import de.dfki.km.exact.nlp.NLP;

import java.util.HashSet;

public final class LUDefaultTermFilter extends LUTermFilter
{	
	private int mMinLength     = 4;
	private int mMinFrequency  = 2;
	private int mMinDocFrequency = 2;
	/**
	 * Digits and special signs merged into one set, so each character needs only one lookup.
	 */
	private HashSet<Character> mCharacters;
	
	public LUDefaultTermFilter(NLP.LANGUAGE language)
	{
		super(language);
		mCharacters = new HashSet<Character>();
		mCharacters.addAll(EUDigit.cloneDigits());
		mCharacters.addAll(EUCharacter.cloneSpecialSigns());
	}

	public final void setMinFrequency(int minFrequency)
	{
		mMinFrequency = minFrequency;
	}
	
	public final void setMinDocFrequency(int minDocFrequency)
	{
		mMinDocFrequency = minDocFrequency;
	}
	
	public final void setMinLength(int minLength)
	{
		mMinLength = minLength;
	}

	public final boolean filter(String term)
	{
		if (term == null)
			return true;
		
		if (term.length() < mMinLength)
			return true;
		
		if (EUStopWord.isStopWord(term, mLanguage))
			return true;
		
		// Example: "ab1cd" passes the length check but is rejected at '1'.
		for(int i = 0; i < term.length(); i++)
			if (mCharacters.contains(term.charAt(i)))
				return true;
		return false;
	}
	
	public final boolean filter(LUTermInfo termInfo)
	{
		// Example: with the defaults, a term seen 5 times but in only 1 document is rejected here.
		if (termInfo.getFrequency() < mMinFrequency)
			return true;
		
		if (termInfo.getDocFrequency() < mMinDocFrequency)
			return true;
		
		if (filter(termInfo.getTerm()))
			return true;
		
		return false;
	}
}
