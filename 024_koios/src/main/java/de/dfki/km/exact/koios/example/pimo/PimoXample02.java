/*
 * Shows natural-language analysis of a query sentence. The sentence is translated into store
 * queries, and only those that report isVariable() are logged as SPARQL SELECT text.
 */
package de.dfki.km.exact.koios.example.pimo;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;
import de.dfki.km.exact.misc.EULogger;

import java.util.SortedSet;

public class PimoXample02 {

	/**
	 * Keyword query
	 * 
	 * Translates a natural language query and logs the SPARQL select of each variable store query.
	 */
	public static void main(String[] args) throws Exception {

		Koios k = KoiosSpecialFactory.getEngine(PIMO.WORKING_DIR + "/config.xml");

		KoiosQueryImpl kqi = new KoiosQueryImpl("has attended customer visit member of company acme management");
		kqi.setAnalyzation(KOIOS.ANALYZATION.natural);
		// Stop words are dropped but interrogatives are kept, so a question word in the sentence
		// would still reach the translation.
		kqi.setFilterStopWords(true);
		kqi.setFilterInterrogatives(false);

		// Queries for which isVariable() is false are skipped by the loop below and produce no log
		// line.
		SortedSet<StoreQuery> set = k.translate(kqi);
		for (StoreQuery sq : set)
			if (sq.isVariable())
				EULogger.info(sq.toSparqlSelect());

	}

}
