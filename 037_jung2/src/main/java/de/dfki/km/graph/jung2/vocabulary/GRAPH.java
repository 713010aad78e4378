package de.dfki.km.graph.jung2.vocabulary;

/** constants for graph settings */
public interface GRAPH {
    
    /** a graph type */
    int DIRECTED_SPARSE_GRAPH = 0;

    /** a graph type */
    int SPARSE_FOREST = 1;

    /** a graph type */
    int UNDIRECTED_SPARSE_GRAPH = 2;


    /** common URI prefix for nodes and edges */
    String PREFIX ="http://www.graph-vocabulary.example/explanation/graph/jung2/";
    
}
