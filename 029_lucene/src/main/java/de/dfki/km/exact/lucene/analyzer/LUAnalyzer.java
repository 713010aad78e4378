/*
 * Builds the token pipeline used for every field. LUCharTokenizer splits text at whitespace and at
 * the configured delimiter characters, and optional lowercase, stop-word and length filters are
 * then chained in that fixed order. The settings are read when createComponents runs, and
 * ReusableAnalyzerBase reuses the built components per thread, so setters called after a thread's
 * first tokenStream may not affect it. streamToString runs a text through the pipeline and joins
 * the tokens with single spaces.
 */
package de.dfki.km.exact.lucene.analyzer;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.EUCharacter;

import java.io.IOException;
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
import org.apache.lucene.util.Version;

public class LUAnalyzer
extends ReusableAnalyzerBase {

	/**
	 * A value of -1 means no length filtering; only setLength changes it, and only for a valid
	 * range.
	 */
	private int mMinLength = -1;

	private int mMaxLength;

	private Version mVersion;

	private boolean mLowerCase = true;

	private Set<String> mStopwords;

	private Set<Character> mCharacters;

	/**
	 * @param _matchVersion
	 */
	public LUAnalyzer (final Version _matchVersion) {

		this (_matchVersion, new HashSet<Character> ());
	}

	/**
	 * @param _matchVersion
	 * @param _charSet
	 */
	public LUAnalyzer (final Version _matchVersion, final char[] _charSet) {

		this (_matchVersion, EUCharacter.toCharSet (_charSet));
	}

	/**
	 * @param matchVersion
	 * @param aCharSet
	 */
	public LUAnalyzer (
		final Version matchVersion, final Set<Character> aCharSet) {

		mVersion = matchVersion;
		mCharacters = aCharSet;
	}

	@Override
	protected TokenStreamComponents createComponents (
		final String aField, final Reader aReader) {

		final LUCharTokenizer l_Tokenizer =
			new LUCharTokenizer (mVersion, aReader, mCharacters);

		TokenStream l_TokenStream = null;

		// A null stream means no filter has been added yet, so each filter wraps the previous
		// filter or, failing that, the tokenizer itself.
		if (mLowerCase) {
			l_TokenStream =
				new LowerCaseFilter (mVersion, l_Tokenizer);
		}

		if (mStopwords != null && l_TokenStream == null) {
			l_TokenStream =
				new StopFilter (mVersion, l_Tokenizer, mStopwords);
		} else if (mStopwords != null && l_TokenStream != null) {
			l_TokenStream =
				new StopFilter (mVersion, l_TokenStream, mStopwords);
		}

		// Keeps tokens whose length lies between the minimum and the maximum, both inclusive, and
		// records position gaps where tokens are dropped.
		if (mMinLength > 0 && l_TokenStream == null) {
			l_TokenStream =
				new LengthFilter (
					true, l_Tokenizer, mMinLength, mMaxLength);
		} else if (mMinLength > 0 && l_TokenStream != null) {
			l_TokenStream =
				new LengthFilter (
					true, l_TokenStream, mMinLength, mMaxLength);
		}

		// With no filter configured, the tokenizer alone forms the whole stream.
		if (l_TokenStream == null) {
			return new TokenStreamComponents (l_Tokenizer);
		} else {
			return
				new TokenStreamComponents (l_Tokenizer, l_TokenStream);
		}
	}

	/**
	 * @param _minLength
	 * @param _maxLength
	 */
	public final void setLength (
		final int _minLength, final int _maxLength) {

		// Invalid ranges are ignored: calls such as (3, 2) or (0, 5) leave the previous setting in
		// place.
		if (_maxLength >= _minLength && _minLength > 0) {
			mMinLength = _minLength;
			mMaxLength = _maxLength;
		}
	}

	/**
	 * @param _stopwords
	 */
	public void setStopwords (final Set<String> _stopwords) {

		mStopwords = _stopwords;
	}

	public void setLowerCase (final boolean _lowerCase) {

		mLowerCase = _lowerCase;
	}

	/**
	 * @param _term
	 * @return
	 */
	public final String streamToString (final String _term) {

		return streamToString ("", _term);
	}

	/**
	 * @param _field
	 * @param _term
	 * @return
	 */
	public final String streamToString (
		final String _field, final String _term) {

		final TokenStream l_TokenStream =
			tokenStream (_field, new StringReader (_term));

		final StringBuilder l_StringBuilder = new StringBuilder ();
		final CharTermAttribute l_CharTermAttribute =
			l_TokenStream.getAttribute (CharTermAttribute.class);

		try {
			// The first token is appended without a separator and later ones after a space. For
			// example, with ',' as a delimiter and lowercasing on, "Hello, World" yields "hello
			// world".
			if (l_TokenStream.incrementToken ()) {
				l_StringBuilder.append (l_CharTermAttribute.toString ());
			}
			while (l_TokenStream.incrementToken ()) {
				l_StringBuilder.append (" ");
				l_StringBuilder.append (l_CharTermAttribute.toString ());
			}
		} catch (IOException ex) {
			// On a read error the tokens collected so far are returned.
			EULogger.warn (getClass (), ex);
		}

		return l_StringBuilder.toString ();
	}
}
