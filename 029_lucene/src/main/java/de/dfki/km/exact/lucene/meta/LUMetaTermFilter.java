/*
 * Decides which terms and term statistics are filtered out; true means filter. The inside and
 * outside checks differ in minimum length (1 and 4 by default) and in whether stop words count.
 * Both reject any term holding a digit or special sign, looked up in the char set built in the
 * constructor. filterInfo drops entries below frequency 2 or document frequency 1.
 */
package de.dfki.km.exact.lucene.meta;

import de.dfki.km.exact.jpc.CharChainedHashSet;
import de.dfki.km.exact.jpc.EUCharHashSet;
import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.lucene.api.LUTermFilter;
import de.dfki.km.exact.nlp.EUCharacter;
import de.dfki.km.exact.nlp.EUDigit;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.nlp.StopWord;

import java.util.HashSet;

public final class LUMetaTermFilter extends LUTermFilter
{
	private int mMinLengthInside;
	private int mMinLengthOutside;
	private int mMinFrequency = 2;
	private int mMinDocFrequency = 1;

	private final HashSet<Character> mCharacters;

	private final CharChainedHashSet ccsh;
	protected final EUCharHashSet myn;

	public LUMetaTermFilter(NLP.LANGUAGE language)
	{
		super(language);
		mMinLengthInside = 1;
		mMinLengthOutside = 4;

		mCharacters = new HashSet<Character>();
		mCharacters.addAll(EUDigit.cloneDigits());
		mCharacters.addAll(EUCharacter.cloneSpecialSigns());

		ccsh = new CharChainedHashSet();
		for (Character c : mCharacters)
		{
			ccsh.add(c);
		}
		// Lookups go through myn, which holds every digit and special sign.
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
	public final boolean filterInside(String term)
	{
		if (term == null)
			return true;

		int length = term.length();
		if (length < mMinLengthInside)
			return true;

		for (int i = 0; i < length; i++)
		{
			// E.g. "ab1" is filtered for its digit even though it meets the inside length 1.
			if (myn.contains(term.charAt(i)))
				return true;
		}

		return false;
	}
	
	public final boolean filterOutside(String term)
	{
		if (term == null)
			return true;

		if (StopWord.isStopWord(term, mLanguage))
			return true;

		int length = term.length();
		// With the defaults "cat" is filtered for its length 3 < 4, and "house" passes unless it
		// is a stop word or holds a digit or sign.
		if (length < mMinLengthOutside)
			return true;

		for (int i = 0; i < length; i++)
		{
			if (myn.contains(term.charAt(i)))
				return true;
		}

		return false;
	}
	
	public final boolean filterOutsideSimple(String term)
	{
		// Skips the character scan and, through length(), throws on null, unlike filterOutside.
		if (term.length() < mMinLengthOutside)
			return true;

		if (StopWord.isStopWord(term, mLanguage))
			return true;

		return false;
	}

	@Override
	public final boolean filterInfo(LUTermInfo info)
	{
		if (info.getFrequency() < mMinFrequency)
			return true;

		if(info.getDocFrequency() < mMinDocFrequency)
			return true;
		
		return false;
	}
}
