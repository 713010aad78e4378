package de.dfki.km.email2pimo.accessor;

/**
 * The German stemmer of Lucene's analyzers, with its stem method open to callers.
 */
public class LuceneGermanStemmer extends org.apache.lucene.analysis.de.GermanStemmer {

	@Override
	public String stem(String term) {
		// Behaviour is the superclass's unchanged; only the visibility is widened.
		return super.stem(term);
	}
}
