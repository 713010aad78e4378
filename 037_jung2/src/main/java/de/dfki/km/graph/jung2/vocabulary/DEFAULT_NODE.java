package de.dfki.km.graph.jung2.vocabulary;

/** constants for nodes' default values */
public interface DEFAULT_NODE {
    
    /** default LabelFit for nodes */
    boolean LABEL_FIT = false;

    /** default padding for nodes' shapes and their labels */
    int PADDING = 7;
    
    /** default shape for nodes */
    int SHAPE = de.dfki.km.graph.jung2.vocabulary.SHAPE.RECTANGLE;

    /** default point number for nodes' shapes */
    int POINT_NUMBER = 5;
    
    /** default side number for nodes' shapes */
    int SIDE_NUMBER = 5;
    
    /** default fill color for nodes */
    java.awt.Color FILL_COLOR = java.awt.Color.RED;
    
    /** default draw color for nodes */
    java.awt.Color DRAW_COLOR = null;
    
    /** default width for nodes */
    int WIDTH = 30;
    
    /** default aspectRatio for nodes */
    float ASPECT_RATIO = 1f;    
    
    /** default Font for a node's label */
    java.awt.Font FONT = new java.awt.Font(de.dfki.km.graph.jung2.vocabulary.FONT.SANS_SERIF, java.awt.Font.PLAIN, 12);
    
    /** default fill color for a node's label background */
    java.awt.Color BACKGROUND = java.awt.Color.WHITE;
 
    /** default draw color and text color for a node's label */
    java.awt.Color FOREGROUND = java.awt.Color.BLACK;
    
    /** default Border for nodes' labels */
    javax.swing.border.Border BORDER = new javax.swing.border.EmptyBorder(0, 0, 0, 0);

    /** default super background value for nodes' labels */
    boolean SUPER_BACKGROUND = false;

    /** default opaque value for nodes' labels */
    boolean OPAQUE = false;
    
    /** default label position for nodes */
    edu.uci.ics.jung.visualization.renderers.Renderer.VertexLabel.Position LABEL_POSITION = edu.uci.ics.jung.visualization.renderers.Renderer.VertexLabel.Position.S;
    
    /** if true, the nodes' labels are breaked after LINE_LENGTH characters */
    boolean LINE_BREAK = false;
    
    /** default maximal line length after which the nodes' labels are breaked */
    int LINE_LENGTH = 20;
}
