/*
 * Turns a text into a space-separated string of character n-grams. The standard analyzer, with no
 * stop words, tokenizes and lowercases the text, and an n-gram filter cuts each token into pieces
 * of min to max characters.
 */
package de.dfki.km.koios.impl.util;

import java.io.IOException;
import java.io.StringReader;

import org.apache.log4j.Logger;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.ngram.NGramTokenFilter;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.util.CharArraySet;
import org.apache.lucene.util.Version;

public final class NGramUtil {
	
	private static final Logger s_Logger = Logger.getLogger(NGramUtil.class);
	
	/**
	 * @param term
	 * @param min
	 * @param max
	 * @return
	 */
	public static final String getNGrams(final String term, final int min, final int max){
		final StandardAnalyzer analyzer = new StandardAnalyzer(Version.LUCENE_4_10_3, CharArraySet.EMPTY_SET);
		StringBuffer sb = new StringBuffer();
		try (TokenStream tok = new NGramTokenFilter(Version.LUCENE_4_10_3, analyzer.tokenStream("", new StringReader(term)), min, max)) {
			CharTermAttribute t = tok.addAttribute(CharTermAttribute.class);
			// The TokenStream contract needs reset before the first incrementToken and end after
			// the last; the try block closes the stream.
			tok.reset();
			while(tok.incrementToken()){
				sb.append(t.toString());
				sb.append(" ");
			}
			tok.end();
		}
		catch (IOException e){
			s_Logger.warn(e);
		}
		// trim drops the trailing space, so "ABC" with min and max of 2 gives "ab bc". After an
		// IOException, the n-grams gathered so far are returned.
		return sb.toString().trim();
	}
	
}
