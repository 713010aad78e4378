package de.dfki.km.graph.jung2.vocabulary;

/** collection of string constants accepted as keys for node and edges contexts */
public interface KEY {
    
    /** String constant for key of the edge's id */
    String EDGE_ID = "edgeIDKey";

    /** String constant for key of stored edge's label */
    String EDGE_LABEL = "edgeLabelKey";
    
    
    
    /** String constant for key of the node's id */
    String NODE_ID = "nodeIDKey";
    
    /** String constant for key of stored node's label */
    String NODE_LABEL = "nodeLabelKey";

    /** String constant for key of stored node comparator */
    String NODE_COMPARATOR = "nodeComparatorKey";
    
    
    
    /** string constant for key accessing the point of a vertex/node */
    String POINT = "pointKey";
    
    /** string constant for key accessing the grid cell of a vertex/node */
    String GRID_CELL = "gridCellKey";
    
    /** string constant for key accessing center of an vertex/node inside a layout */
    String LAYOUT_CENTER = "layoutCenterKey";
    
    
    /** string constant for key of the unique resource identifier inside the nodes and edges of the graph */
    String URI = "uriKey";

}
