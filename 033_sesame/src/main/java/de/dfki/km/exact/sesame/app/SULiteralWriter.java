/*
 * Collects the distinct words in the untagged or German literals of an RDF store and writes them
 * to a text file, one per line. The constructor sets up a word filter. writeTermsToFile goes
 * through every statement, filters each literal that passes the language check, splits the result
 * into words and gathers them in a set before writing. main runs this over a thesaurus file loaded
 * into an in-memory store.
 */
package de.dfki.km.exact.sesame.app;

import de.dfki.km.exact.file.EUFileWriter;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUFilter;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.util.HashSet;

import org.openrdf.model.Statement;
import org.openrdf.model.Value;
import org.openrdf.model.impl.LiteralImpl;
import org.openrdf.repository.RepositoryResult;

public class SULiteralWriter
{

	/**
	 * Public, so a caller can change the filter settings after construction and before writing
	 * terms.
	 */
	public EUFilter				mFilter;
	private NLP.LANGUAGE		mLanguage;
	public EUTripleStore		mTripleStore;



	public SULiteralWriter(EUTripleStore aTripleStore)
	{
		mTripleStore = aTripleStore;
		mLanguage = NLP.LANGUAGE.de;

		mFilter = new EUFilter(true, mLanguage);
		mFilter.setLowerCase(true);
		mFilter.setMinLength(3);
		mFilter.setRemoveStopWords(true);
		mFilter.setDelimeter(" …•‚”“„‘«»<>’,|0123456789`.;:?!-_'/()[]{}@§$%&=^°*+~#´\""+"\\→„“");
	}



	public void writeTermsToFile(String aFile)
	{
		try
		{
			// A set, so a word that occurs in many literals is written only once.
			HashSet<String> terms = new HashSet<String>();

			RepositoryResult<Statement> rr = mTripleStore.getStatements(null, null, null);
			while (rr.hasNext())
			{
				Statement stmt = rr.next();
				Value value = stmt.getObject();
				if (value instanceof LiteralImpl)
				{
					String lang = ((LiteralImpl) value).getLanguage();
					// Untagged literals pass; a tagged literal passes only if its tag exactly and
					// case-sensitively equals the configured language's string form.
					if (lang != null && !lang.equals(mLanguage.toString())) continue;

					String literal = mFilter.filter(value.stringValue());
					// A null from the filter means the literal yields no terms and is skipped.
					if (literal != null)
					{
						String[] singles = EUString.split(literal, " …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“");
						for (String single : singles)
							terms.add(single);
					}
				}
			}

			EUFileWriter.writeAsLines(aFile, terms);
		}
		catch (Exception e)
		{
			// Any failure, whether reading the store or writing the file, is only logged, and the
			// method returns normally.
			EULogger.warn(this.getClass(), e);
		}
	}



	public static void main(String[] args) throws Exception
	{
		String psyndex = "resource/example/psyndex-thesaurus.rdf";
		String file = "resource/example/psy-context.txt";
		
		EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
		store.addFile(psyndex);
		
		SULiteralWriter writer = new SULiteralWriter(store);
		writer.writeTermsToFile(file);

	}
}
