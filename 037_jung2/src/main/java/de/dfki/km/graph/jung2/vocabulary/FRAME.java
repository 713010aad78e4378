package de.dfki.km.graph.jung2.vocabulary;

/** constants for the default frame */
public interface FRAME {
    
    /** name of the default frame */
    String DEFAULT_FRAME_NAME = "DefaultFrame";
}
