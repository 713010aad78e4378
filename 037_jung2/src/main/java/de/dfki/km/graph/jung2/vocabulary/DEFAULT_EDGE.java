package de.dfki.km.graph.jung2.vocabulary;

/** constants for edges' default values */
public interface DEFAULT_EDGE {
    
    /** default Shape for edges */
    int SHAPE = de.dfki.km.graph.jung2.vocabulary.SHAPE.LINE;
    
    /** default fill color for edges */
    java.awt.Color FILL_COLOR = null;
    
    /** default draw color for edges*/
    java.awt.Color DRAW_COLOR = java.awt.Color.BLACK;
    
    /** default arrow fill color for edges */
    java.awt.Color ARROW_FILL_COLOR = java.awt.Color.BLACK;
    
    /** default arrow draw color for edges */
    java.awt.Color ARROW_DRAW_COLOR = java.awt.Color.BLACK;
    
    /** default Font for an edge's label */
    java.awt.Font FONT = new java.awt.Font(de.dfki.km.graph.jung2.vocabulary.FONT.SANS_SERIF, java.awt.Font.PLAIN, 12);
    
    /** default fill color for an edge's label background */
    java.awt.Color BACKGROUND = java.awt.Color.WHITE;
 
    /** default draw color and text color for an edge's label */
    java.awt.Color FOREGROUND = java.awt.Color.BLACK;
    
    /** default Border for edges' labels */
    javax.swing.border.Border BORDER = new javax.swing.border.EmptyBorder(0, 0, 0, 0);

    /** default super background value for edges' labels */
    boolean SUPER_BACKGROUND = true;

    /** default opaque value for edges' labels */
    boolean OPAQUE = true;
    
    /** default whitespace character for splitting an edge's label */
    String WHITEPSPACE_STRING = " ";
    
    /** if true, the edge's labels are rotated (i.e. it is parallel to the edge) */
    boolean ROTATE_LABEL = false;
    
    /** if true, the edges' labels are breaked after LINE_LENGTH characters */
    boolean LINE_BREAK = false;
    
    /** default maximal line length after which the edges' labels are breaked */
    int LINE_LENGTH = 20;
}
