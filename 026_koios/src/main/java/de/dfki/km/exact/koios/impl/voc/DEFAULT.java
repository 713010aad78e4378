package de.dfki.km.exact.koios.impl.voc;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.nlp.NLP;

/**
 * This interface contains default values.
 */
public interface DEFAULT {

	/** The limit of all kind of results */
	final static int RESULT_LIMIT = 10;

	/** The limit of the queries used in search */
	final static int QUERY_NUMBER = 10;

	/** Fuzzy search or exact as default? */
	final static boolean QUERY_FUZZY = false;
	/** Send user feedback to Koios as default? */
	final static boolean QUERY_HISTORY = false;
	/** Validate (and execute) queries by default? */
	final static boolean QUERY_VALIDATION = true;
	/** The default query type */
	final static KOIOS.SPARQL QUERY_TYPE = KOIOS.SPARQL.select;
	/** The default query conjunction type */
	final static KOIOS.CONJUNCTION QUERY_CONJUNCTION = KOIOS.CONJUNCTION.and;
	/** The default query analyzation type */
	final static KOIOS.ANALYZATION QUERY_ANALYZATION = KOIOS.ANALYZATION.plain;

	/**
	 * the String Array separator for multi-valued properties, e.g.
	 * "koios:koios" or "ontology:new-property".
	 */
	final static String STRING_ARRAY_SEPARATOR = ";";

	/** the keyword plain separator for multi-valued properties */
	final static String KEYWORD_PLAIN_SEPARATOR = ";";
	/** the keyword plain separator for multi-valued properties */
	final static char KEYWORD_PLAIN_SEPARATOR_AS_CHAR = ';';

	/** the keyword plain separator for heuristic query properties */
	final static String KEYWORD_HEURISTIC_SEPARATOR = " ";
	/** path to the config directory and {@link XMLConfiguration} */
	final static String CONFIG = "config/koios.xml";

	/**
	 * Value for {@link CONFIG#MAX_INDEX_HITS}<br>
	 * <br>
	 * <br>
	 * <i>(option for an indexsearch (see {@link IndexSearch}):</i><br>
	 * 1) the amount of temporary index hits which are used to build and
	 * multiplied by the hit amount and used as BINDINGS pattern for a SPARQL
	 * query (see {@link StoreSearch}) and<br>
	 * 2) the amount of available {@link IndexHit}s for a trace for the
	 * {@link QueryGenerator}
	 */
	final static Integer MAX_INDEX_HITS = new Integer(15);

	/**
	 * Value for {@link CONFIG#INDEX_HIT_NUMBER}<br>
	 * <br>
	 * <br>
	 * <i>(option for an indexsearch (see {@link IndexSearch}):</i><br>
	 * the amount of index hits (see {@link IndexHit}) after {@link IndexSearch}
	 * #elements()
	 */
	final static Integer INDEX_HIT_NUMBER = new Integer(50);

	/**
	 * Value for {@link CONFIG#INDEX_THRESHOLD}<br>
	 * <br>
	 * <br>
	 * <i>(option for an indexsearch (see {@link IndexSearch}):</i><br>
	 * controls the threshold of the similarity for index results (0 = same
	 * string; 1 = totally different)
	 */
	final static Double INDEX_THRESHOLD = 0.5d;

	/**
	 * This is the default for CONFIG#MAX_CURSOR_COST.
	 */
	final static Double MAX_CURSOR_COST = 3d;

	/**
	 * This is the default for CONFIG#MIN_TRACE_NUMBER.
	 */
	final static Integer MIN_TRACE_NUMBER = 50;

	/**
	 * This is the default for CONFIG#MAX_THREAD_TIME.
	 */
	final static Long MAX_THREAD_TIME = new Long(5000);

	/** The default index search boost is 1.0f */
	final static Float INDEX_BOOST = 1f;

	/**
	 * The default index tag: "" (when there are more than one index, they should
	 * be differed by this tag)
	 */
	final static String INDEX_TAG = "";

	/** The default max-ngram is 3 */
	final static Integer MAX_NGRAM = 3;
	/** The default min-ngram is 2 */
	final static Integer MIN_NGRAM = 2;

	/**
	 * This is the default for CONFIG#TOP_LABEL_HIT_NUMBER.
	 */
	final static Integer TOP_LABEL_HIT_NUMBER = 15;

	/** Filter the query keywords for stopwords? */
	final static boolean FILTER_STOPWORDS = false;

	/** Use manual query keyword separation as default */
	final static KOIOS.SEPARATION SEPATATION = KOIOS.SEPARATION.manual;

	/** Filter the query keywords for interrogatives? */
	final static boolean FILTER_INTERROGATIVES = false;

	/**
	 * The default language is any; no single language is fixed.
	 */
	final static NLP.LANGUAGE KOIOS_LANGUAGE = NLP.LANGUAGE.any;

	/** Diversify the returned SPARQL Query set */
	final static boolean DIVERSIFY_SPARQL_QUERIES = true;

	/** Nick name for Koios */
	final static String NICKNAME = "Koios++";

	/**
	 * Password for binary edition of graph data.
	 */
	final static String PASSWORD = "CHANGE_ME";
}
