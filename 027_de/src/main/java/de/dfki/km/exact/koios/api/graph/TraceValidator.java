package de.dfki.km.exact.koios.api.graph;

/**
 * Decides whether a trace found by the graph search is kept.
 */
public interface TraceValidator {

    void setGraph(Graph graph);

    /**
     * A trace is kept only when this returns true.
     */
    boolean isValid(Trace trace);
}
