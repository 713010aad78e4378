/*
 * String constants naming local data resources by kind (index, meta, plain text, dictionary,
 * database), source and sometimes language; the interface has no methods.
 */
package de.dfki.km.exact.misc;

@SuppressWarnings("nls")
public interface LOCAL {
	public static final String META_WIKIPEDIA_DE					= "meta-wikipedia-de";
	public static final String INDEX_WIKIPEDIA_DE					= "index-wikipedia-de";
	public static final String DICT_CC_EN_DE						= "dict-cc-en-de";

	public static final String INDEX_SPIEGEL						= "index-spiegel";
	public static final String META_SPIEGEL							= "meta-spiegel";

	public static final String INDEX_REFERENCE						= "index-reference";
	public static final String META_REFERENCE						= "meta-reference";

	public static final String PLAIN_SPIEGEL						= "plain-spiegel";

	public static final String PLAIN_WIKIPEDIA_ABSTRACT_DE 			= "plain-wikipedia-abstract-de";
	public static final String PLAIN_WIKIPEDIA_DE					= "plain-wikipedia-de";
	public static final String PLAIN_WIKTIONARY_DE					= "plain-wiktionary-de";

	/**
	 * Unlike the other Wikipedia constants, these two values put the language token before the
	 * source name, so the strings cannot be derived from the constant names by one pattern.
	 */
	public static final String INDEX_WIKIPEDIA_TITLES_DE			= "index-de-titles-wikipedia";
	public static final String PLAIN_WIKIPEDIA_TITLES_DE			= "plain-de-titles-wikipedia";
	public static final String DATABASE_WIKTIONARY_DE				= "database-de-wiktionary";

}
