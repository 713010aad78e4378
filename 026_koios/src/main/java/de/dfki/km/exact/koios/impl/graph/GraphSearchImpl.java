/*
 * Searches the graph for vertices where paths from several groups of start vertices meet. Each
 * group gets its own ThreadImpl that expands cursors, and search builds these threads. A loop then
 * lets each thread process one cursor in turn, for as long as the search control permits and some
 * thread can still proceed. With one group, each processed cursor becomes a trace by itself. With
 * more groups, a cursor that reaches a vertex every other thread has also reached is combined with
 * all of their paths to it. Traces the context accepts are kept in a sorted set, which search
 * returns.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.graph.Context;
import de.dfki.km.exact.koios.api.graph.Cursor;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.api.graph.SearchControl;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.api.graph.TraceFactory;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.misc.EULogger;

import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public final class GraphSearchImpl implements GraphSearch {

    private Graph mGraph;
    private Context mContext;
    /**
     * Number of other threads allowed to lack a path to a meeting vertex; both constructors set it
     * to 0 and nothing here changes it.
     */
    private int mNotExplored;
    private int mIntialNumber;
    /**
     * Number of other threads: one less than mIntialNumber, and the length of mWorkingThreads.
     */
    private int mWorkingNumber;
    private double mMaxCursorCost;
    private TreeSet<Trace> mTraces;
    private TraceFactory mTraceFactory;
    private SearchControl mSearchControl;
    /**
     * During a multi-thread search, the threads other than the one currently processing;
     * proceedMultiThread rotates its contents.
     */
    private ThreadImpl[] mWorkingThreads;
    private ThreadImpl[] mInitialThreads;

    public GraphSearchImpl(Graph graph, Context context) {
        mGraph = graph;
        mNotExplored = 0;
        mContext = context;
        // Defaults used when no config is given; with a config, the cost limit and minimum trace
        // number come from it.
        mMaxCursorCost = 7;
        setTracing(KOIOS.TRACING.rootEdge);
        mTraces = new TreeSet();
        mSearchControl = new SearchControlImpl(1000, 50, this);
    }

    public GraphSearchImpl(KoiosConfig config, Graph graph, Context context) {
        mGraph = graph;
        mNotExplored = 0;
        mContext = context;
        setTracing(KOIOS.TRACING.rootEdge);
        mTraces = new TreeSet();
        mMaxCursorCost = config.getMaxCursorCost();
        mSearchControl = new SearchControlImpl(Long.MAX_VALUE, config.getMinTraceNumber(), this);
    }

    @Override
    public void setTracing(KOIOS.TRACING tracing) {
        mTraceFactory = new TraceFactoryImpl(tracing);
    }

    private final void proceedMultiThread() {
        // Before thread i processes, mWorkingThreads holds the other threads. Trace with T0..T2:
        // working starts [T0,T1] and previous is T2 at index 0. For T0, slot 0 gets T2, giving
        // [T2,T1]. For T1, slot 1 gets T0, giving [T2,T0]. For T2, slot 0 gets T1, giving [T1,T0].
        // Each thread takes over the index of the one it replaces.
        ThreadImpl currentThread, previousThread = mInitialThreads[mWorkingNumber];
        boolean processable = true;
        Cursor cursor;
        mSearchControl.init();
        // Stops when the search control refuses, or after a full round in which no thread was
        // processable.
        while (processable) {
            if (mSearchControl.isProcessable()) {
                processable = false;
                for (int i = 0; i < mIntialNumber; i++) {
                    currentThread = mInitialThreads[i];
                    // The rotation also runs for threads that can no longer process, so the
                    // invariant holds for the next thread.
                    mWorkingThreads[currentThread.getIndex()] = previousThread;
                    previousThread.setIndex(currentThread.getIndex());
                    if (currentThread.isProcessable()) {
                        if ((cursor = currentThread.process()) != null) {
                            trackMultiThreads(cursor);
                        }
                        processable = true;
                    }
                    previousThread = currentThread;
                }
            } else
                processable = false;
        }
    }

    @Override
    public final int getNumberOfCursors() {
        int toReturn = 0;
        // Counts the cursors each thread has already processed and recorded, not those still
        // queued.
        for (ThreadImpl thread : mInitialThreads) {
            toReturn += thread.getNumberOfCursors();
        }
        return toReturn;
    }

    private final void proceedSingleThread() {
        ThreadImpl currentThread = mInitialThreads[0];
        boolean processable = true;
        Cursor cursor;
        mSearchControl.init();
        while (processable) {
            if (mSearchControl.isProcessable()) {
                // A single thread stops once its queue is empty or its cost limit is reached.
                processable = currentThread.isProcessable();
                if (processable) {
                    if ((cursor = currentThread.process()) != null) {
                        trackSingleThread(cursor);
                    }
                }
            } else
                processable = false;
        }
    }

    private void trackMultiThreads(Cursor cursor) {

        EUVertex root = cursor.getVertex();

        // A meeting is produced when the last thread arrives at root. It is produced again on
        // every later arrival there, each time against all paths recorded so far.
        if (isExplored(root)) {

            // Builds the cartesian product: two stored paths in the first other thread and three
            // in the second give 2, then 6 traces. Each trace holds this cursor plus one path from
            // each other thread.
            List<Trace> permutations = permute(root, cursor, mWorkingThreads[0].getAllPaths(root));

            for (int i = 1; i < mWorkingThreads.length; i++) {
                permutations = permute(root, permutations, mWorkingThreads[i].getAllPaths(root));
            }

            for (Trace permutation : permutations) {
                if (mContext.isValid(permutation))
                    mTraces.add(permutation);
            }
        }
    }

    private void trackSingleThread(Cursor cursor) {
        Trace trace = mTraceFactory.getTrace(cursor.getVertex());
        trace.add(cursor);
        if (mContext.isValid(trace))
            mTraces.add(trace);
    }

    private final boolean isExplored(EUVertex root) {
        // With mNotExplored at 0, every other thread must have recorded a path to root; otherwise
        // up to mNotExplored of them may be missing.
        if (mNotExplored == 0) {
            for (ThreadImpl thread : mWorkingThreads) {
                if (!thread.isExplored(root)) {
                    return false;
                }
            }
            return true;
        } else {
            int counter = 0;
            for (ThreadImpl thread : mWorkingThreads) {
                if (!thread.isExplored(root)) {
                    counter++;
                }
            }
            if (counter <= mNotExplored) {
                return true;
            } else {
                return false;
            }
        }
    }

    private final List<Trace> permute(EUVertex root, Cursor cursor, List<Cursor> cursors) {

        List<Trace> toReturn = new LinkedList();
        Trace trace;
        // A null list means that thread never reached root. The trace is then penalised with
        // mMaxCursorCost + 1, more than the per-path cost limit.
        if (cursors != null) {
            for (Cursor cTemp : cursors) {
                trace = mTraceFactory.getTrace(root);
                trace.add(cursor);
                trace.add(cTemp);
                toReturn.add(trace);
            }
        } else {
            trace = mTraceFactory.getTrace(root);
            trace.add(cursor);
            trace.addCosts(mMaxCursorCost + 1);
            toReturn.add(trace);
        }
        return toReturn;
    }

    private final List<Trace> permute(EUVertex root, List<Trace> permutations, List<Cursor> list) {
        // Without paths from this thread, the existing traces are kept and penalised in place.
        if (list == null) {
            for (Trace trace : permutations) {
                trace.addCosts(mMaxCursorCost + 1);
            }
            return permutations;
        } else {
            List<Trace> toReturn = new LinkedList();
            Trace toAdd;
            // Each new trace copies an earlier combination and adds one path of this thread, so
            // the result size is the product of the two sizes.
            for (Cursor cTemp : list) {
                for (Trace permutation : permutations) {
                    toAdd = mTraceFactory.getTrace(root);
                    toAdd.add(permutation);
                    toAdd.add(cTemp);
                    toReturn.add(toAdd);
                }
            }
            return toReturn;
        }
    }

    @Override
    public final TreeSet<Trace> getTraces() {
        return mTraces;
    }

    private void init(List<List<EUVertex>> nodes) {
        // Each search gets a fresh trace set, so results of earlier searches are not mixed in.
        // With an empty list no threads are rebuilt and the search returns this empty set.
        mTraces = new TreeSet();
        mIntialNumber = nodes.size();
        if (mIntialNumber > 0) {
            mWorkingNumber = mIntialNumber - 1;
            mInitialThreads = new ThreadImpl[mIntialNumber];
            mWorkingThreads = new ThreadImpl[mWorkingNumber];
            int i = 0;
            ThreadImpl thread;
            for (List<EUVertex> list : nodes) {
                thread = new ThreadImpl(list, mGraph, mContext);
                thread.setMaxPathCost(mMaxCursorCost);
                mInitialThreads[i] = thread;
                // The last thread is left out of mWorkingThreads and its index stays 0;
                // proceedMultiThread starts the rotation from it.
                if (i < mWorkingNumber) {
                    mWorkingThreads[i] = thread;
                    thread.setIndex(i);
                }
                i++;
            }
        }
    }

    @Override
    public TreeSet<Trace> search(List<List<EUVertex>> nodes) {

        init(nodes);

        EULogger.info("start search ...");

        if (mIntialNumber == 1) {
            proceedSingleThread();
        } else if (mIntialNumber > 1) {
            proceedMultiThread();
        }

        EULogger.info(mTraces.size() + " traces found...");

        return mTraces;

    }

    @Override
    public SortedSet<Trace> search(EUVertex[] vertices) {

        // Each vertex becomes its own single-start group, so n vertices run n threads.
        List<List<EUVertex>> toSearch = new LinkedList();
        List<EUVertex> toAdd;
        for (EUVertex vertex : vertices) {
            toAdd = new LinkedList();
            toAdd.add(vertex);
            toSearch.add(toAdd);
        }
        return search(toSearch);
    }

    @Override
    public final void setMaxCursorCost(double maxCursorCost) {
        mMaxCursorCost = maxCursorCost;
    }

    @Override
    public final void setMinSearchTime(long minSearchTime) {
        mSearchControl.setMinSearchTime(minSearchTime);
    }

    @Override
    public final void setMinTraceNumber(int minTraceNumber) {
        mSearchControl.setMinTraceNumber(minTraceNumber);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void cleanUp() {
        // After cleanUp, getTraces returns null until the next search.
        mTraces = null;
        mInitialThreads = null;
        mWorkingThreads = null;
    }

    @Override
    public Graph getGraph() {
        return mGraph;
    }

    @Override
    public void setSearchControl(SearchControl control) {
        mSearchControl = control;
    }

    public ThreadImpl[] getInitialThreads() {
        return mInitialThreads;
    }

}
