/*
 * Tokenizes text with Lucene's StandardAnalyzer built with an empty stop-word set, so common words
 * are kept as tokens. tokenize turns a string into its space-joined normalized tokens, the form
 * used to compare a query with a stored value.
 */
package de.dfki.km.exact.koios.special.index;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashSet;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.analysis.tokenattributes.TermAttribute;
import org.apache.lucene.util.Version;

/**
 *  Defines the linguistic processing, should be in sync with indexing !!!
 */
public class LuceneAnalyzer extends Analyzer {

	private Version m_MatchVersion;

	public LuceneAnalyzer() {
		this(Version.LUCENE_30);
	}

	public LuceneAnalyzer(final Version matchVersion) {
		m_MatchVersion = matchVersion;
	}

	@Override
	public final TokenStream tokenStream(final String fieldName, final Reader reader) {
		// A fresh analyzer is built on each call, with an empty stop-word set.
		final StandardAnalyzer analyzer = new StandardAnalyzer(m_MatchVersion, new HashSet<Object>());
		return analyzer.tokenStream(fieldName, reader);
	}

	public Version getMatchVersion() {
		return m_MatchVersion;
	}
	
	public final String tokenize(String term) {
        final StandardAnalyzer analyzer = new StandardAnalyzer(m_MatchVersion, new HashSet<Object>());
		final TokenStream toReturn = analyzer.tokenStream("",new StringReader(term));
	     StringBuffer sb = new StringBuffer();   
	     TermAttribute termAtt = (TermAttribute) toReturn.getAttribute(TermAttribute.class);
	     try {
			// Tokens are joined by single spaces and the trailing space is trimmed, e.g. "The Cat"
			// gives "the cat". An IOException keeps the tokens read so far.
			while (toReturn.incrementToken() == true) {
				sb.append(termAtt.term());
				sb.append(" ");
			}
		} catch (IOException e) {
		}
		return sb.toString().trim();
	}
}
