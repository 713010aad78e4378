/*
 * String names of Lucene document fields, shared by index writers and searchers; LUWikiWriter
 * fills uri, label, label_na, explanation, trigram, category and content, and LUWikiSearcher reads
 * uri, label, label_na and content back.
 */
package de.dfki.km.exact.lucene.voc;

public interface FIELD {

	/**
	 * Same value as EMPTY, so the two constants can be used interchangeably.
	 */
	public final static String ANY = "";

	public final static String STEM = "stem";

	public final static String BIGRAM = "bigram";

	public final static String TRIGRAM = "trigram";

	public final static String TRIGRAM_E = "trigramE";

	public final static String TETRAGRAM = "tetragram";

	public final static String TETRAGRAM_E = "tetragramE";

	public final static String PENTAGRAM = "pentagram";

	public final static String FREQUENCY = "frequency";

	public final static String MAX_FREQUENCY = "maxFrequency";

	public final static String DOC_FREQUENCY = "docFrequency";

	public final static String FREQUENCY_CLASS = "frequencyClass";

	public final static String URI = "uri";

	public final static String TERM = "termA";

	public final static String TERM_NA = "termNA";

	public final static String CONTENT = "content";

	public final static String CATEGORY = "category";

	public final static String LABEL = "label";

	public final static String RAM_DOC = "ramDoc";

	public final static String LABEL_NA = "label_na";

	public final static String LABEL_NGRAM = "label_ngram";

	public final static String ALT_LABEL = "altLabel";

	public final static String PREF_LABEL = "prefLabel";

	public final static String TERM_NUMBER = "termNumber";

	public final static String EMPTY = "";

	/**
	 * DEFAULT.MAX_FREQUENT_TERM has the same name but the value "maxFreqTerm", so which interface
	 * a reference names decides which field is addressed.
	 */
	public final static String MAX_FREQUENT_TERM = "maxFrequentTerm";

	public final static String EXPLANATION = "explanation";

}
