/*
 * Splits each token of the wrapped stream again at matches of the given pattern. A token is held
 * as the current line and handed out piece by piece, and the next input token is fetched only once
 * that line is used up. The fields line and index keep this progress between calls.
 */
package de.dfki.km.exact.lucene.analyzer;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.lucene.analysis.TokenFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;

public class LUPatternFilter
extends TokenFilter {

	private TokenStream mStream = null;

	private CharTermAttribute outerTerm = null;

	private CharTermAttribute innerTerm = null;

	private final Pattern whitespacePattern;

	private Matcher whitespaceMatcher = null;

	private String line = null;

	private int index = 0;

	/**
	 * @param stream
	 * @param pattern
	 */
	public LUPatternFilter (
		final TokenStream stream, final Pattern pattern) {

		super (stream);
		mStream = stream;

		whitespacePattern = pattern;
		innerTerm = addAttribute (CharTermAttribute.class);
		outerTerm = stream.addAttribute (CharTermAttribute.class);
	}

	@Override
	public boolean incrementToken ()
	throws IOException {

		if (line != null && index < line.length ()) {
			// search in the loaded line
			whitespaceMatcher = whitespacePattern.matcher (line.substring (index));
			final boolean found = whitespaceMatcher.find ();
			if (found) {
				// The new index points just past the match, and the piece ends one character
				// before it. For example, with line "a-b", index 0 and pattern "-", the match ends
				// at 2, so "a" is returned and index becomes 2; the next call finds no match and
				// returns "b".
				final int newIndex = index + whitespaceMatcher.end ();
				if (line.substring (index, newIndex - 1).length () > 0) {
					innerTerm.setEmpty ();
					innerTerm.append (line.substring (index, newIndex - 1));
				} else {
					// An empty piece, as when two separators are adjacent, is skipped by moving
					// past it and trying again.
					index = newIndex;
					return incrementToken ();
				}
				index = newIndex;
			} else {
				innerTerm.setEmpty ();
				innerTerm.append (line.substring (index));
				index =  line.length ();
			}
			return true;
		}
		// the current line is consumed or none is loaded yet
		if (mStream.incrementToken ()) {
			// new line
			outerTerm =
				mStream.getAttribute (CharTermAttribute.class);
			// The text is copied into a String because the filter shares its term attribute with
			// the wrapped stream, and writing the pieces overwrites it.
			line = outerTerm.toString ();
			index = 0;
			// recursive call
			return incrementToken ();
		}
		// The filter ends only when the wrapped stream has no more tokens.
		return false;
	}
}
