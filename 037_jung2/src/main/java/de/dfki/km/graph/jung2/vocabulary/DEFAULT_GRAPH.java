package de.dfki.km.graph.jung2.vocabulary;

/** constants for a graph's default values */
public interface DEFAULT_GRAPH {
    
    /** the default orientation of the graph */
    int GRAPH_ORIENTATION = de.dfki.km.graph.jung2.vocabulary.ORIENTATION.SOUTH;

    /** the default layout type of the graph */
    int LAYOUT_TYPE = de.dfki.km.graph.jung2.vocabulary.LAYOUT.JUNG_CIRCLE_LAYOUT;
    
    /** the default type of the graph */
    int GRAPH_TYPE = GRAPH.DIRECTED_SPARSE_GRAPH;
    
    /** default initial graph dimension */
    java.awt.Dimension GRAPH_DIMENSION = new java.awt.Dimension(500, 500);
    
    /** default graph background color */
    java.awt.Color BACKGROUND_COLOR = java.awt.Color.white;
}
