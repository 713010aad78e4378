package de.dfki.km.graph.jung2.vocabulary;

/** constants for shape settings */
public interface SHAPE {
    
    /** no shape given */
    int NO_SHAPE = -1;

    /** a shape type */
    int RECTANGLE = 0;

    /** a shape type */
    int ELLIPSE = 1;

    /** a shape type */
    int ROUNDED_RECTANGLE = 2;
    
    /** a shape type */
    int POLYGON = 3;
    
    /** a shape type */
    int TRIANGLE = 4;

    /** a shape type */
    int STAR = 5;
    
    /** a shape type */
    int CIRCLE = 6;

    
    /** an edge type, a connection which is a {@link java.awt.geom.CubicCurve2D CubicCurve2D} */
    int CUBIC = 1;
    
    /** an edge type, a connection which is a {@link java.awt.geom.QuadCurve2D QuadCurve2D} */
    int QUAD = 2;

    /** an edge type, a connection which is a {@link java.awt.geom.Line2D Line2D} */
    int LINE = 3;
    
    /** an edge type, a bent connection */
    int BENT = 4;

    /** an edge type, a wedge-shaped connection */
    int WEDGE = 5;
}
