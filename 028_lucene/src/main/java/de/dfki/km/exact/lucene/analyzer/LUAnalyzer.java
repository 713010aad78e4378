package de.dfki.km.exact.lucene.analyzer;

import de.dfki.km.exact.lucene.voc.DEFAULT;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.EUCharacter;

import java.io.Reader;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.analysis.LengthFilter;
import org.apache.lucene.analysis.LowerCaseFilter;
import org.apache.lucene.analysis.ReusableAnalyzerBase;
import org.apache.lucene.analysis.StopFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;

public class LUAnalyzer extends ReusableAnalyzerBase implements DEFAULT
{
	private int mMinLength;

	private int mMaxLength;

	private boolean mLowerCase;

	private Set<String> mStopwords;

	private Set<Character> mCharacters;

	public LUAnalyzer()
	{
		this(new HashSet<Character>());
	}

	public LUAnalyzer(final char[] characters)
	{
		this(EUCharacter.toCharSet(characters));
	}

	public LUAnalyzer(final Set<Character> characters)
	{
		// A negative minimum keeps the length filter off until setLength is called with valid
		// bounds.
		mMinLength = -1;
		mLowerCase = true;
		mCharacters = characters;
	}

	/**
	 * Filters are chained in fixed order: lowercase, then stopwords, then length, so stopwords
	 * must be given in lowercase when lowercasing is on.
	 */
	@Override
	protected final TokenStreamComponents createComponents(String fieldName, final Reader reader)
	{
		final LUCharTokenizer charTokenizer = new LUCharTokenizer(reader, mCharacters);
		TokenStream token = null;

		if (mLowerCase)
		{
			token = new LowerCaseFilter(CURRENT_VERSION, charTokenizer);
		}

		// Each filter wraps the previous stage, or the tokenizer directly when no earlier stage
		// exists.
		if (mStopwords != null && token == null)
		{
			token = new StopFilter(CURRENT_VERSION, charTokenizer, mStopwords);
		}
		else if (mStopwords != null && token != null)
		{
			token = new StopFilter(CURRENT_VERSION, token, mStopwords);
		}

		if (mMinLength > 0 && token == null)
		{
			token = new LengthFilter(true, charTokenizer, mMinLength, mMaxLength);
		}
		else if (mMinLength > 0 && token != null)
		{
			token = new LengthFilter(true, token, mMinLength, mMaxLength);
		}

		// With no filters, the tokenizer itself is the token stream.
		if (token == null)
		{
			return new TokenStreamComponents(charTokenizer);
		}
		else
		{
			return new TokenStreamComponents(charTokenizer, token);
		}
	}

	/**
	 * Invalid bounds, max below min or min not positive, are ignored and keep the previous
	 * settings.
	 */
	public final void setLength(final int min, final int max)
	{
		if (max < min)
		{
			return;
		}

		if (min <= 0)
		{
			return;
		}

		mMinLength = min;
		mMaxLength = max;
	}

	public void setStopwords(final Set<String> stopwords)
	{
		mStopwords = stopwords;
	}

	public void setLowerCase(final boolean lowerCase)
	{
		mLowerCase = lowerCase;
	}

	public String analyze(final String toAnalyze)
	{
		final TokenStream stream = this.tokenStream("", new StringReader(toAnalyze));
		final StringBuilder sb = new StringBuilder();
		CharTermAttribute cta = stream.getAttribute(CharTermAttribute.class);
		try
		{
			// Writes the first token without a leading space so tokens end up separated by single
			// spaces.
			if (stream.incrementToken())
			{
				sb.append(cta.toString());
			}

			while (stream.incrementToken())
			{
				sb.append(" ");
				sb.append(cta.toString());
			}
		}
		catch (final Exception e)
		{
			EULogger.warn(this.getClass(), e);
		}

		return sb.toString();
	}

	public static void main(String[] args)
	{
		LUAnalyzer analyzer = new LUAnalyzer(new char[]
		{ '?' });
		String toWork = "Arb?eit";
		EULogger.info(analyzer.analyze(toWork));
	}
}
