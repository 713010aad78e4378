package de.dfki.km.graph.jung2.vocabulary;

/** constants for layout settings */
public interface LAYOUT {

    /**  chooses the CircleLayout from the edu.uci.ics.jung.algorithms.layout package */
    int JUNG_CIRCLE_LAYOUT = 1;

    /**  chooses the FRLayout from the edu.uci.ics.jung.algorithms.layout package */
    int JUNG_FR_LAYOUT = 2;

    /**  chooses the FRLayout2 from the edu.uci.ics.jung.algorithms.layout package */
    int JUNG_FR_LAYOUT_2 = 3;

    /**  chooses the SpringLayout from the edu.uci.ics.jung.algorithms.layout package */
    int JUNG_SPRING_LAYOUT = 4;

    /**  chooses the SpringLayout2 from the edu.uci.ics.jung.algorithms.layout package */
    int JUNG_SPRING_LAYOUT_2 = 5;

    /**  chooses the ISOMLayout from the edu.uci.ics.jung.algorithms.layout package */
    int JUNG_ISOM_LAYOUT = 6;

    /**  chooses the TreeLayout from the edu.uci.ics.jung.algorithms.layout package */
    int JUNG_TREE_LAYOUT = 7;
    
    /**  chooses the KKLayout from the edu.uci.ics.jung.algorithms.layout package */
    int JUNG_KK_LAYOUT = 8;

    /**  chooses a GridLayout for this layout */
    int GRID_LAYOUT = 9;

    /**  chooses a LineLayout for this layout */
    int LINE_LAYOUT = 10;

    /**  chooses a ShapeLayout for this layout */
    int SHAPE_LAYOUT = 11;

    /**  chooses a StarLayout for this layout */
    int STAR_LAYOUT = 12;

    /**  chooses a StaticLayout for this layout */
    int STATIC_LAYOUT = 13;

    /**  chooses a TreeLayout for this layout */
    int TREE_LAYOUT = 14;

    /**  chooses a TableLayout for this layout */
    int TABLE_LAYOUT = 15;

    /**  chooses a CircleLayout for this layout */
    int CIRCLE_LAYOUT = 16;

    /**  chooses a Wheel for this layout */
    int WHEEL_LAYOUT = 17;

    /**  chooses a Segment for this layout */
    int SEGMENT_LAYOUT = 18;

    /**  chooses a Radial for this layout */
    int RADIAL_LAYOUT = 19;

}
