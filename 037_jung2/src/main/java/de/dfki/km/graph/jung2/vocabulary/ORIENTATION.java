/*
 * Compass directions as int codes 0 to 7; DEFAULT_GRAPH takes SOUTH as the default graph
 * orientation.
 */
package de.dfki.km.graph.jung2.vocabulary;

public interface ORIENTATION {
    
    int NORTH = 0;
    
    int EAST = 1;
    
    int SOUTH = 2;
    
    int WEST = 3;
    
    int NORTH_EAST = 4;
    
    int SOUTH_EAST = 5;
    
    int SOUTH_WEST = 6;
    
    int NORTH_WEST = 7;
}
