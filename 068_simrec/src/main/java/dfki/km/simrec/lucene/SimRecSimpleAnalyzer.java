/*
 * An analyzer that, for every field name, tokenizes the input with LetterOrDigitLowerCaseTokenizer
 * alone and adds no token filters.
 */
package dfki.km.simrec.lucene;

import java.io.Reader;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.util.Version;

public class SimRecSimpleAnalyzer extends Analyzer
{	
	  @Override
	  protected TokenStreamComponents createComponents(final String fieldName,
	      final Reader reader) {
	     return new TokenStreamComponents(new LetterOrDigitLowerCaseTokenizer(Version.LUCENE_CURRENT, reader));
	  }
}
