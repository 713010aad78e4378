/*
 * Declares string keys that name local resources: search indexes, metadata stores, plain-text
 * corpora, a dictionary, a database, knowledge bases, a thesaurus and an ontology. Interface
 * fields are implicitly public static final, so each key is a compile-time constant, and the keys
 * carry no file-system paths themselves.
 */
package de.dfki.km.exact.misc;

/**
 * This interfaces describes external strings of local resources depending on
 * your file system.
 */
public interface LOCAL {

  /**
   * Metadata and index keys come in pairs that share a source and language suffix and differ only
   * in their leading word.
   */
  final static public String META_WIKIPEDIA_DE = "meta-wikipedia-de";
  final static public String INDEX_WIKIPEDIA_DE =  "index-wikipedia-de";

  final static public String DICT_CC_EN_DE = "dict-cc-en-de";

  final static public String INDEX_SPIEGEL = "index-spiegel";
  final static public String META_SPIEGEL = "meta-spiegel";

  final static public String INDEX_REFERENCE = "index-reference";
  final static public String META_REFERENCE = "meta-reference";

  final static public String PLAIN_SPIEGEL = "plain-spiegel";

  final static public String PLAIN_WIKIPEDIA_ABSTRACT_DE = "plain-wikipedia-abstract-de";
  final static public String PLAIN_WIKIPEDIA_DE = "plain-wikipedia-de";
  final static public String PLAIN_WIKTIONARY_DE = "plain-wiktionary-de";
  
  /**
   * These title keys put the language tag before the source, unlike the keys above, so lookups
   * must use the exact string.
   */
  final static public String INDEX_WIKIPEDIA_TITLES_DE = "index-de-titles-wikipedia";
  final static public String PLAIN_WIKIPEDIA_TITLES_DE = "plain-de-titles-wikipedia";

  final static public String DATABASE_WIKTIONARY_DE = "database-de-wiktionary";

  final static public String ERIC_KB = "eric-kb";
  final static public String ERIC_NORMALIZED_KB = "eric-normalized-kb";

  final static public String PSYNDEX_KB = "psyndex-kb";
  final static public String PSYNDEX_SMALL_KB = "psyndex-small-kb";  
  final static public String PSYNDEX_RECORDS = "psyndex-records";
  final static public String PSYNDEX_NORMALIZED_KB = "psyndex-normalized-kb";
  
  /**
   * This key holds the same string as the next one, so both select a single resource.
   */
  final static public String PSYCHAUTORS_KB = "psychauthors-normalized-kb";
  final static public String PSYCHAUTHORS_NORMALIZED_KB = "psychauthors-normalized-kb";
  

  final static public String ZPID_THESAURUS = "zpid-thesaurus";
  final static public String ZPID_ONTOLOGY = "zpid-ontology";
  
  
}
