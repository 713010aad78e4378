/*
 * Key-value configuration for Koios. Values go in under string keys as single strings, arrays,
 * collections or integer sets. Typed getters read back locations, class names, property lists,
 * qualified names, thresholds, counts and flags, and storeToXML writes the whole configuration to
 * a stream with a comment.
 */
package de.dfki.km.exact.koios.api;

import de.dfki.km.exact.koios.api.voc.KOIOS;

import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface KoiosConfig {

    void put(String key, String[] values);

    void put(String key, Collection<String> values);

    void put(String key, String value);

    void putNotSet(String key, String value);

    void storeToXML(OutputStream os, String comment);

    String getWorkingDir();

    String getMemoryLocation();

    String getIndexLocation();

    String getGraphLocation();

    String getFactoryClass();

    String getCostCauserClass();

    String getWeighterClass();

    String getValue(String key);

    String[] getLabelProperties();

    String[] getPrefLabelProperties();

    String[] getLiteralProperties();

    String[] getInstClassProperties();

    String[] getNamespaces();

    /**
     * Each entry maps a qualified name to a URI, the same pairing that
     * KoiosBuilder.putQName(qname, uri) takes.
     */
    Map<String, String> getQNames();

    void putQNames( Map<String, String> qnames);

    Double getIndexThreshold();

    Long getMinSearchTime();

    Integer getHitNumber();

    Integer getTopLabelHitNumber();

    Integer getMaxNGram();

    Integer getMinNGram();

    Integer getMaxIndexHits();

    Integer getMinTraceNumber();

    Boolean getFuzzyIndexSearch();

    List<String> getInverseProperties();

    Double getMaxCursorCost();

    boolean isLightGraph();

    boolean isInitWeighter();

    String getDataLocation();

    /**
     * The data syntax and storage come back as KOIOS enum values: none or rdfxml for syntax, and
     * mem or nat for storage.
     */
    KOIOS.SYNTAX getDataSyntax();

    KOIOS.STORAGE getDataStorage();

    boolean hasValue(String key);

    void put(String key, Set<Integer> values);

    void setRealPath(String path);

    String getLanguageTag();

    String getPlainSeparator();

    String getCursorValidatorClass();

    String getTraceValidatorClass();

    boolean isDiversifySparqlQueries();

    String[] getContextElemenets();

    Set<Integer> getDisabledIndexTypes();
}
