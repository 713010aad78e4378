/*
 * Builds an extended thesaurus CSV from a plain word list. Each single-word entry that is at least
 * four characters long after lowercasing and has frequency class 7 or higher in the Wikipedia meta
 * index gets one row. The row holds the word followed by up to 250 co-occurring terms, in the
 * order the co-occurrence searcher returns them.
 */
package de.dfki.km.exact.lucene.app.zpid;

import de.dfki.km.exact.file.CSVWriter;
import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.lucene.LUCooccurrence;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.misc.LUCoocurrenceSearcher;
import de.dfki.km.exact.lucene.misc.LULocal;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;

import java.util.List;
import java.util.SortedSet;

public class ThesaurusExtender {

	public static String THESAURUS = "resource/app/zpid/thesaurus.txt";
	public static String EXTENDED_THESAURUS = "resource/app/zpid/extended-thesaurus.csv";

	public static void main(String[] args) throws Exception {

		CSVWriter writer = new CSVWriter(EXTENDED_THESAURUS);

		List<String> lines = EUFileReader.getLines(THESAURUS);

		LUSearcher searcher = LULocal.getSearcherWikipediaDE();
		LUMetaSearcher meta = LULocal.getMetaSearcherWikipediaDE();

		LUCoocurrenceSearcher coocSearcher = new LUCoocurrenceSearcher(1, 25, 2, 7, searcher, meta);

		EULogger.info("extend " + lines.size() + " terms...");

		int j = 0;

		for (String line:lines) {
			j++;
			// Logs progress every 100 input lines, counting skipped lines too.
			if (j % 100 == 0) {
				EULogger.info(j + " extend " + line + " ...");
			}

			// Lines that split into several words are skipped. The rest are lowercased before the
			// length and class checks.
			String terms[] = EUString.split(line);
			if (terms.length > 1) {
				continue;
			}
			String toWork = line.toLowerCase();
			if (toWork.length() < 4) {
				continue;
			}
			if (meta.getFrequencyClass(toWork) < 7) {
				continue;
			}

			writer.writeCell(toWork);

			SortedSet<LUCooccurrence> windows = coocSearcher.getContext(toWork);
			int i = 0;
			// Caps the row at 250 co-occurring terms, taken in the sorted set's order.
			for (LUCooccurrence window:windows) {
				if (i == 250) {
					break;
				}
				writer.writeCell(window.getTerm());
				i++;
			}

			writer.nextLine();
		}

		writer.close();
	}
}
