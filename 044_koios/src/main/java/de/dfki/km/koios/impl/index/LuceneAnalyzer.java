package de.dfki.km.koios.impl.index;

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
 * tokenStream and tokenize use an empty stop-word set, so every word is kept. tokenizeQuestion
 * uses StandardAnalyzer's default stop words.
 */
public class LuceneAnalyzer extends Analyzer
{

	private Version	m_MatchVersion;

	public LuceneAnalyzer()
	{

		// Defaults to Lucene 3.0 matching behaviour.
		this ( Version.LUCENE_30 );
	}

	public LuceneAnalyzer(Version matchVersion)
	{

		m_MatchVersion = matchVersion;
	}

	/* (non-Javadoc)
	 * @see org.apache.lucene.analysis.Analyzer#tokenStream(java.lang.String, java.io.Reader)
	 */
	@SuppressWarnings ( "deprecation")
	public final TokenStream tokenStream(String fieldName, Reader reader)
	{

		// The empty set turns stop-word removal off.
		StandardAnalyzer sa = new StandardAnalyzer ( m_MatchVersion, new HashSet<String> ( ) );
		TokenStream toReturn = sa.tokenStream ( fieldName, reader );
		return toReturn;
	}

	/**
	 * @return the match version
	 */
	public Version getMatchVersion()
	{

		return m_MatchVersion;
	}

	/**
	 * Tokenizes without stop words and joins the terms with single spaces.
	 */
	public final String tokenize(String value)
	{

		StandardAnalyzer sa = new StandardAnalyzer ( m_MatchVersion, new HashSet<String> ( ) );
		TokenStream toReturn = sa.tokenStream ( "", new StringReader ( value ) );
		StringBuffer sb = new StringBuffer ( );

		// One attribute instance is fetched before the loop; its term changes in place for each
		// token.
		TermAttribute termAtt = (TermAttribute) toReturn.getAttribute ( TermAttribute.class );

		// An IOException ends the loop, and the terms read so far are returned.
		try
		{
			while ( toReturn.incrementToken ( ) )
			{
				sb.append ( termAtt.term ( ) );
				sb.append ( " " );
			}
		}
		catch ( IOException e )
		{
		}

		// Drops the trailing space, e.g. tokens foo and bar give "foo bar".
		return sb.toString ( ).trim ( );
	}


	/**
	 * Tokenizes with the default stop words and joins the terms with single spaces.
	 */
	public final String tokenizeQuestion(String value)
	{

		StandardAnalyzer sa = new StandardAnalyzer ( m_MatchVersion );
		TokenStream toReturn = sa.tokenStream ( "", new StringReader ( value ) );
		StringBuffer sb = new StringBuffer ( );

		TermAttribute termAtt = (TermAttribute) toReturn.getAttribute ( TermAttribute.class );

		try
		{
			while ( toReturn.incrementToken ( ) )
			{
				sb.append ( termAtt.term ( ) );
				sb.append ( " " );
			}
		}
		catch ( IOException e )
		{
		}

		return sb.toString ( ).trim ( );
	}
}
