/*
 * Declares the operations a remote Koios service offers. They cover term weights, label lookup and
 * recognition, turning a query string into queries or graphs, query history, and setters for
 * search options. Parameters and results are plain strings, numbers, booleans and collections of
 * Remote types.
 */
package de.dfki.km.exact.koios.remote;

import java.util.ArrayList;
import java.util.Set;

/**
 * Options such as query type, conjunction, analyzation and separation are passed as free strings.
 * Their valid values depend on the implementing class.
 */
public interface KoiosService
{
    // -------------------------------------------------------------------------
    // I N T E R F A C E ' S M E T H O D S
    // -------------------------------------------------------------------------
    
    void resetWeight(String pLabel);
    
    /**
     * Takes the weight first and the label second. resetWeight takes only the label and
     * resetWeights takes no arguments.
     */
    void setWeight(double pWeight, String pLabel);
    
    void setStaticWeighting(boolean pStaticWeighting);
    
    ArrayList<ArrayList<String>> getSeparations();
    
    // -----------------------------------
    // Indexing
    // -----------------------------------
    
    RemoteIndexResult getTopLabels(String pQuery);
    
    // -----------------------------------
    // Recognition
    // -----------------------------------
    
    ArrayList<RemoteIndexResult> getRecognition();
    
    // -----------------------------------
    // Queries
    // -----------------------------------
    
    ArrayList<RemoteQuery> translateToQueries(String pQuery);
    
    // -----------------------------------
    // Graph
    // -----------------------------------
    
    ArrayList<RemoteGraph> translateToGraphs(String pQuery);
    
    /**
     * Returns one graph for a label, while translateToGraphs and simplifyGraph return lists.
     */
    RemoteGraph getNeighbors(String pLabel);
    
    // -----------------------------------
    // History
    // -----------------------------------
    
    Set<RemoteHistory> getQueryHistory();
    
    /**
     * Stores a query as a plain string. getQueryHistory returns a Set, so entries that are equal
     * under RemoteHistory.equals appear only once.
     */
    void storeQuery(String pQuery);
    
    // -----------------------------------
    // Miscellaneous
    // -----------------------------------
    
    ArrayList<RemoteGraph> simplifyGraph(String pQuery);
    
    String getImplementation();
    
    void rate(String pQuery, String pRDFTemplate);
    
    void putContextElement(String pURI);
    
    /**
     * Takes a primitive int, so a null value cannot be passed in.
     */
    void setResultLimit(int pLimit);
    
    void setQueryNumber(int pQueryNumber);
    
    void setFuzzyQuery(boolean pFuzzyQuery);
    
    void setUseHistory(boolean pUseHistory);
    
    void setQueryType(String pType);
    
    void setValidateQuery(boolean pValidateQuery);
    
    void setConjunction(String pConjunction);
    
    void setAnalyzation(String pAnalyzation);
    
    void setUseTraining(boolean pUseTraining);
    
    void setKeepInterrogative(boolean pKeepInterrogative);
    
    void setFilterStopWords(boolean pFilterStopWords);
    
    void setSeparation(String pSeparation);
    
    void resetWeights();
    
    /**
     * Filters inverse properties
     */
    void filterInverseProperties(boolean pFilterInverseProperties);
    
}
