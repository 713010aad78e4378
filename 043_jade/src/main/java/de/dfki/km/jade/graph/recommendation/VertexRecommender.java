package de.dfki.km.jade.graph.recommendation;

import de.dfki.km.horst.graph.BiGraph;
import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.core.CorePath;
import de.dfki.km.horst.graph.core.WeightedEntityContainer;
import de.dfki.km.jade.graph.search.EntitySearch;
import de.dfki.km.jade.graph.search.WalkedPathsInterruptConfig;
import de.dfki.km.jade.graph.search.WeightCalculator;
import de.dfki.km.jade.graph.search.WeightedPathExpander;
import de.dfki.km.jade.util.SaveNonEqualSetObjectsComparator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * the vertex recommender can be used to search vertices that has most less
 * distance to a given set of start vertices then the other vertices
 */
public class VertexRecommender<V extends Vertex, E extends Edge<V>>
        implements EntitySearch<V, E, WeightedEntityContainer<V>> {
    /**
     * helper class, that combines a found path weight with the final weight of
     * the result
     */
    protected class PathWeight2FinalWeight {
        /**
         * Weight reported for the vertex: the cheapest path weight divided by the number of
         * expanders that reached it.
         */
        public float fFinalWeight;
        /**
         * Cheapest path weight seen so far to this vertex from any expander.
         */
        public float fPathWeight;

        public PathWeight2FinalWeight(float fWeight, float fFinalWeight) {
            this.fPathWeight = fWeight;
            this.fFinalWeight = fFinalWeight;
        }
    }

    /**
     * whether results that differ only in their roots count as equal
     */
    protected boolean m_bDifferentRootIsEqual = false;

    protected WeightedPathExpander<V, E> m_currentUsedPathExpander;

    /**
     * the graph where the sub graphs are searched in
     */
    protected BiGraph<V, E> m_graph;

    /**
     * the interrupt config is responsable to stop the search
     */
    protected WalkedPathsInterruptConfig m_interruptConfig;

    protected int m_iWalkedPathCount = 0;

    /**
     * the paths expanders for each start node set
     */
    protected LinkedList<WeightedPathExpander<V, E>> m_llPathExpanders4StartNodeSets;

    /**
     * map the found resulting vertex to the cheapest found path weight and
     * its final weight
     */
    protected HashMap<Vertex, PathWeight2FinalWeight> m_resultVertex2cheapestPathWeight;

    /**
     * the results of the search
     */
    protected TreeSet<WeightedEntityContainer<V>> m_tsSortedResults;

    /**
     * the weight calculator to calculate the weight of found entities (called by
     * the path expander)
     */
    protected WeightCalculator<V, E, WeightedEntityContainer<V>> m_weightCalculator;

    /**
     * create a neighbor searcher
     */
    public VertexRecommender(BiGraph<V, E> graph, WeightCalculator<V, E, WeightedEntityContainer<V>> weightCalculator,
            WalkedPathsInterruptConfig interruptConfig) {
        this.m_graph = graph;
        this.m_weightCalculator = weightCalculator;
        this.m_interruptConfig = interruptConfig;
    }

    /**
     * return the number of expanded paths, that means all paths they searched
     * forward and added new paths (and not only return the next cheapest path)
     */
    public int getCurrentNumberOfExpandedPaths() {
        int iNumberOfExpandedPaths = 0;

        for (WeightedPathExpander<V, E> pathExpander : m_llPathExpanders4StartNodeSets) {
            iNumberOfExpandedPaths += pathExpander.getNumberOfWalkedPaths();
        }

        return iNumberOfExpandedPaths;
    }

    /**
     * return the number of paths that were returned by one of the path expanders
     */
    public int getCurrentNumberOfWalkedPaths() {
        return this.m_iWalkedPathCount;
    }

    public int getCurrentResultCount() {
        return this.m_tsSortedResults.size();
    }

    public TreeSet<WeightedEntityContainer<V>> getCurrentResults() {
        return this.m_tsSortedResults;
    }

    public BiGraph<V, E> getGraph() {
        return this.m_graph;
    }

    /**
     * how many path expander found paths to endVertex
     */
    protected int getPathExpandersFoundPathsWithEndCount(V endVertex) {
        int iCount = 0;
        for (WeightedPathExpander<V, E> pathExpander : m_llPathExpanders4StartNodeSets) {
            // A non-null entry means the expander has reached endVertex at least once.
            if (pathExpander.getCheapestPathsFoundWithEnd(endVertex) != null) {
                iCount++;
            }
        }
        return iCount;
    }

    /**
     * search vertices for the given startnodesets
     */
    public SortedSet<WeightedEntityContainer<V>> search(List<Set<V>> startNodeSets) {
        this.m_tsSortedResults = new TreeSet<WeightedEntityContainer<V>>(new SaveNonEqualSetObjectsComparator());
        this.m_llPathExpanders4StartNodeSets = new LinkedList<WeightedPathExpander<V, E>>();
        // Reset per search so vertex weights from an earlier search do not leak in.
        this.m_resultVertex2cheapestPathWeight = new HashMap<Vertex, PathWeight2FinalWeight>();

        if (startNodeSets.size() == 0) {
            return this.m_tsSortedResults;
        }

        for (Set<V> startNodeSet : startNodeSets) {
            this.m_llPathExpanders4StartNodeSets.add(new WeightedPathExpander(startNodeSet,
                    this.m_graph, this.m_weightCalculator));
        }

        this.m_interruptConfig.startSearch();

        LinkedList<WeightedPathExpander<V, E>> llNonFinishedPathExpanders = new LinkedList<WeightedPathExpander<V, E>>(
                this.m_llPathExpanders4StartNodeSets);

        boolean bExpandedPathsOverLimit = false;

        while (llNonFinishedPathExpanders.size() > 0) {
            pathExpanderLoop:
            for (Iterator<WeightedPathExpander<V, E>> itNonFinishedPathExpanders = llNonFinishedPathExpanders
                    .iterator(); itNonFinishedPathExpanders.hasNext(); ) {
                m_currentUsedPathExpander = itNonFinishedPathExpanders.next();
                if (this.m_interruptConfig.interrupt(this)) {
                    // interrupt, stop search
                    return this.m_tsSortedResults;
                }

                CorePath<V, E> nextCheapestPath;
                // Once the expanded path total reaches the limit, expanders only hand out paths
                // already queued and never expand again.
                if (!bExpandedPathsOverLimit && this.getCurrentNumberOfExpandedPaths() <
                        this.m_interruptConfig.getWalkedPathsCount4Interrupt()) {
                    nextCheapestPath = m_currentUsedPathExpander.getNextCheapestPathAndExpand();
                } else {
                    bExpandedPathsOverLimit = true;
                    nextCheapestPath = m_currentUsedPathExpander.getNextCheapestPath();
                }

                if (nextCheapestPath == null) {
                    // there are no paths, so remove the path expander
                    itNonFinishedPathExpanders.remove();
                    continue;
                }

                this.m_iWalkedPathCount++;
                V resultVertex = nextCheapestPath.getEndVertex();

                // dont return start nodes as result
                for (Set<V> startNodeSet : startNodeSets) {
                    if (startNodeSet.contains(resultVertex)) {
                        continue pathExpanderLoop;
                    }
                }

                WeightedEntityContainer<V> resultContainer = new WeightedEntityContainer<V>(
                        resultVertex);

                // check if the end vertex is also reached by another search
                PathWeight2FinalWeight pathWeight2FinalWeight = this.m_resultVertex2cheapestPathWeight
                        .get(resultVertex);

                // The first path to reach a vertex gives its weight unchanged.
                if (pathWeight2FinalWeight == null) {
                    // no path for this end vertex found, just take this path
                    this.m_resultVertex2cheapestPathWeight.put(resultVertex, new PathWeight2FinalWeight(
                            nextCheapestPath.getWeight(), nextCheapestPath.getWeight()));

                    resultContainer.setWeight(nextCheapestPath.getWeight());
                    if (!this.m_weightCalculator.filterResult(resultContainer, m_tsSortedResults)) {
                        this.m_tsSortedResults.add(resultContainer);
                    }
                    continue;
                }

                float fOldCheapestPathWeight = pathWeight2FinalWeight.fPathWeight;
                float fOldFinalWeight = pathWeight2FinalWeight.fFinalWeight;

                // found at least two paths with this end vertex, recalculate
                // weight of the result
                pathWeight2FinalWeight.fPathWeight = Math.min(nextCheapestPath.getWeight(),
                        fOldCheapestPathWeight);

                // Count includes the current expander, so it is at least one and the division
                // below is safe; e.g. weight 6 reached by 3 expanders gives 2.
                int iSameEndCount = this.getPathExpandersFoundPathsWithEndCount(resultVertex);
                /* the final weight is the cheapest path weight divided by the
                 * number of path expanders that reached this end vertex
                 */
                pathWeight2FinalWeight.fFinalWeight = pathWeight2FinalWeight.fPathWeight / iSameEndCount;

                // update the score for the newly found same end path
                resultContainer.setWeight(pathWeight2FinalWeight.fFinalWeight);
                if (!this.m_weightCalculator.filterResult(resultContainer, m_tsSortedResults)) {
                    // remove the older result with the old weight
                    this.m_tsSortedResults.remove(new WeightedEntityContainer<V>(resultVertex, fOldFinalWeight));

                    // and add the newer one
                    this.m_tsSortedResults.add(resultContainer);
                }
            }
        }

        return m_tsSortedResults;
    }

    /**
     * search vertices for the given start vertices, each as its own start node set
     */
    public SortedSet<WeightedEntityContainer<V>> search(V... vertices) {
        List<Set<V>> startNodeSets = new LinkedList<Set<V>>();

        for (V vertex : vertices) {
            startNodeSets.add(Collections.singleton(vertex));
        }

        return this.search(startNodeSets);
    }

    public void setResultEqualityWithoutRoots(boolean differentRootIsEqual) {
        this.m_bDifferentRootIsEqual = differentRootIsEqual;
    }
}
