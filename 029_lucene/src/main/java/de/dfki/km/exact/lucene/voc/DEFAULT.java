/*
 * Default settings for indexing, searching and n-gram handling; interface fields are implicitly
 * static and final, so every value here is a constant.
 */
package de.dfki.km.exact.lucene.voc;

import de.dfki.km.exact.nlp.NLP;

public interface DEFAULT
{
	/**
	 * LUWikiWriter passes this value to setLogIndex.
	 */
	public static int LOG_INDEX = 50000;
	public static int COMMIT_INDEX = 1000;

	public static final int MAX_CLAUSE_COUNT = Integer.MAX_VALUE;
	public static final int HIT_NUMBER = 50;
	public static final int MAX_HIT_NUMBER = 1000000;

	/**
	 * The float literal is widened to double, so the stored value is the float closest to 0.9, not
	 * the double 0.9.
	 */
	public static final double SIMILARIY = 0.9f;
	public static final int SIMILARITY_SEARCH_NUMBER = 10;

	public static final boolean EXTEND_NGRAMS = true;
	public static final NLP.NGramType NGRAM_TYPE = NLP.NGramType.TRIGRAM;

	/**
	 * This string differs from FIELD.MAX_FREQUENT_TERM, so the two constants name different
	 * fields.
	 */
	public static final String MAX_FREQUENT_TERM = "maxFreqTerm";

	public static enum EXTENSION
	{
		pdf, txt, html, htm;
	}
}
