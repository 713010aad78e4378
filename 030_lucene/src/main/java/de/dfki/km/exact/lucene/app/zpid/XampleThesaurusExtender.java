/*
 * Ranks the co-occurrences of "angst" under six measures: MI, then LMI, DICE, POI, ZSCORE and
 * TSCORE. Each rank is turned into a score of 1 - rank/size, and every score is fed into one
 * LUCooccurrenceSet. The 100 entries from getLimitedList are then logged. The searcher's measure
 * must be set before the first getContext call, and each reset re-sorts the previous list under
 * the next measure.
 */
package de.dfki.km.exact.lucene.app.zpid;

import de.dfki.km.exact.file.CSVWriter;
import de.dfki.km.exact.lucene.LUCooccurrence;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.misc.LUCooccurrenceMeasure;
import de.dfki.km.exact.lucene.misc.LUCooccurrenceSet;
import de.dfki.km.exact.lucene.misc.LUCoocurrenceSearcher;
import de.dfki.km.exact.lucene.misc.LULocal;
import de.dfki.km.exact.misc.EULogger;

import java.util.List;
import java.util.SortedSet;

public class XampleThesaurusExtender {

	public static String THESAURUS = "resource/app/zpid/thesaurus.txt";
	public static String EXTENDED_THESAURUS = "resource/app/zpid/extended-thesaurus.csv";

	public static void main(String[] args) throws Exception {

		LUSearcher searcher = LULocal.getSearcherWikipediaDE();
		LUMetaSearcher meta = LULocal.getMetaSearcherWikipediaDE();

		LUCoocurrenceSearcher coocSearcher = new LUCoocurrenceSearcher(1, 10, 2, 7, searcher, meta);

		coocSearcher.setMeasureType(LUCooccurrenceMeasure.TYPE.MI);

		// These words are dropped from every ranking through the searcher's filter.
		coocSearcher.getFilter().addCooccurrencesToIgnor(new String[] {"isbn", "weblinks", "würde", "ihrem", "kommt", "können", "kann", "könnte", "könnten", "werden", "bekommt", "will"});

		CSVWriter writer = new CSVWriter("resource/app/zpid/bsp.csv", ";", "CP1252");

		SortedSet<LUCooccurrence> list = coocSearcher.getContext("angst");

		int i = 1;
		LUCooccurrenceSet set = new LUCooccurrenceSet();

		// Example: with 4 results, ranks 1 to 4 score 0.75, 0.5, 0.25 and 0.0, so the last entry
		// always scores 0.
		double val;
		for (LUCooccurrence cooc:list) {
			val = 1d - (double)i/list.size();
			set.put(cooc, val);
			i++;
		}

		// reset re-sorts the same co-occurrences under the new measure. How repeated puts of one
		// co-occurrence combine is up to LUCooccurrenceSet.
		list = coocSearcher.reset(list, LUCooccurrenceMeasure.TYPE.LMI);

		i = 1;
		for (LUCooccurrence cooc:list) {
			val = 1d - (double)i/list.size();
			set.put(cooc, val);
			i++;
		}

		list = coocSearcher.reset(list, LUCooccurrenceMeasure.TYPE.DICE);

		i = 1;
		for (LUCooccurrence cooc:list) {
			val = 1d- (double)i/list.size();
			set.put(cooc, val);
			i++;
		}

		list = coocSearcher.reset(list, LUCooccurrenceMeasure.TYPE.POI);

		i = 1;
		for (LUCooccurrence cooc:list) {
			val = 1d- (double)i/list.size();
			set.put(cooc, val);
			i++;
		}

		list = coocSearcher.reset(list, LUCooccurrenceMeasure.TYPE.ZSCORE);

		i = 1;
		for (LUCooccurrence cooc:list) {
			val = 1d- (double)i/list.size();
			set.put(cooc, val);
			i++;
		}

		list = coocSearcher.reset(list, LUCooccurrenceMeasure.TYPE.TSCORE);

		i = 1;
		for (LUCooccurrence cooc:list) {
			val = 1d- (double)i/list.size();
			set.put(cooc, val);
			i++;
		}

		List<LUCooccurrence> l = set.getLimitedList(100);

		for (LUCooccurrence cooc:l) {
			EULogger.info(cooc.toString());
		}

		writer.close();
	}
}
