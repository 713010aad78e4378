/*
 * Looks up one term in the "content" field of the Spiegel index, then prints the hit count and the
 * term's frequency class from the matching meta index.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.LUQueryFactory;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.misc.LULocal;

import org.apache.lucene.search.ScoreDoc;

public class XampleSearcher01 {

	public static void main(String[] args) throws Exception {
		String test = "zeichenkette";

		// Both LULocal getters return null when their path cannot be read, and the calls below
		// would then fail.
		LUSearcher spiegel = LULocal.getSearcherSpiegel();
		ScoreDoc[] scoreDocs = spiegel.search(LUQueryFactory.getTermQuery("content", test));

		LUMetaSearcher meta = LULocal.getMetaSearcherSpiegel();

		System.out.println("Docs: " + scoreDocs.length);
		System.out.println("FC: " + meta.getFrequencyClass(test));

	}

}
