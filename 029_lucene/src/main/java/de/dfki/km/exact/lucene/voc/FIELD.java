/*
 * Names of the index fields that documents and queries refer to; LUWikiWriter and LUWikiSearcher
 * use URI, LABEL, LABEL_NA, CATEGORY and CONTENT.
 */
package de.dfki.km.exact.lucene.voc;

public interface FIELD
{

	public static final String ANY = "";

	public static final String STEM = "stem";

	public static final String BIGRAM = "bigram";

	public static final String TRIGRAM = "trigram";
	/**
	 * Holds the same name as TRIGRAM, so both constants address one field; TETRAGRAM and
	 * TETRAGRAM_E likewise share a name.
	 */
	public static final String TRIGRAM_E = "trigram";

	public static final String TETRAGRAM = "tetragramE";
	public static final String TETRAGRAM_E = "tetragramE";

	public static final String PENTAGRAM = "pentagram";

	public static final String FREQUENCY = "frequency";
	public static final String MAX_FREQUENCY = "maxFrequency";
	public static final String DOC_FREQUENCY = "docFrequency";
	public static final String FREQUENCY_CLASS = "frequencyClass";

	public static final String URI = "uri";
	public static final String TERM = "termA";
	public static final String TERM_NA = "termNA";
	public static final String CONTENT = "content";
	public static final String CATEGORY = "category";
	public static final String LABEL = "label";
	public static final String RAM_DOC = "ramDoc";
	/**
	 * LUWikiWriter stores the title here without analysis, so hasArticleLabel matches only the
	 * exact title, while LABEL holds the analyzed form.
	 */
	public static final String LABEL_NA = "label_na";
	public static final String ALT_LABEL = "altLabel";
	public static final String PREF_LABEL = "prefLabel";

	public static final String TERM_NUMBER = "termNumber";

	public static final String EMPTY = "";
	public static final String MAX_FREQUENT_TERM = "maxFrequentTerm";
}
