/*
 * Collects context words for a topic from Wikipedia articles indexed in a Lucene index. add()
 * turns an article label into that language's article URI and finds the matching document through
 * its uri field. It then scores the document's content terms with a language-aware extractor and
 * merges them into one sorted set that grows across calls. getContext() then keeps only the term
 * strings that meet a score threshold. All add() calls share the same searcher and extractor.
 */
package de.dfki.km.exact.lucene.misc;

import de.dfki.km.exact.file.EUFileWriter;
import de.dfki.km.exact.lucene.LUDefaultTermFilter;
import de.dfki.km.exact.lucene.LUDefaultWeighter;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUWeightedTerm;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUPrinter;
import de.dfki.km.exact.nlp.NLP;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class LUWikiContext
{
	private String				mURIPrefix;
	private NLP.LANGUAGE		mLanguage;
	private LUSearcher			mSearcher;
	private LUTermExtractor		mExtractor;
	private TreeSet< LUWeightedTerm >	mContextTree;

	public LUWikiContext(final NLP.LANGUAGE pLanguage, final String pIndex) throws Exception
	{
		mLanguage = pLanguage;
		mSearcher = new LUSearcher(pIndex);
		mContextTree = new TreeSet< LUWeightedTerm >();
		// The term filter uses the given language, while the weigher reads document statistics
		// from the same index that is searched.
		mExtractor = new LUTermExtractor(new LUDefaultTermFilter(pLanguage), new LUDefaultWeighter(mSearcher), mSearcher);

		this.setURIPrefix();
	}

	private void setURIPrefix()
	{
		// Only German gets the German article prefix, and every other language falls back to the
		// English one.
		if (mLanguage == NLP.LANGUAGE.de)
			mURIPrefix = "http://de.wikipedia.org/wiki/";
		else
			mURIPrefix = "http://en.wikipedia.org/wiki/";
	}

	public Set< String > getContext(double pThreshold)
	{
		// A HashSet merges any weighted entries that carry the same term string into one result.
		HashSet< String > toReturn = new HashSet< String >();

		for (LUWeightedTerm tWTerm : mContextTree)
		{
			// The threshold is inclusive, so a term scoring exactly 0.1 passes a 0.1 threshold.
			if (tWTerm.getScore() >= pThreshold)
				toReturn.add(tWTerm.getTerm());
		}

		return toReturn;
	}

	public void add(String pLabel)
	{
		// The label is appended unchanged, so it must already use article URI form, such as
		// underscores for spaces in the labels below.
		final String tURI = mURIPrefix + pLabel;

		try
		{
			// Only the first matching document is used if several share the URI.
			final int tDocID = mSearcher.getFirstDoc("uri", tURI);

			final Set< LUWeightedTerm > tTerms = mExtractor.getRelevantSingleWordTerms("content", tDocID);

			mContextTree.addAll(tTerms);
		}
		catch (Exception e)
		{
			// Any failure, such as an unknown URI or a missing term vector, is logged with the
			// label and skipped. Because addAll runs last, a failed label adds no terms.
			EULogger.warn(LUWikiContext.class, e.toString() + " ---  " + pLabel);
		}
	}

	public TreeSet< LUWeightedTerm > getContextTree()
	{
		// The live internal set is returned, so a caller that changes it also changes what
		// getContext sees.
		return mContextTree;
	}

	public static void main(String[] args) throws Exception
	{
		// Builds a context from a list of German technical articles, keeps the terms scoring at
		// least 0.1, then prints them, logs their count and writes them to a file.
		LUWikiContext tContext = new LUWikiContext(NLP.LANGUAGE.de, LULocal.getIndexWikipediaDE());

		tContext.add("Kurbelwelle");
		tContext.add("Riemenscheibe");
		tContext.add("Industriezweig");
		tContext.add("Schaltgetriebe");
		tContext.add("Antriebsrad");
		tContext.add("Kraftübertragung");
		tContext.add("Konstruieren_(Technik)");
		tContext.add("Modellbau");
		tContext.add("Drehrichtung");
		tContext.add("Bewegung_(Physik)");
		tContext.add("Sägeblatt");
		tContext.add("Mutter_(Technik)");
		tContext.add("Hobel");
		tContext.add("Kreissäge");
		tContext.add("Koppelgetriebe");
		tContext.add("Getriebe");
		tContext.add("Motor");
		tContext.add("Reibung");
		tContext.add("Antriebswelle");
		tContext.add("Zahnrad");
		tContext.add("Dynamo");
		tContext.add("Kurbeltrieb");
		tContext.add("Fahrzeugbau");
		tContext.add("Differentialgetriebe");
		tContext.add("Werkzeug");
		tContext.add("Liste_der_Werkzeuge");
		tContext.add("Hebebühne");
		tContext.add("Schraube");
		tContext.add("Gleitlager");
		tContext.add("Rad");
		tContext.add("Sperrklinke");
		tContext.add("Riemengetriebe");
		tContext.add("Bohrmaschine");
		tContext.add("Nähmaschine");
		tContext.add("Seilwinde");
		tContext.add("Druckfeder");
		tContext.add("Wellenkopplung");
		tContext.add("Gleichstrom");
		tContext.add("Werkstoff");
		tContext.add("Schneckengetriebe");
		tContext.add("Maschine");
		tContext.add("Antrieb");
		tContext.add("Kurbel");
		tContext.add("Gewinde");
		tContext.add("Automatisierung");
		tContext.add("Mechanik");
		tContext.add("Hebel_(Physik)");
		tContext.add("Bauteil_(Technik)");
		tContext.add("Dichtung_(Technik)");
		tContext.add("Dieselmotor");
		tContext.add("Kolbenmaschine");
		tContext.add("Windenergie");
		tContext.add("Wasserkraft");
		tContext.add("Schraubendreher");
		tContext.add("Zange");
		tContext.add("Gelenk_(Technik)");
		tContext.add("Hammer");
		tContext.add("Fabrik");
		tContext.add("Technische_Mechanik");
		tContext.add("Elektrotechnik");
		tContext.add("Produktionsprozess");
		tContext.add("Materialwissenschaft_und_Werkstofftechnik");
		tContext.add("Mathematik");
		tContext.add("Thermodynamik");
		tContext.add("Kinematik");
		tContext.add("Drehmoment");
		tContext.add("Belastung_(Physik)");
		tContext.add("Fertigungstechnik");
		tContext.add("Strömungslehre");
		tContext.add("Messtechnik");
		tContext.add("Keilriemen");
		tContext.add("Schrittmotor");
		tContext.add("Drehstrom-Synchronmaschine");
		tContext.add("Linearmotor");
		tContext.add("Welle_(Mechanik)");
		tContext.add("Technisches_Zeichnen");
		tContext.add("Konstrukteur");
		tContext.add("Produkt_(Wirtschaft)");

		Set< String > tSet = tContext.getContext(0.1);
		EUPrinter.printLines(tSet);
		EULogger.info("Size: " + tSet.size());

		EUFileWriter.writeAsLines("resource/example/baukasten.txt", tSet);
	}
}
