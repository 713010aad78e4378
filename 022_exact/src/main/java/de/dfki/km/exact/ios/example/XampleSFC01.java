/*
 * Computes the semantic coherency of two German labels with SemFreqClass, using term and wiki
 * searchers over a German Wikipedia index and a context list read from a CSV, and logs the result.
 */
package de.dfki.km.exact.ios.example;

import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.lucene.meta.LUTermSearcher;
import de.dfki.km.exact.lucene.wiki.LUWikiSearcher;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.nlp.sfc.SemFreqClass;

import java.util.List;

public class XampleSFC01
{
	public static void main(String[] args) throws Exception
	{
		String labelA = "Arm";
		String labelB = "Akromion";
		
		// The index and meta locations come from local settings under these keys.
		String meta = EULocal.getValue("meta-wikipedia-de");
		String index = EULocal.getValue("index-wikipedia-de");
		
		LUTermSearcher termSearcher = new LUTermSearcher(index, meta, NLP.LANGUAGE.de);
		LUWikiSearcher wikiSearcher = new LUWikiSearcher(index, meta, NLP.LANGUAGE.de);
		
		SemFreqClass calculator = new SemFreqClass(NLP.LANGUAGE.de, termSearcher, wikiSearcher);
		calculator.setUseMinScore(false);
		// Each line of the file becomes one context entry.
		List<String> context = EUFileReader.getLines("resource/example/medical-context.csv");
		calculator.setContext(context);
		
		double scc = calculator.getSemanticCoherency(labelA, labelB);
		EULogger.info("scc('" + labelA + "', '" + labelB + "') = " + scc + "...");
	}
}
