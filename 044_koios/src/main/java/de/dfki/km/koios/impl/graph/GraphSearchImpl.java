package de.dfki.km.koios.impl.graph;

import de.dfki.km.koios.api.graph.Cursor;
import de.dfki.km.koios.api.graph.Graph;
import de.dfki.km.koios.api.graph.GraphSearch;
import de.dfki.km.koios.api.graph.Trace;
import de.dfki.km.koios.api.graph.Vertex;
import de.dfki.km.koios.impl.util.KoiosConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Lightweight graph finder using an advertisement-vacuum based mechanism to traverse
 * the graph in parallel finding all possible ways of corresponding the query points
 * with concepts.
 */
public final class GraphSearchImpl implements GraphSearch
{

	/**
	 * Graph the threads walk. setGraph changes it only for threads created by later searches.
	 */
	private Graph m_Graph;
	protected int m_MinTraceNumber;
	protected long m_MaxThreadTime;
	protected double m_MaxPathCost;
	/**
	 * Traces are kept in a TreeSet, so their order and duplicate removal follow Trace's ordering.
	 * A trimmed trace that compares equal to one already stored adds nothing.
	 */
	private final TreeSet<Trace> m_Traces;
	private final List<ThreadImpl> m_Threads;

	public GraphSearchImpl(KoiosConfig a_Config, Graph a_Graph)
	{
		m_Graph = a_Graph;
		m_Traces = new TreeSet<Trace>();
		m_Threads = new ArrayList<ThreadImpl>();
		m_MaxPathCost = a_Config.getMaxPathCost();
		m_MaxThreadTime = a_Config.getMaxThreadTime();
		m_MaxThreadTime = Long.MAX_VALUE;
		m_MinTraceNumber = a_Config.getMaxQueryNumber();
	}

	
	/**
	 * Moves threads through the graph until a maximum
	 * time or a minimum coverage is achieved, whatever comes first.
	 * Then it creates all possible paths through the graph, that
	 * the thread map covers.
	 */
	private final void proceed()
	{

		// Rounds continue until no thread can move, until getMinTraceNumber reaches
		// m_MinTraceNumber, or until m_MaxThreadTime has elapsed. Time is only checked between
		// rounds, so a slow round can run past the limit.
		long start = System.currentTimeMillis();
		boolean process = true;
		long delta = 0;

		/*
		 * Move threads through graph
		 */
		while (process && getMinTraceNumber() < m_MinTraceNumber && delta < m_MaxThreadTime)
		{
			// Any thread that processes in this round sets this back to true. A full round with no
			// processable thread ends the loop.
			process = false;
			for (int i = 0; i < m_Threads.size(); i++)
			{
				ThreadImpl t = m_Threads.get(i);
				if (t.isProcessable())
				{
					t.process();
					process = true;
				}
			}

			delta = System.currentTimeMillis() - start;
		}

		/*
		 * Track all possible paths. If there are no threads, some or all of
		 * the concepts did not exist in the graph and there are no matches.
		 */
		if (m_Threads.size() >= 1)
		{
			// Only the first thread's roots are candidates. track keeps a root only if every other
			// thread has explored it too.
			ThreadImpl thread = m_Threads.get(0);
			Set<Vertex> keys = thread.getRoots();

			for (Vertex vr : keys)
			{
				List<Cursor> paths = thread.getAllPaths(vr);
				for (Cursor cImpl : paths)
					track(cImpl);

			}
		}
	}

	
	/**
	 * 
	 * @param a_Path
	 */
	private void track(Cursor a_Path)
	{
		Vertex root = a_Path.getVertex();
		/*
		 * For the very first thread root vertex, search for matches from all remaining threads
		 */
		if (isExplored(root))
		{
			if (m_Threads.size() > 1)
			{
				// Traces are the cross product of one path per thread. For example, if threads 1
				// and 2 have 3 and 4 paths to the root, this cursor yields 3 and then 12 traces.
				// If any thread has no path to the root, the product is empty.
				ArrayList<TraceImpl> permutations = permute(a_Path, m_Threads.get(1).getAllPaths(root));
				for (int i = 2; i < m_Threads.size(); i++)
					permutations = permute(permutations, m_Threads.get(i).getAllPaths(root));

				for (TraceImpl p : permutations)
				{
					m_Traces.add(p);

					/*
					 * add also trace composed of intermediate physical nodes(cursors)
					 * this trace may not be exactly equal to p due to other physical cursors interacting with
					 * it on their way.
					 * Be aware that trim can return null
					 */
					Trace trimedTrace = p.trim();// get sub trace involving only physical nodes
					if (trimedTrace != null)
						m_Traces.add(trimedTrace);
				}
			}
			else
			{
				TraceImpl kcl = new TraceImpl();
				kcl.add(a_Path);
				m_Traces.add(kcl);
			}
		}
	}

	private boolean isExplored(Vertex root)
	{
		// Starts at 1 because thread 0 supplies the roots. With fewer than two threads this
		// returns true.
		for (int i = 1; i < m_Threads.size(); i++)
		{
			if (!m_Threads.get(i).isExplored(root)) { return false; }
		}
		return true;
	}

	/**
	 * 
	 * @param a_Path
	 * @param a_Paths
	 * @return
	 */
	private final ArrayList<TraceImpl> permute(Cursor a_Path, ArrayList<Cursor> a_Paths)
	{
		int size = a_Paths.size();

		ArrayList<TraceImpl> toReturn = new ArrayList<TraceImpl>(size);

		for (int i = 0; i < size; i++)
		{
			TraceImpl kcl = TraceImpl.getEmptyTrace();
			kcl.add(a_Path);
			kcl.add(a_Paths.get(i));
			toReturn.add(kcl);
		}
		return toReturn;
	}

	/**
	 * 
	 * @param a_Permutations
	 * @param a_Paths
	 * @return An array list of permuted traces corresponding to the parameters
	 */
	private final ArrayList<TraceImpl> permute(ArrayList<TraceImpl> a_Permutations, ArrayList<Cursor> a_Paths)
	{

		/*
		 * Number of permuted traces will be permutations.size() * paths.size()
		 */
		int newSize = a_Paths.size();
		ArrayList<TraceImpl> toReturn = new ArrayList<TraceImpl>(newSize + a_Permutations.size());

		for (int i = 0; i < newSize; i++)
		{
			for (TraceImpl t : a_Permutations)
			{
				TraceImpl toAdd = new TraceImpl();
				toAdd.add(t);
				toAdd.add(a_Paths.get(i));
				toReturn.add(toAdd);
			}
		}
		return toReturn;
	}

	/*
	 * ------------------API-----------------------
	 */

	public final TreeSet<Trace> getTraces()
	{
		return m_Traces;
	}

	
	/**
	 * Main method of thread engine entry point. Once all the threads have been created, this method is
	 * called to calculate all possible trees. This method manages the advertising phase of the thread.
	 * 
	 */
	public TreeSet<Trace> search(List<List<Vertex>> a_Nodes)
	{

		// Each search starts from empty state. The returned set is the same instance that
		// getTraces returns, so a later search clears results a caller still holds.
		this.m_Threads.clear();
		m_Traces.clear();

		/*
		 * Create threads for each Query concept.
		 */
		for (List<Vertex> list : a_Nodes)
		{
			// Empty vertex lists create no thread, so there can be fewer threads than entries in
			// a_Nodes.
			if (list.size() > 0)
			{
				ThreadImpl thread = new ThreadImpl(list, this.m_Graph);
				thread.setMaxPathCost(m_MaxPathCost);
				m_Threads.add(thread);
			}
		}

		proceed();
		return m_Traces;
	}

	public final int getMinTraceNumber()
	{
		int toReturn = 0;
		if (m_Threads.size() >= 1)
		{
			ThreadImpl thread = m_Threads.get(0);
			Set<Vertex> keys = thread.getRoots();

			for (Vertex vr : keys)
			{
				if (isExplored(vr))
				{
					// The count is the sum, over explored roots, of the product of every thread's
					// path count to that root. For example, 2 and 3 paths contribute 6.
					int temp = 1;
					for (ThreadImpl ti : m_Threads)
						temp = temp * (ti.getAllPaths(vr).size());
					toReturn += temp;
				}
			}
			return toReturn;
		}
		else { return toReturn; }
	}

	public final void setGraph(Graph a_Graph)
	{
		this.m_Graph = a_Graph;
	}

	public final void setMaxPathCost(Double a_MaxPathCost)
	{
		this.m_MaxPathCost = a_MaxPathCost.doubleValue();
	}

	public final void setMaxThreadTime(Long a_MaxThreadTime)
	{
		this.m_MaxThreadTime = a_MaxThreadTime.longValue();
	}

	public final void setMaxQueryNumber(Integer a_MaxQueryNumber)
	{
		// This sets the threshold that proceed compares with getMinTraceNumber.
		this.m_MinTraceNumber = a_MaxQueryNumber.intValue();
	}

}
