package dfki.km.simrec.lucene;

import java.io.Reader;

import org.apache.lucene.analysis.util.CharTokenizer;
import org.apache.lucene.util.Version;

/**
 * Splits the text at each character that is neither a letter nor a digit, and lower-cases the
 * tokens.
 */
public class LetterOrDigitLowerCaseTokenizer extends CharTokenizer
{
	public LetterOrDigitLowerCaseTokenizer(Version matchVersion, Reader in)
	{
		super(matchVersion, in);
	}

	/**
	 * Code points are checked, so a letter outside the BMP stays in its token; "Foo-Bar 2" gives
	 * "foo", "bar", "2".
	 */
	@Override
	protected boolean isTokenChar(int c)
	{
		return Character.isLetterOrDigit(c);
	}

	@Override
	protected int normalize(int c)
	{
		return Character.toLowerCase(c);
	}
}
