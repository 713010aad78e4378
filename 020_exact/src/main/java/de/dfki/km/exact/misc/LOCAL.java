/*
 * String keys naming local dataset locations; EULocal stores a path under each key in its
 * per-machine maps, and callers read them through EULocal.getValue. Not every key is set for every
 * machine.
 */
package de.dfki.km.exact.misc;

public interface LOCAL {

    public static final String META_DE_WIKI = "meta-wiki";
    public static final String INDEX_DE_WIKI = "index-wiki";
    public static final String DICT_CC_EN_DE = "dict-cc-en-de";
    public static final String INDEX_SPIEGEL = "index-spiegel";
    public static final String INDEX_REFERENCE = "index-reference";
    public static final String PLAIN_SPIEGEL = "plain-spiegel";
    public static final String PLAIN_ABSTRACT_DE_WIKI = "plain-abstract-de-wiki";
    public static final String PLAIN_DE_WIKTIONARY = "plain-de-wiktionary";
    public static final String DATABASE_DE_WIKTIONARY = "database-de-wiktionary";
}
