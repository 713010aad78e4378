/*
 * Loads a PDF and walks its bookmark outline depth-first. For each bookmark it indexes that
 * section's text into an in-memory index and prints the weighted average frequency class of its
 * terms with a spread value, indented by outline depth. Frequency classes come from a shared meta
 * searcher. Terms it does not know are gathered in a static set and written to a file once the
 * walk ends. pdfDocument must be loaded before checkNode runs.
 */
package de.dfki.km.exact.lucene.app;

import com.ibm.icu.util.StringTokenizer;

import de.dfki.km.exact.file.EUFileWriter;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUTermFrequency;
import de.dfki.km.exact.lucene.LUWriter;
import de.dfki.km.exact.lucene.analyzer.LUAnalyzer;
import de.dfki.km.exact.lucene.file.LUDcoumentFactory;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.misc.LULocal;
import de.dfki.km.exact.math.Average;
import de.dfki.km.exact.math.EUMath;
import de.dfki.km.exact.math.EUProbability;
import de.dfki.km.exact.nlp.FrequencyClass;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.store.RAMDirectory;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.util.PDFTextStripper;

public class ReadabilityChecker {


	static PDDocument pdfDocument;
	static PDDocumentOutline pdfDocumentOutline;

	/**
	 * Shared across all sections; being a set, each unknown term is written once.
	 */
	static HashSet<String> unknownTerms = new HashSet<String>();

	static String mFile = "resource/example/1995_01.pdf";
	static LUMetaSearcher meta = LULocal.getMetaSearcherSpiegel();

	public static void main(String[] args) throws Exception {

		pdfDocument = PDDocument.load(mFile);
		pdfDocumentOutline = pdfDocument.getDocumentCatalog().getDocumentOutline();

		checkNode(pdfDocumentOutline, "");

		EUFileWriter.writeAsLines("resource/example/unknown.txt", unknownTerms);
	}


	public static void check(PDOutlineItem item, String prefix) throws Exception {

		RAMDirectory directory = new RAMDirectory();
		LUWriter writer = new LUWriter(directory);

		LUAnalyzer analyzer = new LUAnalyzer();
		analyzer.setCharacters(" …•‚”“„‘«»<>’,|0123456789`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“");
		writer.setAnalyzer(analyzer);
		writer.create();


		PDOutlineItem sibling = item.getNextSibling();

		// The stripper has no bookmark bounds yet, so this prints the whole document's text line
		// by line for every section checked.
		PDFTextStripper stripper = new PDFTextStripper("utf8");
		String text = stripper.getText(pdfDocument);

		StringTokenizer st = new StringTokenizer(text, "\n");
		while (st.hasMoreTokens()) {
			System.out.println(st.nextToken());
		}

		// The text runs from this bookmark to its next sibling. For the last sibling no end
		// bookmark is set, so extraction runs to the end of the document.
		stripper.setStartBookmark(item);
		if (sibling != null) {
			stripper.setEndBookmark(sibling);
		}

		Document luceneDocument = LUDcoumentFactory.getDocument("any", item.getTitle(),
				stripper.getText(pdfDocument));

		writer.add(luceneDocument);
		writer.close();


		LUSearcher searcher = new LUSearcher(directory);

		// The highest class derived from the meta index's maximum frequency stands in for unknown
		// terms.
		double maxFC = FrequencyClass.getMax(meta.getMaxFrequency());

		List<Double> fcs = new ArrayList<Double>();
		List<Integer> weights = new ArrayList<Integer>();
		List<Double> probs = new ArrayList<Double>();

		for (LUTermFrequency lutf:searcher.getSingleWordTermInfos(0, "content")) {

			// Composes decomposed umlauts first so the term matches the meta index's spelling.
			String term = switchCharacter(lutf.getTerm());

			Double fc = new Double(meta.getFrequencyClass(term));

			// Only rare terms count: class 9 and above, plus unknown terms at -1. Classes 0 to 8
			// are ignored. Each counted term is weighted by its frequency in the section.
			if (fc >= 9) {
				fcs.add(fc);
				weights.add(new Integer(lutf.getFrequency()));
			}

			// unknown terms count with the highest frequency class
			if (fc == -1) {
				unknownTerms.add(term);

				fcs.add(maxFC);
				weights.add(new Integer(lutf.getFrequency()));
			}
		}

		int sum = 0;

		probs = new LinkedList<Double>();

		for (Integer weight:weights) {
			sum += weight;
		}

		// Each weight becomes a probability over the total. For example, weights 2 and 3 give 0.4
		// and 0.6.
		for (Integer weight:weights) {
			probs.add(new Double(weight)/new Double(sum));
		}

		directory = null;

		// Example: classes 10 and 20 with weights 2 and 3 give (20 + 60) / 5 = 16.0. The second
		// value is EUProbability.getVariance around that mean, shown in parentheses.
		double afc = EUMath.roundNumber(Average.getWeightedDoubleArith(fcs, weights), 2);
		double std = EUMath.roundNumber(EUProbability.getVariance(fcs, probs, afc));
		System.out.println(prefix + searcher.getValue(0, "label") + ": " + afc + " (" + std + ")");
	}

	/**
	 * Replaces a, u or o followed by the combining diaeresis U+0308 with the precomposed lowercase
	 * umlaut. Uppercase letters are left as they are.
	 */
	public static String switchCharacter(String term) {
		term = term.replaceAll("a\u0308", "ä");
		term = term.replaceAll("u\u0308", "ü");
		term = term.replaceAll("o\u0308", "ö");

		return term;
	}

	/**
	 * Checks each item before its children, in pre-order. Each level down adds one tab to the
	 * prefix.
	 */
	public static void checkNode(PDOutlineNode bookmark, String sep) throws Exception {
		PDOutlineItem item = bookmark.getFirstChild();
		while (item != null) {

			check(item, sep);
			checkNode(item, "\t" + sep);

			item = item.getNextSibling();
		}
	}
}
