package de.dfki.km.koios.impl.index;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.core.LowerCaseFilter;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.analysis.standard.StandardFilter;
import org.apache.lucene.analysis.standard.StandardTokenizer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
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

		// Defaults to the matching behaviour of the Lucene in use.
		this ( Version.LUCENE_4_10_3 );
	}

	public LuceneAnalyzer(Version matchVersion)
	{

		m_MatchVersion = matchVersion;
	}

	/**
	 * The standard tokenizer, filter and lower-casing without stop words.
	 */
	@Override
	protected TokenStreamComponents createComponents(String fieldName, Reader reader)
	{
		StandardTokenizer source = new StandardTokenizer ( m_MatchVersion, reader );
		TokenStream result = new LowerCaseFilter ( m_MatchVersion, new StandardFilter ( m_MatchVersion, source ) );
		return new TokenStreamComponents ( source, result );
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

		return join ( this, value );
	}

	/**
	 * Runs the analyzer over the value and joins the terms with single spaces.
	 */
	private static String join(Analyzer analyzer, String value)
	{
		StringBuffer sb = new StringBuffer ( );

		// An IOException ends the loop, and the terms read so far are returned.
		try ( TokenStream toReturn = analyzer.tokenStream ( "", new StringReader ( value ) ) )
		{
			// One attribute instance is fetched before the loop; its term changes in place for
			// each token.
			CharTermAttribute termAtt = toReturn.addAttribute ( CharTermAttribute.class );
			toReturn.reset ( );
			while ( toReturn.incrementToken ( ) )
			{
				sb.append ( termAtt.toString ( ) );
				sb.append ( " " );
			}
			toReturn.end ( );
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
		return join ( new StandardAnalyzer ( m_MatchVersion ), value );
	}
}
