/*
 * Indexes the text of a PDF into an in-memory Lucene directory, then writes a semicolon-separated
 * CSV that lists each filtered single-word term of that text with its in-document frequency and
 * its frequency class from a reference corpus. It then writes a table of per-class counts and a
 * list of concept URIs from a wiki index that pass a context check. writeDirectory must run before
 * main reads DIRECTORY, and main does this as its first step.
 */
package de.dfki.km.exact.xplain.sinnodium;

import de.dfki.km.exact.file.CSVWriter;
import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.lucene.LURecycler;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.lucene.LUWriter;
import de.dfki.km.exact.lucene.file.LUDcoumentFactory;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.util.LUContextVerifier;
import de.dfki.km.exact.lucene.util.LULabelAnalyser;
import de.dfki.km.exact.lucene.util.LULabelSimilarity;
import de.dfki.km.exact.lucene.misc.LULocal;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.EUCharacter;
import de.dfki.km.exact.nlp.EUDigit;
import de.dfki.km.exact.nlp.EUStopWord;
import de.dfki.km.exact.nlp.FrequencyClass;
import de.dfki.km.exact.nlp.NLP;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.lucene.store.RAMDirectory;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;

public class UnderExtractor {

	/**
	 * Stays null until writeDirectory assigns it; main then builds its searcher over it.
	 */
	public static RAMDirectory DIRECTORY;
	public static String RAM_DOC_NAME = "Technischer Baukasten";
	public static String CONTEXT_FILE = "resource/Sinnodium/BaukastenContext.txt";
	public static String BAUKASTEN = "resource/Sinnodium/TechnischerBaukasten.pdf";
	public static String ANALYZED_BAUKASTEN = "resource/Sinnodium/TechnischerBaukastenAnalyzed.csv";

	public static void main(String[] args) throws Exception {
		writeDirectory();

		LUSearcher ramSearcher = new LUSearcher(DIRECTORY);

		LUSearcher wikiSearcher = LULocal.getSearcherWikipediaDE();

		List<String> context = EUFileReader.getLines(CONTEXT_FILE);

		LUMetaSearcher spiegelMetaSearcher = LULocal.getMetaSearcherSpiegel();
		LUMetaSearcher wikiMetaSearcher = LULocal.getMetaSearcherWikipediaDE();

		LUContextVerifier verifier = new LUContextVerifier(wikiSearcher, wikiMetaSearcher, context);

		CSVWriter csvWriter = new CSVWriter(ANALYZED_BAUKASTEN, ";", "Cp1252");
		LULabelAnalyser labelAnalyser = new LULabelAnalyser(0.75, new LULabelSimilarity(), wikiSearcher);

		Set<String> terms = ramSearcher.getSingleWordTerms();

		int maxFreq = spiegelMetaSearcher.getMaxFrequency();

		// map counts distinct terms per frequency class, and map2 sums their in-document
		// frequencies; two class-5 terms with frequencies 3 and 4 give map 5→2 and map2 5→7.
		HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
		HashMap<Integer, Integer> map2 = new HashMap<Integer, Integer>();

		HashMap<String, String> concepts = new HashMap<String, String>();
		for (String term : terms) {
			// Skips German stop words, terms of at most two characters and terms with special
			// characters or digits, so these get no CSV row and are not counted.
			if (EUStopWord.isStopWord(term, NLP.LANGUAGE.de) || term.length() <= 2 || EUCharacter.hasSpecialCharacter(term) || EUDigit.hasDigit(term))
				continue;

			// The -1 starting values mean no candidate has matched yet, so only a document whose
			// similarity exceeds -1 can replace them.
			int bestDocID = -1;
			double currSimValue = -1;
			double bestSimValue = -1;

			LUTermInfo ti = ramSearcher.getSingleWordTermInfo(term, new String[] { "content" });

			csvWriter.writeCell(term);
			csvWriter.writeIntegerCell(ti.getFrequency());
			int fc = spiegelMetaSearcher.getFrequencyClass(term);
			// terms unknown to the reference corpus get the class just above the rarest one
			if (fc == -1)
				fc = FrequencyClass.calculate(maxFreq, 1) + 1;
			csvWriter.writeIntegerCell(fc);
			if (map.containsKey(fc)) {
				map.put(fc, map.get(fc) + 1);
				map2.put(fc, map2.get(fc) + ti.getFrequency());
			} else {
				map.put(fc, 1);
				map2.put(fc, ti.getFrequency());
			}
			csvWriter.nextLine();
			EULogger.info(term + " " + ti.getFrequency());
			List<Integer> docIDs = labelAnalyser.getConceptDocs(term);
			for (Integer docID : docIDs) {
				// Documents flagged as explanations and URIs ending in the disambiguation suffix
				// are never candidates.
				boolean explain = Boolean.parseBoolean(wikiSearcher.getValue(docID, "explanation"));
				if (explain)
					continue;
				String uri = wikiSearcher.getValue(docID, "uri");
				if (uri.endsWith("(Begriffserklärung)"))
					continue;

				// A null result from recycle drops the document without a context check.
				String[] resDoc = LURecycler.recycle(docID, "content", wikiSearcher.getIndexSearcher().getIndexReader());
				if (resDoc != null) {
					if (verifier.isContext(resDoc) == false)
						continue;
					// Reads the similarity that the isContext call just above computed, so it must
					// follow that call directly.
					currSimValue = verifier.getLastSimilarityValue();
					if (currSimValue > bestSimValue) {
						bestSimValue = currSimValue;
						bestDocID = docID;
					}
				}
			}
			// A concept is kept only for a positive similarity, and only if no earlier term
			// already took the same URI, so the first term in set order wins.
			if (bestSimValue > 0) {
				String uri = wikiSearcher.getValue(bestDocID, "uri");
				if (!concepts.containsValue(uri))
					concepts.put(term, uri);
			}
		}
		// Sorts the classes ascending and writes each class with its term count and frequency sum,
		// after two blank rows.
		Set<Integer> fcs = map.keySet();
		LinkedList<Integer> list = new LinkedList<Integer>(fcs);
		Collections.sort(list);
		csvWriter.nextLine();
		csvWriter.nextLine();
		for (Integer i : list) {
			csvWriter.writeIntegerCell(i);
			csvWriter.writeIntegerCell(map.get(i));
			csvWriter.writeIntegerCell(map2.get(i));
			csvWriter.nextLine();
		}

		csvWriter.nextLine();
		csvWriter.nextLine();
		// Writes only the URIs, one per row, in the map's iteration order, without the terms they
		// belong to.
		for (String concept : concepts.keySet()) {
			csvWriter.writeCell(concepts.get(concept));
			csvWriter.nextLine();
		}

		csvWriter.close();

	}

	/**
	 * Loads the PDF at BAUKASTEN, extracts all its text and closes the document before returning
	 * the text.
	 */
	public static String getText() throws Exception {
		PDFTextStripper pdfTextStripper = new PDFTextStripper();
		PDDocument pdDocument = PDDocument.load(BAUKASTEN);
		String text = pdfTextStripper.getText(pdDocument);
		pdDocument.close();
		return text;
	}

	/**
	 * Replaces DIRECTORY with a new directory that holds a single document made from the PDF text
	 * under RAM_DOC_NAME.
	 */
	public static void writeDirectory() throws Exception {
		DIRECTORY = new RAMDirectory();
		LUWriter writer = new LUWriter(DIRECTORY);
		writer.create();
		writer.add(LUDcoumentFactory.getDocument("http://ontology.example/km/fweb#DefaultNamedGraph", RAM_DOC_NAME, getText()));
		writer.close();

	}
}
