/*
 * Declares a store that is opened and closed around calls saving graphs and training records, and
 * returns stored training grouped by query, then by graph.
 */
package de.dfki.km.exact.koios.api;

import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.koios.impl.graph.GraphImpl;

import java.util.Map;

public interface KoiosDB
{
    void open();
    
    void close();
    
    void store( GraphImpl a_graph );
    
    void store( KoiosTraining a_training );
    
    Map<KoiosQuery, Map<EUGraph, KoiosTraining>> getTrainingMap();
}
