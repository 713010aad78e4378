/*
 * Resolves the paths of local corpora and indexes by key through EULocal.getValue, and opens
 * LUSearcher and LUMetaSearcher instances on them. Every getter catches any exception, logs it as
 * a warning and returns null, so callers get null rather than an exception when a key or an index
 * is unavailable.
 */
package de.dfki.km.exact.lucene.misc;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;

public class LULocal {


    /**
     * Reads the key "plain-spiegel"; the plain getters return the stored value as a String and
     * open nothing.
     */
    public static String getPlainSpiegel() {
        try {
            return EULocal.getValue("plain-spiegel");
        } catch (Exception e) {
            EULogger.warn(e);
            return null;
        }
    }

    public static String getPlainWikipediaDE() {
        try {
            return EULocal.getValue("plain-wikipedia-de");
        } catch (Exception e) {
            EULogger.warn(e);
            return null;
        }
    }

    public static String getIndexWikipediaTitlesDE() {
        try {
            return EULocal.getValue("index-de-titles-wikipedia");
        } catch (Exception e) {
            EULogger.warn(e);
            return null;
        }
    }

    public static String getPlainWikipediaTitlesDE() {
        try {
            return EULocal.getValue("plain-de-titles-wikipedia");
        } catch (Exception e) {
            EULogger.warn(e);
            return null;
        }
    }
    
    /**
     * Takes its path from getIndexWikipediaTitlesDE rather than reading the key directly, so a
     * failed lookup there hands null to the LUSearcher constructor.
     */
    public static LUSearcher getSearcherWikipediaTitlesDE() {
        try {
            return new LUSearcher(getIndexWikipediaTitlesDE());
        } catch (Exception e) {
            EULogger.warn(e);
            return null;
        }
    }

    public static String getIndexWikipediaDE() {
        try {
            return EULocal.getValue("index-wikipedia-de");
        } catch (Exception e) {
            EULogger.warn(e);
            return null;
        }
    }
    


    public static String getPlainWikipediaAbstractDE() {
        try {
            return EULocal.getValue("plain-wikipedia-abstract-de");
        } catch (Exception e) {
            EULogger.warn(e);
            return null;
        }
    }

    public static String getIndexReference() {
        try {
            return EULocal.getValue("index-reference");
        } catch (Exception e) {
            EULogger.warn(e);
            return null;
        }
    }

    /**
     * Reads the same key as getIndexWikipediaDE, but opens a searcher on it.
     */
    public static LUSearcher getSearcherWikipediaDE() {
        try {
            return new LUSearcher(EULocal.getValue("index-wikipedia-de"));
        } catch (Exception e) {
            EULogger.warn(e);
            return null;
        }
    }

    /**
     * Uses the same key as getIndexReference.
     */
    public static LUSearcher getSearcherReference() {
        try {
            return new LUSearcher(EULocal.getValue("index-reference"));
        } catch (Exception e) {
            EULogger.warn(e);
            return null;
        }
    }

    /**
     * Only the searcher reads the key "index-spiegel"; no getter here returns that path.
     */
    public static LUSearcher getSearcherSpiegel() {
        try {
            return new LUSearcher(EULocal.getValue("index-spiegel"));
        } catch (Exception e) {
            EULogger.warn(e);
            return null;
        }
    }


    /**
     * Meta searchers read separate "meta-" keys; callers such as XampleSearcher01 pair each one
     * with the index searcher of the same corpus.
     */
    public static LUMetaSearcher getMetaSearcherReference() {
        try {
            return new LUMetaSearcher(EULocal.getValue("meta-reference"));
        } catch (Exception e) {
            EULogger.warn(e);
            return null;
        }
    }

    public static LUMetaSearcher getMetaSearcherSpiegel() {
        try {
            return new LUMetaSearcher(EULocal.getValue("meta-spiegel"));
        } catch (Exception e) {
            EULogger.warn(e);
            return null;
        }
    }
    
    
    /**
     * LUCoocurrenceSearcher.main pairs this with getSearcherWikipediaDE.
     */
    public static LUMetaSearcher getMetaSearcherWikipediaDE() {
        try {
            return new LUMetaSearcher(EULocal.getValue("meta-wikipedia-de"));
        } catch (Exception e) {
            EULogger.warn(e);
            return null;
        }
    }

}
