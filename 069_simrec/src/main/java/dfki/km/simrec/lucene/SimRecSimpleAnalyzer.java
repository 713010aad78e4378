/*
 * Builds an analyzer whose token stream comes from a LetterOrDigitLowerCaseTokenizer alone, with
 * no further filters, for each field and reader.
 */
package dfki.km.simrec.lucene;

import java.io.Reader;

import org.apache.lucene.analysis.ReusableAnalyzerBase;
import org.apache.lucene.util.Version;

public class SimRecSimpleAnalyzer extends ReusableAnalyzerBase
{
	@Override
	protected TokenStreamComponents createComponents(String fieldName, Reader reader)
	{
		return new TokenStreamComponents(new LetterOrDigitLowerCaseTokenizer(Version.LUCENE_CURRENT,reader));
	}
}
