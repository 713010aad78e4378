package de.dfki.km.graph.jung2.vocabulary;

/** utility constants */
public interface UTIL {
    /** id key for the graph's labels (edge and node labels) */
    String G_LABEL_ID = "gLabelID";
}
