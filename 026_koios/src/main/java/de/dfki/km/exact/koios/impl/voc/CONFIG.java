/*
 * Collects the string names under which configuration options are looked up, as constants of an
 * interface, so every class that uses them shares one spelling. Most names are lower-case
 * hyphenated words, but a few use camelCase or an underscore, and one holds a separator character
 * rather than a name. DEFAULT supplies fallback values for several of these names, such as
 * MAX_INDEX_HITS, INDEX_THRESHOLD and MAX_NGRAM.
 */
package de.dfki.km.exact.koios.impl.voc;

/**
 * This interface contains all config names
 */
public interface CONFIG {

	/**
	 * Spelled in camelCase, unlike most names here. A lookup must match this exact spelling or it
	 * finds nothing.
	 */
	final static String TOP_LABEL_HIT_NUMBER = "topLabelHitNumber";
	/**
	 * The tokenizer for the Koios map
	 */
	final static String KOIOS_MAP_TOKENIZER = ";";

	/**
	 * Names the switch between fuzzy and exact index search. DEFAULT.QUERY_FUZZY is false.
	 */
	final static String FUZZY_INDEX_SEARCH = "fuzzy-index-search";

	/**
	 * DEFAULT gives 3 for the largest n-gram length and 2 for the smallest, so a configured
	 * maximum below the minimum would invert that range.
	 */
	final static String MAX_NGRAM = "max-ngram";
	final static String MIN_NGRAM = "min-ngram";

	/**
	 * Uses an underscore where the neighbouring names use hyphens. Its default in DEFAULT is 0.5.
	 */
	final static String INDEX_THRESHOLD = "index_threshold";
	final static String MAX_CURSOR_COST = "max-cursor-cost";
	final static String MAX_INDEX_HITS = "max-index-hits";
	final static String INDEX_HIT_NUMBER = "hit-number";
	final static String MAX_THREAD_TIME = "max-thread-time";
	final static String MIN_TRACE_NUMBER = "min-trace-number";
	final static String WORKING_DIR = "working-directory";
	final static String DATA_STORAGE = "data-storage";
	final static String DIVERSIFY_SPARQL_QUERY = "diversify-sparql-query";
	final static String NAMESPACES = "namespaces";
	final static String QNAMES = "qNames";
	final static String CURSOR_VALIDATOR = "cursor-validator";
	final static String TRACE_VALIDATOR = "trace-validator";
	/**
	 * Ends in a hyphen, unlike every other name here.
	 */
	final static String QNAME = "q-name-";
	final static String RDFS_SUBCLASSOF_FACTOR = "rdfs-subclassof-factor";
	final static String CONTEXT_ELEMENTS = "context-elements";
	final static String LABEL_PROPERTIES = "label-properties";
	final static String PREF_LABEL_PROPERTIES = "pref-label-properties";
	final static String INVERSE_PROPERTIES = "inverse-properties";
	final static String KOIOS_FACTORY_CLASS = "koios-factory-class";
	final static String DATA_SYNTAX = "data-syntax";
	final static String KOIOS_WEIGHTER_CLASS = "koios-weighter-class";
	final static String KOIOS_COST_CAUSER_CLASS = "koios-cost-causer-class";
	final static String INIT_WEIGHTER = "init-weighter";
	final static String LANGUAGE_TAG = "language-tag";
	final static String DATA_LOCATION = "data-location";
	final static String GRAPH_LOCATION = "graph-location";
	final static String INDEX_LOCATION = "index-location";
	final static String MEMORY_LOCATION = "memory-location";

	// internal options
	final static String LIGHT_GRAPH = "light-graph";
	final static String LITERAL_PROPERTIES = "literal-properties";
	final static String INST_CLASS_PROPERTIES = "inst-class-properties";
	/**
	 * Together with the names around it, this sits under the internal-options heading rather than
	 * among the user-facing settings above.
	 */
	final static String DISABLED_INDEX_TYPES = "disabled-index-types";
	final static String PLAIN_SEPARATOR = "plain-separator";
}
