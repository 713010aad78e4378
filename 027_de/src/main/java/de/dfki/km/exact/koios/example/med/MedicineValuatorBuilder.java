/*
 * Produces the medical context term list. writeContext gathers single-word terms from the indexed
 * German and rdfs:label literals of both ontologies and filters them. It expands each kept word
 * with similar terms from the Wikipedia meta index, weights the result against German Wikipedia
 * and writes term and score as CSV. cleanContext then keeps only the terms, so main must run
 * writeContext first.
 */
package de.dfki.km.exact.koios.example.med;

import de.dfki.km.exact.file.CSVWriter;
import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.file.EUFileWriter;
import de.dfki.km.exact.lucene.LUWeightedTerm;
import de.dfki.km.exact.lucene.wiki.LUWikiSearcher;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUStopWord;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.web.lucene.LUTripleIndexSearcher;
import de.dfki.km.exact.web.lucene.LUTripleIndexWriter;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.lucene.store.RAMDirectory;
import org.openrdf.model.vocabulary.RDFS;

/**
 * Used to create the medical context.
 */
public class MedicineValuatorBuilder {
	public static void main(String[] args) throws Exception {
		writeContext();
		cleanContext();

	}

	public static void cleanContext() throws Exception {
		List<String> writeOut = new LinkedList<String>();
		List<String> lines = EUFileReader.getLines(MEDICINE.MED_CONTEXT);
		for (String line : lines) {
			// Keeps the first ';'-separated cell of each line.
			String cell = EUString.split(line, ";")[0];
			writeOut.add(cell);
		}
		EUFileWriter.writeAsLines("resource/example/medicine/files/medicine-context.txt", writeOut);
	}

	public static void writeContext() throws Exception {

		// Index locations come from local settings by key, not from MEDICINE.
		String meta = EULocal.getValue("meta-wikipedia-de");
		String index = EULocal.getValue("index-wikipedia-de");

		EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
		store.addFile(MEDICINE.XRADLEX_DE);
		store.addFile(MEDICINE.ICD_10_DE);
		EULogger.info("loaded medicine ontologies...");
		RAMDirectory tripleIndexDirectory = new RAMDirectory();
		LUTripleIndexWriter tiw = new LUTripleIndexWriter(tripleIndexDirectory, new String[] { MEDICINE.NON_ENGLISH, RDFS.LABEL.toString() }, store);
		tiw.create();
		tiw.write();
		tiw.close();
		EULogger.info("loaded wiki indices...");

		LUWikiSearcher wikiSearcher = new LUWikiSearcher(index, meta, NLP.LANGUAGE.de);
		EULogger.info("wrote triple store index...");
		LUTripleIndexSearcher tis = new LUTripleIndexSearcher(tripleIndexDirectory);

		int fc = -1;

		Set<String> terms = new HashSet<String>();
		Set<String> nons = new HashSet<String>();
		Set<String> context = tis.getSingleWordTerms();
		EULogger.info("index terms size: " + context.size());
		EULogger.info("get forms...");

		int i = 0;
		for (String cTerm : context) {
			// Entries starting with http are skipped before i is incremented, so progress counts
			// only the rest.
			if (cTerm.startsWith("http")) {
				continue;
			}
			String t = EUString.clean(cTerm.toLowerCase(), " …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\");
			String[] sTerms = EUString.split(t);
			for (String sTerm : sTerms) {
				// Tokens under five characters go into nons: e.g. 'ohr' (3) is excluded, while
				// 'schwindel' (9) goes on to the stop-word check.
				if (sTerm.length() < 5) {
					nons.add(sTerm);
				} else if (terms.contains(sTerm) || nons.contains(sTerm)) {
					// already handled
				} else {
					// Stop words are remembered in nons, so a repeat is caught by the check above.
					// Non-stop words are added with their similar forms, and those forms bypass
					// the length and stop-word checks.
					if (!EUStopWord.isStopWord(sTerm, NLP.LANGUAGE.de)) {
						terms.add(sTerm);

						Set<String> forms = wikiSearcher.getTermSearcher().getMetaSearcher().getSimiliarTerms(sTerm);

						for (String f : forms) {
							terms.add(f);
						}
					} else {
						nons.add(sTerm);
					}
				}
			}

			i++;
			if (i % 100 == 0) {
				EULogger.info(i + " terms were analysed...");
			}
		}

		EULogger.info("weight terms...");
		EULogger.info("context terms size: " + terms.size());
		// All kept terms are joined into one string and weighted in a single call.
		Set<LUWeightedTerm> wContext = wikiSearcher.getTermSearcher().getRelevantTerms(EUString.append(terms));
		EULogger.info("weighted context terms size: " + wContext.size());
		CSVWriter writer = new CSVWriter(MEDICINE.MED_CONTEXT);
		for (LUWeightedTerm wt : wContext) {
			writer.writeCell(wt.getTerm());
			writer.writeDoubleCell(wt.getScore());
			writer.nextLine();
			writer.flush();
		}
		writer.close();
	}

}
