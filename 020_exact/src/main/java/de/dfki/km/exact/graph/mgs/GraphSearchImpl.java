/*
 * Finds connecting subgraphs between several groups of start vertices. search starts one
 * ThreadImpl per non-empty vertex list, and proceed steps all of them in rounds until none can
 * move, enough path combinations exist, or the time limit passes. Afterwards, a vertex reached by
 * the first thread and by every other thread becomes a meeting point. There, one path per thread
 * is chosen in every possible combination and merged into a TraceImpl. The traces collect in one
 * TreeSet ordered by weight, which each search call clears and refills.
 */
package de.dfki.km.exact.graph.mgs;

import de.dfki.km.exact.graph.EUBiAdjacencyList;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUBiAdjacencyListImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

public final class GraphSearchImpl implements de.dfki.km.exact.graph.mgs.GraphSearch {

    private EUBiAdjacencyList                 m_Graph;

    protected int                             m_MinTraceNumber;

    protected long                            m_MaxThreadTime;

    protected double                          m_MaxPathCost;

    private final TreeSet < Trace >           m_Traces;

    private final List < ThreadImpl >        m_Threads;

    private static final Logger               logger = Logger.getLogger(GraphSearchImpl.class.getName());


    public GraphSearchImpl(EUBiAdjacencyListImpl graph) {

        m_Graph = graph;
        m_Traces = new TreeSet < Trace >();
        m_Threads = new ArrayList < ThreadImpl >();
        m_MaxPathCost = 5;
        m_MaxThreadTime = 10 * 1000;
        // The effective default is Long.MAX_VALUE. Unless setMaxThreadTime is called, the loop in
        // proceed ends only on the combination count or when no thread can step.
        m_MaxThreadTime = Long.MAX_VALUE;
        m_MinTraceNumber = 50;
    }


    private final void proceed() {
        // Traces generieren
        logger.info("search graph...");
        long startTime = System.currentTimeMillis();
        boolean processable = true;
        long elapsedTime = 0;
        // Each round calls process once on every thread still processable. Time is checked only
        // between rounds, so a round that has started always finishes.
        while ( processable && getMinTraceNumber() < m_MinTraceNumber && elapsedTime < m_MaxThreadTime ) {
            processable = false;
            // jeden (producer) thread so weit laufen lassen bis er auf costs trifft
            // die zu hoch sind oder er fertig ist
            for ( int i = 0; i < m_Threads.size(); i++ ) {
                ThreadImpl thread = m_Threads.get(i);
                if ( thread.isProcessable() ) {
                    thread.process();
                    processable = true;
                }
            }
            elapsedTime = System.currentTimeMillis() - startTime;
        }

        // Traces berechnen
        if ( m_Threads.size() < 1 ) { return; }
        // Meeting points come from the first thread's reached vertices, and track drops those
        // another thread has not reached. Each of the first thread's paths to a root seeds its own
        // combinations.
        ThreadImpl first = m_Threads.get(0);
        Set < EUVertex > roots = first.getRoots();
        for ( EUVertex root : roots ) {
            List < Cursor > cursors = first.getAllPaths(root);
            for ( Cursor cImpl : cursors ) {
                track(cImpl);
            }

        }
    }


    private void track(Cursor cursor) {

        EUVertex root = cursor.getVertex();

        // A vertex missed by any other thread cannot join all groups, so no trace is built from
        // it.
        if ( !isExplored(root) ) { return; }

        if ( m_Threads.size() > 1 ) {
            // Combinations grow thread by thread: this cursor is first paired with each path of
            // thread 1, then each pair is extended by every path of thread 2, and so on. With 2
            // and 3 paths, this cursor yields 6 traces.
            ArrayList < TraceImpl > permutations = permute(root, cursor, m_Threads.get(1).getAllPaths(
                    root));
            for ( int i = 2; i < m_Threads.size(); i++ ) {
                permutations = permute(root, permutations, m_Threads.get(i).getAllPaths(root));
            }

            for ( TraceImpl permutation : permutations ) {
                // adaptWeight replaces the running sum from add with a sum over the merged edges,
                // so shared parts count once. It must run before insertion, because the TreeSet
                // places an element by its weight when it is added.
                permutation.adaptWeight();
                m_Traces.add(permutation);
            }
        } else {
            TraceImpl permutation = new TraceImpl(root);
            permutation.add(cursor);
            permutation.adaptWeight();
            m_Traces.add(permutation);
        }
    }


    private boolean isExplored(EUVertex root) {

        // The loop starts at 1 because the roots tested come from the first thread's own reached
        // vertices. With a single thread, every vertex passes.
        for ( int i = 1; i < m_Threads.size(); i++ ) {
            if ( !m_Threads.get(i).isExplored(root) ) return false;
        }

        return true;
    }


    private final ArrayList < TraceImpl > permute(EUVertex root, Cursor cursor, ArrayList < Cursor > list) {

        final int size = list.size();
        ArrayList < TraceImpl > toReturn = new ArrayList < TraceImpl >(size);

        for ( int i = 0; i < size; i++ ) {
            TraceImpl toAdd = new TraceImpl(root);
            toAdd.add(cursor);
            toAdd.add(list.get(i));
            toReturn.add(toAdd);
        }

        return toReturn;
    }


    /**
     * Extends every existing combination by every path in list, giving permutations.size() times
     * list.size() traces. An empty list gives none.
     */
    private final ArrayList < TraceImpl > permute(EUVertex root,
                                                  ArrayList < TraceImpl > permutations,
                                                  ArrayList < Cursor > list) {

        final int size = list.size();
        ArrayList < TraceImpl > toReturn = new ArrayList < TraceImpl >(size + permutations.size());

        for ( int i = 0; i < size; i++ ) {
            for ( TraceImpl permutation : permutations ) {
                TraceImpl toAdd = new TraceImpl(root);
                toAdd.add(permutation);
                toAdd.add(list.get(i));
                toReturn.add(toAdd);
            }
        }

        return toReturn;
    }


    public final TreeSet < Trace > getTraces() {

        return m_Traces;
    }


    @Override
	public TreeSet < Trace > search(List < List < EUVertex > > nodes) {

        // alte results löschen
        m_Threads.clear();
        m_Traces.clear();

        // für jedes Set von Knoten ein Thread
        for ( List < EUVertex > list : nodes ) {
            if ( list.size() > 0 ) {
                ThreadImpl thread = new ThreadImpl(list, m_Graph);
                thread.setMaxPathCost(m_MaxPathCost);
                m_Threads.add(thread);
            }
        }

        // alle Threads abarbeiten
        proceed();

        return m_Traces;
    }


    /**
     * Counts the combinations available now. For each root reached by all threads, it multiplies
     * the threads' path counts and sums the results over roots. For example, two threads with 2
     * and 3 paths to one root and 1 and 1 to another give 6 + 1 = 7.
     */
    public final int getMinTraceNumber() {

        int toReturn = 0;

        if ( m_Threads.size() < 1 ) { return toReturn; }

        ThreadImpl first = m_Threads.get(0);

        Set < EUVertex > roots = first.getRoots();

        for ( EUVertex root : roots ) {
            if ( isExplored(root) ) {
                int temp = 1;
                for ( ThreadImpl thread : m_Threads ) {
                    temp *= thread.getAllPaths(root).size();
                }
                toReturn += temp;
            }
        }

        return toReturn;
    }


    @Override
	public final void setMaxPathCost(Double maxPathCost) {

        m_MaxPathCost = maxPathCost;
    }


    @Override
	public final void setMaxThreadTime(Long maxThreadTime) {

        m_MaxThreadTime = maxThreadTime;
    }


    @Override
	public final void setMaxQueryNumber(Integer maxQueryNumber) {

        m_MinTraceNumber = maxQueryNumber;
    }

}
