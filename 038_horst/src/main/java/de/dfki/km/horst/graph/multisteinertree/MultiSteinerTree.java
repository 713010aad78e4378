package de.dfki.km.horst.graph.multisteinertree;

import de.dfki.km.horst.graph.BiGraph;
import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.core.CorePath;
import de.dfki.km.horst.graph.core.CoreSubGraph;
import de.dfki.km.horst.graph.search.EntitySearch;
import de.dfki.km.horst.graph.search.SubGraph;
import de.dfki.km.horst.graph.search.WalkedPathsInterruptConfig;
import de.dfki.km.horst.graph.search.WeightCalculator;
import de.dfki.km.horst.graph.search.WeightedPathExpander;
import de.dfki.km.horst.util.SaveNonEqualSetObjectsComparator;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * a search for multi steiner trees
 */
public class MultiSteinerTree<V extends Vertex, E extends Edge<V>> implements EntitySearch<V, E, SubGraph<V, E>>
{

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
     * the results of the search
     */
    protected TreeSet<SubGraph<V, E>> m_tsSortedResults;

    /**
     * the weight calculator to calculate the weight of different things
     */
    protected WeightCalculator<V, E, SubGraph<V, E>> m_weightCalculator;

    /**
     * create a new multi stein tree searcher
     */
    public MultiSteinerTree(BiGraph<V, E> graph, WeightCalculator<V, E, SubGraph<V, E>> weightCalculator,
	    WalkedPathsInterruptConfig interruptConfig)
    {
	this.m_graph = graph;
	this.m_weightCalculator = weightCalculator;
	this.m_interruptConfig = interruptConfig;
    }

    /**
     * is there at least one path to endVertex from all given path expanders
     */
    protected boolean allPathExpandersFoundPathsWithEnd(V endVertex)
    {
	for (WeightedPathExpander<V, E> pathExpander : m_llPathExpanders4StartNodeSets)
	{
	    if (pathExpander.getCheapestPathsFoundWithEnd(endVertex) == null)
	    {
		return false;
	    }
	}
	return true;
    }

    /**
     * create an outer product of the list of paths and the inner list and
     * retuns the outer product
     */
    protected List<List<CorePath<V, E>>> combinePathLists(List<List<CorePath<V, E>>> lListsOfPaths,
	    List<CorePath<V, E>> lPaths)
    {
	List<List<CorePath<V, E>>> llPathCombinations = new LinkedList<List<CorePath<V, E>>>();

	// Both loops produce |lListsOfPaths| x |lPaths| lists; an empty lPaths gives an empty result.
	for (List<CorePath<V, E>> lInitialPathCombination : lListsOfPaths)
	{
	    for (CorePath<V, E> path4furtherCombinations : lPaths)
	    {
		LinkedList<CorePath<V, E>> llNewCombi = new LinkedList<CorePath<V, E>>();
		llNewCombi.addAll(lInitialPathCombination);
		llNewCombi.add(path4furtherCombinations);

		llPathCombinations.add(llNewCombi);
	    }
	}

	return llPathCombinations;
    }

    /**
     * called, when a path was found by the path expander m_currentUsedPathExpander.
     * Then trys this new path to combine with other paths from the other path
     * expanders and combine found paths to a sub graph.
     *
     */
    protected void combineWithOtherPathExpandersPaths(CorePath<V, E> cheapestPathFound)
    {
	// The end vertex of the new path becomes the root of every sub graph built from it.
	V root4NewResultSubGraph = cheapestPathFound.getEndVertex();

	// look at each path expander, if a path to this vertex were found
	if (!allPathExpandersFoundPathsWithEnd(root4NewResultSubGraph))
	{
	    // A sub graph needs a path from every start node set to the root, so nothing can be built
	    // until each expander has reached it.
	    return;
	}

	/* for every searching sub graph create the outer product of the paths to
	 * the end vertex
	 */
	List<List<CorePath<V, E>>> lPathCombinations = new LinkedList<List<CorePath<V, E>>>();
	// The new path is fixed as the only choice for the current expander; the other expanders
	// contribute all their cheapest paths to the root.
	lPathCombinations.add(Collections.singletonList(cheapestPathFound));

	for (WeightedPathExpander<V, E> pathExpander : m_llPathExpanders4StartNodeSets)
	{
	    // Skipping the current expander keeps the new path from being combined with its own older
	    // paths to the same root.
	    if (pathExpander == m_currentUsedPathExpander)
	    {
		continue;
	    }
	    // Each step multiplies the number of combinations, e.g. with 2 and 3 paths from two other
	    // expanders this yields 1 x 2 x 3 = 6 sub graphs.
	    lPathCombinations = combinePathLists(lPathCombinations,
		    pathExpander.getCheapestPathsFoundWithEnd(root4NewResultSubGraph));
	}

	for (List<CorePath<V, E>> lPathCombination : lPathCombinations)
	{
	    /* build a sub graph for every combination and add it unless the
	     * weight calculator filters it
	     */
	    CoreSubGraph<V, E> subGraph4Combination = new CoreSubGraph<V, E>(root4NewResultSubGraph);
	    subGraph4Combination.setResultEqualityWithoutRoots(m_bDifferentRootIsEqual);
	    subGraph4Combination.addPaths(lPathCombination);

	    // The calculator sees the current results, so it can reject a sub graph against what was
	    // already found.
	    if (!m_weightCalculator.filterResult(subGraph4Combination, m_tsSortedResults))
	    {
		m_tsSortedResults.add(subGraph4Combination);
	    }
	}
    }

    /**
     * return the number of expanded paths, that means all paths they searched
     * forward and added new paths (and not only return the next cheapest path)
     */
    public int getCurrentNumberOfExpandedPaths()
    {
	int iNumberOfExpandedPaths = 0;

	for (WeightedPathExpander<V, E> pathExpander : m_llPathExpanders4StartNodeSets)
	{
	    iNumberOfExpandedPaths += pathExpander.getNumberOfWalkedPaths();
	}

	return iNumberOfExpandedPaths;
    }

    /**
     * return the number of paths that were returned by one of the path expanders
     */
    public int getCurrentNumberOfWalkedPaths() {
	return m_iWalkedPathCount;
    }

    public int getCurrentResultCount() {
	return m_tsSortedResults.size();
    }

    public TreeSet<SubGraph<V, E>> getCurrentResults() {
	return this.m_tsSortedResults;
    }

    public BiGraph<V, E> getGraph()
    {
	return this.m_graph;
    }

    public TreeSet<SubGraph<V, E>> search(List<Set<V>> startNodeSets)
    {
	// Results and expanders are replaced on every call, so earlier results are not carried over
	// into a new search.
	this.m_tsSortedResults = new TreeSet<SubGraph<V, E>>(new SaveNonEqualSetObjectsComparator());
	this.m_llPathExpanders4StartNodeSets = new LinkedList<WeightedPathExpander<V, E>>();

	// With no start node sets there is nothing to expand, and the interrupt config is not started.
	if (startNodeSets.size() == 0)
	{
	    return this.m_tsSortedResults;
	}

	for (Set<V> startNodeSet : startNodeSets)
	{
	    this.m_llPathExpanders4StartNodeSets.add(new WeightedPathExpander(startNodeSet,
		    this.m_graph, this.m_weightCalculator));
	}

	this.m_interruptConfig.startSearch();

	LinkedList<WeightedPathExpander<V, E>> llNonFinishedPathExpanders = new LinkedList<WeightedPathExpander<V, E>>(
		this.m_llPathExpanders4StartNodeSets);

	boolean bExpandedPathsOverLimit = false;

	// The expanders take turns one path each, so no start node set runs far ahead of the others.
	while (llNonFinishedPathExpanders.size() > 0)
	{
	    for (Iterator<WeightedPathExpander<V, E>> itNonFinishedPathExpanders = llNonFinishedPathExpanders
		    .iterator(); itNonFinishedPathExpanders.hasNext();)
	    {
		m_currentUsedPathExpander = itNonFinishedPathExpanders.next();
		// Checked before every step, so the search can stop between any two paths with the results
		// found so far.
		if (this.m_interruptConfig.interrupt(this))
		{
		    return this.m_tsSortedResults;
		}

		CorePath<V, E> nextCheapestPath;
		// Once the expanded path total reaches the limit, expanders only hand out paths already
		// queued and never expand again, even if the total would later fall.
		if (!bExpandedPathsOverLimit && this.getCurrentNumberOfExpandedPaths() <
			this.m_interruptConfig.getWalkedPathsCount4Interrupt())
		{
		    nextCheapestPath = m_currentUsedPathExpander.getNextCheapestPathAndExpand();
		}
		else
		{
		    bExpandedPathsOverLimit = true;
		    nextCheapestPath = m_currentUsedPathExpander.getNextCheapestPath();
		}

		if (nextCheapestPath != null)
		{
		    this.m_iWalkedPathCount++;
		    combineWithOtherPathExpandersPaths(nextCheapestPath);
		}
		else
		{
		    // there are no paths, so remove the path expander
		    itNonFinishedPathExpanders.remove();
		}
	    }
	}

	return m_tsSortedResults;
    }

    public SortedSet<SubGraph<V, E>> search(V... vertices)
    {
	List<Set<V>> startNodeSets = new LinkedList<Set<V>>();

	for (V vertex : vertices)
	{
	    // Each vertex becomes its own singleton start node set.
	    startNodeSets.add(Collections.singleton(vertex));
	}

	return this.search(startNodeSets);
    }

    public void setResultEqualityWithoutRoots(boolean differentRootIsEqual)
    {
	this.m_bDifferentRootIsEqual = differentRootIsEqual;
    }
}
