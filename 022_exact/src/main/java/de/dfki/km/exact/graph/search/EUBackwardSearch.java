package de.dfki.km.exact.graph.search;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Searches a graph against the direction of its edges.
 */
public class EUBackwardSearch {

	private final Map<EUVertex, List<EUVertex>> mSources = new HashMap<EUVertex, List<EUVertex>>();

	public EUBackwardSearch(List<EUEdge> edges) {
		// Maps each target to the sources of its incoming edges, so lookups follow edges backward.
		for (EUEdge edge : edges)
			mSources.computeIfAbsent(edge.getTarget(), v -> new LinkedList<EUVertex>()).add(edge.getSource());
	}

	/**
	 * True if <code>end</code> is reached from <code>start</code> by following edges backward,
	 * i.e. if there is a path from end to start.
	 */
	public boolean areConnected(EUVertex start, EUVertex end) {
		Set<EUVertex> visited = new HashSet<EUVertex>();
		LinkedList<EUVertex> queue = new LinkedList<EUVertex>();
		queue.add(start);
		while (!queue.isEmpty()) {
			EUVertex vertex = queue.poll();
			// start counts as connected to end when the two are equal.
			if (vertex.equals(end))
				return true;
			// A vertex may be queued more than once but is expanded only once, which ends the loop
			// on cyclic graphs.
			if (visited.add(vertex) && mSources.containsKey(vertex))
				queue.addAll(mSources.get(vertex));
		}
		return false;
	}
}
