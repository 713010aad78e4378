/*
 * Decides which terms to drop; every filter method returns true to reject. filter(String) needs a
 * short minimum length and no digit or special sign. filterOutside also rejects stop words and
 * uses a longer minimum. filter(LUTermInfo) rejects terms below the minimum frequency or document
 * frequency.
 */
package de.dfki.km.exact.lucene.meta;

import de.dfki.km.exact.jpc.CharChainedHashSet;
import de.dfki.km.exact.jpc.EUCharHashSet;
import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.lucene.api.LUTermFilter;
import de.dfki.km.exact.nlp.EUCharacter;
import de.dfki.km.exact.nlp.EUDigit;
import de.dfki.km.exact.nlp.EUStopWord;
import de.dfki.km.exact.nlp.NLP;

import java.util.HashSet;

/**
 * LUMetaTermFilter is used to filter terms
 * e.g. for noise reduction
 * 
 *
 */
public final class LUMetaTermFilter extends LUTermFilter
{	
	
	private int mMinLengthInside;
	private int mMinLengthOutside;
	/**
	 * With the defaults, a term seen only once is dropped, while appearing in one document is
	 * enough.
	 */
	private int mMinFrequency = 2;
	
	private int mMinDocFrequency = 1;
	private final HashSet<Character> mCharacters;
	private final CharChainedHashSet ccsh;
	/**
	 * Lookup set built from all digits and special signs; a term containing any of them is
	 * rejected.
	 */
	protected final EUCharHashSet myn;

	public LUMetaTermFilter(NLP.LANGUAGE language)
	{
		super(language);
		this.mMinLengthInside = 1;
		this.mMinLengthOutside = 4;
		mCharacters = new HashSet<Character>();
		mCharacters.addAll(EUDigit.cloneDigits());
		mCharacters.addAll(EUCharacter.cloneSpecialSigns());
		ccsh = new CharChainedHashSet();
        for(Character c:mCharacters){ ccsh.add(c); }
		myn = new EUCharHashSet(mCharacters);
	}
	
	public void setMinFrequency(int minFrequency)
	{
		mMinFrequency = minFrequency;
	}
	
	public final void setMinLengthInside(int minLength)
	{
		mMinLengthInside = minLength;
	}
	
	public final void setMinLengthOutside(int minLength)
	{
		mMinLengthOutside = minLength;
	}

	@Override
	public final boolean filter(final String term)
	{
		if(term == null)
		{
			return true;
		}

		// Length
		int length = term.length();		
		// With the default minimum of 1, only the empty string fails here.
		if(length < mMinLengthInside)
		{
			return true;
		}
		
		// Contains symbols?
		for(int i=0; i<length;++i)
		{
			if (myn.contains(term.charAt(i))) return true;
		}
		return false;
	}

	public final boolean filterOutside(final String term)
	{
		if(term == null)
		{
			return true;
		}

		// Stop word
		if( EUStopWord.isStopWord(term, mLanguage))
		{
			return true;
		}
		
		// Length
		int length = term.length();
		// With the default of 4, a three-letter term such as cat is dropped, while cats is kept
		// unless it is a stop word or contains a symbol.
		if(length < mMinLengthOutside)
		{
			return true;
		}
		
		// Contains symbols?
		for(int i=0; i<length;++i)
		{
			if (myn.contains(term.charAt(i))) return true;
		}
		return false;
	}
	
	/**
	 * Applies the same length and stop-word checks as filterOutside, cheaper check first, but
	 * skips the symbol scan.
	 */
	public final boolean filterOutsideSimple(final String term)
	{		
		// Length		
		if(term.length() < mMinLengthOutside)
		{
			return true;
		}
		
		// Stop word
		if( EUStopWord.isStopWord(term, mLanguage))
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public final boolean filter(LUTermInfo info)
	{
		// Min frequency
		if(info.getFrequency()<mMinFrequency)
		{
			return true;
		}
		
		// Min docfrequency
		if(info.getDocFrequency()<mMinDocFrequency)
		{
			return true;
		}
		
		return false;
	}

}
