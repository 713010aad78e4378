/*
 * Font family names for java.awt.Font; SANS_SERIF sets the default node and edge label fonts.
 */
package de.dfki.km.graph.jung2.vocabulary;

public interface FONT {

    public final static String SERIF = "Serif";
    
    public final static String SANS_SERIF = "SansSerif";
    
    public final static String MONOSPACED = "Monospaced";
    
    public final static String SYMBOL = "Symbol";

}
