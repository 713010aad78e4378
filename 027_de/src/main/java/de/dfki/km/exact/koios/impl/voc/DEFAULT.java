package de.dfki.km.exact.koios.impl.voc;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.nlp.NLP;

/**
 * Provides fixed fallback constants for query options, keyword separators, the configuration file
 * path and index tuning. KoiosPlain.analyse splits plain queries on KEYWORD_PLAIN_SEPARATOR.
 */
public interface DEFAULT {

   public static final int RESULT_LIMIT = 10;

   public static final int QUERY_NUMBER = 10;

   public static final boolean QUERY_FUZZY = false;
   
   public static final boolean QUERY_HISTORY = false; 

   public static final boolean QUERY_VALIDATION = true;
   
   /**
    * Queries default to SPARQL select, OR conjunction and plain analyzation; KoiosPlain.analyse
    * only produces index queries for plain analyzation.
    */
   public static final KOIOS.SPARQL QUERY_TYPE = KOIOS.SPARQL.select;

   public static final KOIOS.CONJUNCTION QUERY_CONJUNCTION = KOIOS.CONJUNCTION.or;

   public static final KOIOS.ANALYZATION QUERY_ANALYZATION = KOIOS.ANALYZATION.plain;

   public static final String STRING_ARRAY_SEPARATOR = ";";

   /**
    * The char form below must hold the same character as this string, and STRING_ARRAY_SEPARATOR
    * uses it too.
    */
   public static final String KEYWORD_PLAIN_SEPARATOR = ";";

   public static final char KEYWORD_PLAIN_SEPARATOR_AS_CHAR = ';';

   /**
    * Heuristic keywords are split on a single space rather than on semicolons.
    */
   public static final String KEYWORD_HEURISTIC_SEPARATOR = " ";

   /**
    * A relative path, so it resolves against the working directory of the process.
    */
   public static final String CONFIG = "config/koios.xml";
   
   // Index Settings
   
   public static final Integer MAX_INDEX_HITS = new Integer(15); 

   public static final Integer INDEX_HIT_NUMBER = new Integer(50);
   
   public static final Double INDEX_THRESHOLD = 0.5;

   /**
    * Upper bound on cursor cost, written as the double 3.0.
    */
   public static final Double MAX_CURSOR_COST = 3d;
   
   public static final Integer MIN_TRACE_NUMBER = 50;
   
   /**
    * Milliseconds, if read as a thread time limit.
    */
   public static final Long MAX_THREAD_TIME = new Long(5000);
   
   public static final Float INDEX_BOOST = 1.0f;
   
   public static final String INDEX_TAG = "";
   
   public static final Integer MAX_NGRAM = 3;
   
   public static final Integer MIN_NGRAM = 2; 
   
   public static final Integer TOP_LABEL_HIT_NUMBER = 15;
   
   public static final boolean FILTER_STOPWORDS = false;

   public static final KOIOS.SEPARATION SEPATATION = KOIOS.SEPARATION.manual;
   
   public static final boolean FILTER_INTERROGATIVES = false;

   public static final NLP.LANGUAGE KOIOS_LANGUAGE = NLP.LANGUAGE.any;

   public static final String NICKNAME = "Koios++";

   public static final String PASSWORD = "<password>";

}
