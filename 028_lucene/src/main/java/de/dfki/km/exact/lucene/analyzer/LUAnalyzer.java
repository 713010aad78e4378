/*
 * Builds an analysis chain that splits text at whitespace and at chosen characters, then
 * optionally lowercases, removes stopwords and drops tokens outside a length range, in that order.
 * Settings live in fields that createComponents reads, and each enabled filter wraps the previous
 * stage, or the tokenizer if there is none. Defaults are lowercasing on, no stopwords and no
 * length limit. analyze runs the chain on a string and joins the tokens with spaces.
 */
package de.dfki.km.exact.lucene.analyzer;

import de.dfki.km.exact.lucene.voc.DEFAULT;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.EUCharacter;

import java.io.Reader;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.core.LowerCaseFilter;
import org.apache.lucene.analysis.core.StopFilter;
import org.apache.lucene.analysis.miscellaneous.LengthFilter;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.util.CharArraySet;
import org.apache.lucene.util.Version;

public class LUAnalyzer extends Analyzer implements DEFAULT
{
	private int mMinLength;

	private int mMaxLength;

	private boolean mLowerCase;

	private Set<String> mStopwords;

	private Set<Character> mCharacters;

	private Version mVersion = CURRENT_VERSION;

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
		// The value -1 keeps the length filter off until setLength stores a positive minimum.
		mMinLength = -1;
		mLowerCase = true;
		mCharacters = characters;
	}

	public LUAnalyzer(final Version matchVersion, final char[] characters)
	{
		this(matchVersion, EUCharacter.toCharSet(characters));
	}

	/**
	 * Delegates to the set constructor for the defaults, then replaces the version.
	 */
	public LUAnalyzer(final Version matchVersion, final Set<Character> characters)
	{
		this(characters);
		mVersion = matchVersion;
	}

	@Override
	protected final TokenStreamComponents createComponents(String fieldName, final Reader reader)
	{
		final LUCharTokenizer charTokenizer = new LUCharTokenizer(mVersion, reader, mCharacters);
		TokenStream token = null;

		if (mLowerCase)
		{
			token = new LowerCaseFilter(mVersion, charTokenizer);
		}

		if (mStopwords != null && token == null)
		{
			// The stopword set is case-sensitive, so when lowercasing is on the stopwords must be
			// lowercase to match.
			token = new StopFilter(mVersion, charTokenizer, new CharArraySet(mVersion, mStopwords, false));
		}
		else if (mStopwords != null && token != null)
		{
			token = new StopFilter(mVersion, token, new CharArraySet(mVersion, mStopwords, false));
		}

		if (mMinLength > 0 && token == null)
		{
			token = new LengthFilter(mVersion, charTokenizer, mMinLength, mMaxLength);
		}
		else if (mMinLength > 0 && token != null)
		{
			token = new LengthFilter(mVersion, token, mMinLength, mMaxLength);
		}

		if (token == null)
		{
			return new TokenStreamComponents(charTokenizer);
		}
		else
		{
			return new TokenStreamComponents(charTokenizer, token);
		}
	}

	public final void setLength(final int min, final int max)
	{
		// Invalid ranges such as (5,2) or (0,4) are ignored and leave the previous bounds; (2,10)
		// keeps tokens of 2 to 10 characters.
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

	/**
	 * Each character of the string splits tokens, like the characters given to the constructor.
	 */
	public void setCharacters(final String characters)
	{
		mCharacters = EUCharacter.toCharSet(characters.toCharArray());
	}

	public String analyze(final String toAnalyze)
	{
		final StringBuilder sb = new StringBuilder();
		try (TokenStream stream = this.tokenStream("", new StringReader(toAnalyze)))
		{
			CharTermAttribute cta = stream.getAttribute(CharTermAttribute.class);
			stream.reset();
			// The first token is added without a separator so the result has no leading space;
			// empty input gives an empty string.
			if (stream.incrementToken())
			{
				sb.append(cta.toString());
			}

			while (stream.incrementToken())
			{
				sb.append(" ");
				sb.append(cta.toString());
			}
			stream.end();
		}
		catch (final Exception e)
		{
			// On failure, the tokens read so far are still returned.
			EULogger.warn(this.getClass(), e);
		}

		return sb.toString();
	}

	public static void main(String[] args)
	{
		// With '?' as a separator and lowercasing on, "Arb?eit" yields "arb eit".
		LUAnalyzer analyzer = new LUAnalyzer(new char[]
		{ '?' });
		String toWork = "Arb?eit";
		EULogger.info(analyzer.analyze(toWork));
	}
}
