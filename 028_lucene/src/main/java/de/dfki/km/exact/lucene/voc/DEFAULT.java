/*
 * Shared default constants for the Lucene layer: a file-extension enum, numeric limits for
 * logging, commits, clause and hit counts, a similarity threshold, n-gram settings, a field-name
 * string and the Lucene version.
 */
package de.dfki.km.exact.lucene.voc;

import de.dfki.km.exact.nlp.NLP;

import org.apache.lucene.util.Version;

public interface DEFAULT {

	public enum EXTENSION {
		pdf, txt, html, htm
	}

	public final static int LOG_INDEX = 50000;

	public final static int COMMIT_INDEX = 1000;

	public final static int MAX_CLAUSE_COUNT = 10000000;

	public final static int HIT_NUMBER = 50;

	public final static int MAX_HIT_NUMBER = 1000000;

	public final static double SIMILARIY = .7;

	public final static int SIMILARITY_SEARCH_NUMBER = 50;

	/**
	 * Interface fields are implicitly public, static and final, so this constant and the next are
	 * as visible as the others even without the modifiers.
	 */
	final static boolean EXTEND_NGRAMS = true;

	final static NLP.NGramType NGRAM_TYPE = NLP.NGramType.TRIGRAM;

	public final static String MAX_FREQUENT_TERM = "maxFreqTerm";

	/**
	 * Lucene version passed to analyzers and writers.
	 */
	public final static Version CURRENT_VERSION = Version.LUCENE_4_10_3;
}
