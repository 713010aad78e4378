/*
 * Runs a multi-source graph search that connects several groups of start vertices. setUp turns
 * index results into one vertex list per result and stores score bonuses in the shared session.
 * specialSearch then creates one ThreadImpl per non-empty list, and proceed advances all threads
 * in turns, each thread expanding its first queued cursor. A vertex that every thread has explored
 * is a meeting point, and each combination of one path per thread ending there becomes a TraceImpl
 * in the weight-ordered result set. The session, threads and trace set are reused across calls and
 * are reset at the start of specialSearch or by cleanUp.
 */
package de.dfki.km.exact.koios.special.graph;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.graph.Context;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.misc.EULogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public final class SpecialSearchImpl implements SpecialSearch {

    /**
     * Holds the weights and the node and edge bonuses that every thread uses to price cursors; it
     * is created once here and shared by all threads.
     */
    private SpecialSessionImpl mSession;
    private SpecialGraphImpl mGraph;

    /**
     * Target number of complete trace combinations; proceed stops expanding once getMinTraceNumber
     * reaches it.
     */
    protected int m_MinTraceNumber;
    /**
     * Time budget in milliseconds for the expansion loop in proceed, compared against differences
     * of System.currentTimeMillis.
     */
    protected long m_MaxThreadTime;
    /**
     * Copied into each thread when it is created, so changing it affects only later searches.
     */
    protected double m_MaxPathCost;
    /**
     * Result set ordered by trace weight, then by ID; specialSearch and getTraces return this same
     * object, so the next search clears and refills what callers hold.
     */
    private final TreeSet<Trace> m_Traces;
    /**
     * One thread per non-empty start-vertex list, in input order; index 0 is the thread whose
     * explored vertices are used as candidate meeting points.
     */
    private final List<ThreadImpl> m_Threads;

    public SpecialSearchImpl(KoiosConfig config, SpecialGraphImpl graph) {
        mGraph = graph;
        mSession = new SpecialSessionImpl(mGraph, new SpecialWeighter(graph));
        m_Traces = new TreeSet<Trace>();
        m_Threads = new ArrayList<ThreadImpl>();
        m_MaxPathCost = config.getMaxPathCost();
        m_MaxThreadTime = config.getMaxThreadTime();
        m_MaxThreadTime = Long.MAX_VALUE;
        m_MinTraceNumber = config.getMaxQueryNumber();
    }

    private final void proceed() {
        EULogger.info("search graph...");
        long startTime = System.currentTimeMillis();
        boolean processable = true;
        // Round-robin: each pass gives every still-processable thread one expansion. The loop ends
        // when no thread moved in a pass, when enough trace combinations exist, or when the time
        // budget is spent; getMinTraceNumber is recomputed before every pass.
        for (long elapsedTime = 0L; processable && getMinTraceNumber() < m_MinTraceNumber && elapsedTime < m_MaxThreadTime; elapsedTime = System.currentTimeMillis() - startTime) {
            processable = false;
            for (int i = 0; i < m_Threads.size(); i++) {
                ThreadImpl thread = m_Threads.get(i);
                if (thread.isProcessable()) {
                    thread.process();
                    processable = true;
                }
            }
        }
        // Collection happens only after expansion stops: every vertex explored by the first thread
        // is checked, and each path the first thread has to it is combined with the other threads'
        // paths in track.
        if (m_Threads.size() >= 1) {
            ThreadImpl first = m_Threads.get(0);
            Set<Vertex> roots = first.getRoots();
            for (Iterator<Vertex> roots_it = roots.iterator(); roots_it.hasNext(); ) {
                Vertex root = (Vertex) roots_it.next();
                List<Cursor> cursors = first.getAllPaths(root);
                for (Iterator<Cursor> cursors_it = cursors.iterator(); cursors_it.hasNext(); ) {
                    Cursor cImpl = cursors_it.next();
                    track(cImpl);
                }
            }
        }
    }

    private void track(Cursor cursor) {
        Vertex root = cursor.getVertex();
        // A vertex counts only if all other threads have explored it; otherwise no trace is built
        // for this cursor.
        if (isExplored(root)) {
            if (m_Threads.size() > 1) {
                // Builds the cartesian product of paths: with three threads holding 1 (this
                // cursor), 3 and 2 paths to the root, the first permute gives 3 two-cursor traces
                // and the next gives 3*2=6 three-cursor traces.
                ArrayList<TraceImpl> permutations = permute(cursor, m_Threads.get(1).getAllPaths(root));
                for (int i = 2; i < m_Threads.size(); i++)
                    permutations = permute(permutations, m_Threads.get(i).getAllPaths(root));
                for (Iterator<TraceImpl> permutations_it = permutations.iterator(); permutations_it.hasNext();) {
                    TraceImpl permutation = permutations_it.next();
                    m_Traces.add(permutation);
                    // Both the full combination and, when trim removes any cursor, a reduced copy
                    // are kept; the copy has its own ID and a weight summed over the remaining
                    // cursors.
                    Trace trimedTrace = permutation.trim();
                    if (trimedTrace != null)
                        m_Traces.add(trimedTrace);
                }
            }
            else {
            	// With a single thread, each explored path is a trace by itself.
            	TraceImpl permutation = new TraceImpl();
                permutation.add(cursor);
                m_Traces.add(permutation);
            }
        }
    }

    /**
     * Thread 0 is skipped because callers only pass vertices taken from its own explored set; with
     * one thread this returns true.
     */
    private boolean isExplored(Vertex root) {
        for (int i = 1; i < m_Threads.size(); i++)
            if (!m_Threads.get(i).isExplored(root))
                return false;
        return true;
    }

    /**
     * Pairs the given cursor with each cursor in list, giving one two-cursor trace per element,
     * weighted by the sum of both; an empty list yields no traces.
     */
    private final ArrayList<TraceImpl> permute(Cursor c, ArrayList<Cursor> list) {
        int size = list.size();
        ArrayList<TraceImpl> toReturn = new ArrayList<TraceImpl>(size);
        for (int i = 0; i < size; i++) {
        	TraceImpl kcl = TraceImpl.getEmptyTrace();
            kcl.add(c);
            kcl.add(list.get(i));
            toReturn.add(kcl);
        }
        return toReturn;
    }

    /**
     * Extends every existing trace by every cursor in list, copying the trace each time, so the
     * result has permutations.size() * list.size() entries, grouped by the new cursor because list
     * is the outer loop.
     */
    private final ArrayList<TraceImpl> permute(ArrayList<TraceImpl> permutations, ArrayList<Cursor> list) {
        int size = list.size();
        ArrayList<TraceImpl> toReturn = new ArrayList<TraceImpl>(size + permutations.size());
        for (int i = 0; i < size; i++) {
            for (Iterator<TraceImpl> permutations_it = permutations.iterator(); permutations_it.hasNext();) {
                TraceImpl permutation = permutations_it.next();
                TraceImpl toAdd = new TraceImpl();
                toAdd.add(permutation);
                toAdd.add(list.get(i));
                toReturn.add(toAdd);
            }
        }
        return toReturn;
    }

    public final TreeSet<Trace> getTraces() {
        return m_Traces;
    }

    /**
     * Threads and traces from the previous call are discarded first. Empty lists are skipped,
     * since a thread with no start vertex would explore nothing and no vertex could then be
     * explored by all threads.
     */
    public TreeSet<Trace> specialSearch(List<List<Vertex>> nodes) {
        m_Threads.clear();
        m_Traces.clear();
        for (Iterator<List<Vertex>> nodes_it = nodes.iterator(); nodes_it.hasNext();) {
            List<Vertex> list = nodes_it.next();
            if (list.size() > 0) {
                ThreadImpl thread = new ThreadImpl(list, mGraph, mSession);
                thread.setMaxPathCost(m_MaxPathCost);
                m_Threads.add(thread);
            }
        }
        proceed();
        return m_Traces;
    }

    /**
     * Counts the combinations available now: for each vertex explored by all threads, the product
     * of every thread's path count to it, summed over those vertices. For example, two meeting
     * points with path counts 2,3 and 1,1 give 6+1=7; with no threads the result is 0.
     */
    public final int getMinTraceNumber() {
        int toReturn = 0;
        if (m_Threads.size() >= 1) {
            ThreadImpl first = m_Threads.get(0);
            Set<Vertex> roots = first.getRoots();
            for (Iterator<Vertex> roots_it = roots.iterator(); roots_it.hasNext();) {
                Vertex root = roots_it.next();
                // The check must come before getAllPaths, which returns null for a vertex a thread
                // has not explored.
                if (isExplored(root)) {
                    int temp = 1;
                    for (Iterator<ThreadImpl> m_Threads_it = m_Threads.iterator(); m_Threads_it.hasNext();) {
                        ThreadImpl thread = m_Threads_it.next();
                        temp *= thread.getAllPaths(root).size();
                    }
                    toReturn += temp;
                }
            }
        }
        return toReturn;
    }

    public final void setGraph(SpecialGraphImpl graph) {
        mGraph = graph;
    }

    /**
     * Only threads created by later specialSearch calls receive the new limit.
     */
    public final void setMaxCursorCost(double maxPathCost) {
        m_MaxPathCost = maxPathCost;
    }

    public final void setMinSearchTime(long maxThreadTime) {
        m_MaxThreadTime = maxThreadTime;
    }

    public final void setMinTraceNumber(int maxQueryNumber) {
        m_MinTraceNumber = maxQueryNumber;
    }

	@Override
	public Context getContext() {
		return mSession;
	}

	@Override
	public void cleanUp() {
		// Removes the bonuses added by setUp so one query's scores do not carry into the next;
		// vertices that setUp added to the graph are not touched here.
		mSession.clearBonus();
	}

	@Override
	public void setCursorMode(boolean pathMode) {

	}

	@Override
	public SortedSet<de.dfki.km.exact.koios.api.graph.Trace> search(EUVertex[] vertices) {
		return null;
	}

	@Override
	public SortedSet<de.dfki.km.exact.koios.api.graph.Trace> search(List<List<EUVertex>> vertices) {
		return null;
	}

	/**
	 * Maps each index result to the graph vertices of its hits, giving one list per result with at
	 * least one usable hit. Results with none are left out, so the output may be shorter than the
	 * input and positions need not line up.
	 */
	@Override
	public List<List<EUVertex>> setUp(List<IndexResult> collection) {
		EULogger.info("augment graph...");
		List<List<EUVertex>> toReturn = new ArrayList<List<EUVertex>>();
		for (Iterator<IndexResult> collection_it = collection.iterator(); collection_it.hasNext();) {
			IndexResult result = collection_it.next();
			List<EUVertex> nodes = new ArrayList<EUVertex>();
			SortedSet<IndexHit> hits = result.getHits();
			for (Iterator<IndexHit> hits_it = hits.iterator(); hits_it.hasNext();) {
				IndexHit hit = hits_it.next();
				// Class and property hits must already exist in the graph; a subject with no
				// vertex is skipped.
				if (hit.isClassHit() || hit.isPropertyHit()) {
					String value = hit.getSubject();
					Vertex vertex = mGraph.getVertex(value);
					if (vertex != null) {
						mSession.setNodeBonus(vertex, hit.getScore());
						setEdgeBonus(vertex, hit.getScore());
						nodes.add(vertex);
					}
				}
				else if (hit.isInstanceHit()) {
				        // Instance and literal hits are added to the graph, attached to their
				        // anchors; such hits with no anchors are ignored.
				        if (hit.getAnchors().size() > 0) {
					    String value = hit.getSubject();
				            Vertex vertex = mGraph.addInstance(value, 0.0d, hit.getAnchors());
				            if (vertex != null) {
				        	// Replaces the 0.0 passed to addInstance with a pending weight stored
				        	// for this URI, or otherwise with the weighter's weight.
				        	mSession.setWeight(vertex);
				        	mSession.setNodeBonus(vertex, hit.getScore());
				        	setEdgeBonus(vertex, hit.getScore());
				        	nodes.add(vertex);
					    }
				        }
				        
				}
				else if (hit.isLiteralHit()) {
	                                if (hit.getAnchors().size() > 0) {
					    // Literals use the hit's object and the hit's own weight instead of the
					    // subject.
					    String value = hit.getObject();
					    Vertex vertex = mGraph.addLiteral(value, hit.getWeight(), hit.getAnchors());
					    if (vertex != null) {
				        	mSession.setNodeBonus(vertex, hit.getScore());
				        	setEdgeBonus(vertex, hit.getScore());
				        	nodes.add(vertex);
	                                    }
	                                }
					
				}
			}

			if (nodes.size() > 0)
				toReturn.add(nodes);
		}

		return toReturn;
	}
	
	/**
	 * Gives every incoming and outgoing edge of the vertex the same bonus as the vertex, so paths
	 * touching a hit get cheaper when the bonus exceeds 1. A later hit on a neighbouring vertex
	 * overwrites the bonus on their shared edge.
	 */
	private final void setEdgeBonus(Vertex vertex, Double weight) {
		List<Edge> edges = mGraph.getLeftNeighbors(vertex);
		for (Iterator<Edge> edges_it = edges.iterator(); edges_it.hasNext();) {
			Edge edge = edges_it.next();
			mSession.setEdgeBonus(edge, weight);
		}
		edges = mGraph.getRightNeighbors(vertex);
		for (Iterator<Edge> edges_it = edges.iterator(); edges_it.hasNext();) {
			Edge edge = edges_it.next();
			mSession.setEdgeBonus(edge, weight);
		}
	}

}
