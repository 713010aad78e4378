/*
 * Holds the key names under which settings are looked up in the Koios configuration, plus one
 * separator. DEFAULT declares values under many of the same constant names, such as
 * MAX_INDEX_HITS, INDEX_THRESHOLD and MAX_NGRAM.
 */
package de.dfki.km.exact.koios.impl.voc;

/**
 * constants needed for the configuration
 */
public interface CONFIG {

   /**
    * This key is camel-cased, unlike the hyphenated keys around it, and must be spelled exactly so
    * in the configuration.
    */
   public static final String TOP_LABEL_HIT_NUMBER = "topLabelHitNumber";

   /**
    * A separator character, not a key.
    */
   public static final String KOIOS_MAP_TOKENIZER = ";";

   public static final String FUZZY_INDEX_SEARCH = "fuzzy-index-search";

   public static final String MAX_NGRAM = "max-ngram";

   public static final String MIN_NGRAM = "min-ngram";

   /**
    * This key uses an underscore rather than a hyphen.
    */
   public static final String INDEX_THRESHOLD = "index_threshold";

   public static final String MAX_CURSOR_COST = "max-cursor-cost";

   public static final String PREF_LABEL_PROPERTIES = "pref-label-properties";

   public static final String MAX_INDEX_HITS = "max-index-hits";

   /**
    * The key text is "hit-number", without an index prefix, although the constant is named
    * INDEX_HIT_NUMBER.
    */
   public static final String INDEX_HIT_NUMBER = "hit-number";

   public static final String MAX_THREAD_TIME = "max-thread-time";

   public static final String MIN_TRACE_NUMBER = "min-trace-number";

   public static final String WORKING_DIR = "working-directory";

   public static final String DATA_STORAGE = "data-storage";

   public static final String NAMESPACES = "namespaces";

   public static final String QNAMES = "qNames";

   /**
    * Ends in a hyphen, unlike the other keys.
    */
   public static final String QNAME = "q-name-";

   public static final String RDFS_SUBCLASSOF_FACTOR = "rdfs-subclassof-factor";

   public static final String LABEL_PROPERTIES = "label-properties";

   public static final String INVERSE_PROPERTIES = "inverse-properties";

   /** defines which engine-factory is being used **/
   public static final String KOIOS_FACTORY_CLASS = "koios-factory-class";

   public static final String DATA_SYNTAX = "data-syntax";

   public static final String KOIOS_WEIGHTER_CLASS = "koios-weighter-class";

   public static final String KOIOS_COST_CAUSER_CLASS = "koios-cost-causer-class";

   public static final String INIT_WEIGHTER = "init-weighter";

   public static final String DATA_LOCATION = "data-location";

   public static final String GRAPH_LOCATION = "graph-location";

   public static final String INDEX_LOCATION = "index-location";

   public static final String MEMORY_LOCATION = "memory-location";

   public static final String LIGHT_GRAPH = "light-graph";

   public static final String LITERAL_PROPERTIES = "literal-properties";

   public static final String INST_CLASS_PROPERTIES = "inst-class-properties";
}
