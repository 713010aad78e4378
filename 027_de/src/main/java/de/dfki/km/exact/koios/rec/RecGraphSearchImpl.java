/*
 * Runs a best-first search from every given start vertex and groups the expanded cursors into
 * traces keyed by the vertex they reach. search builds one RecThreadImpl per start vertex, then
 * steps the threads one at a time on the calling thread, either alone or in round-robin rounds,
 * while the SearchControl and at least one thread allow it. Each returned cursor whose vertex is
 * not a start vertex is added to the trace for that vertex, so paths from different starts that
 * reach the same vertex share one trace. The traces come back in a TreeSet, which merges traces
 * with matching edge sets.
 */
package de.dfki.km.exact.koios.rec;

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
import de.dfki.km.exact.koios.impl.graph.SearchControlImpl;
import de.dfki.km.exact.misc.EULogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public final class RecGraphSearchImpl
implements GraphSearch
{

	private Graph mGraph;
	private Context mContext;
	private int mIntialNumber;
	private int mWorkingNumber;
	/**
	 * Start vertices of the current search; cursors that land on one of them are not traced.
	 */
	private Set<EUVertex> mRoots;
	private double mMaxCursorCost;
	private TraceFactory mTraceFactory;
	/**
	 * One trace per reached vertex, rebuilt by each search call.
	 */
	private Map<EUVertex, Trace> mTraces;
	private SearchControl mSearchControl;
	/**
	 * Has mWorkingNumber slots, one fewer than there are threads, and proceedMultiThread reassigns
	 * them each round.
	 */
	private RecThreadImpl[] mWorkingThreads;
	private RecThreadImpl[] mInitialThreads;

	public RecGraphSearchImpl(Graph graph, Context context)
	{
		mGraph = graph;
		mContext = context;
		// Cost limit given to each thread when search builds it, so setMaxCursorCost only affects
		// later search calls.
		mMaxCursorCost = 7d;
		setTracing(KOIOS.TRACING.edge);
		mSearchControl = new SearchControlImpl(1000L, 50, this);
	}

	public RecGraphSearchImpl(KoiosConfig config, Graph graph, Context context)
	{
		mGraph = graph;
		mContext = context;
		setTracing(KOIOS.TRACING.edge);
		mMaxCursorCost = config.getMaxCursorCost();
		mSearchControl = new SearchControlImpl(Long.MAX_VALUE, config.getMinTraceNumber(), this);
	}

	@Override
	public void setTracing(final KOIOS.TRACING tracing)
	{
		mTraceFactory = new RecTraceFactoryImpl(tracing);
	}

	private final void proceedMultiThread()
	{
		boolean processable = true;
		// Starts with the last thread, the only one search gives no slot, so the first shift hands
		// it thread 0's slot. Example with three threads: after one round, slot 0 holds thread 1,
		// slot 1 holds thread 0, and thread 2 keeps index 0.
		RecThreadImpl previousThread = mInitialThreads[mWorkingNumber];

		mSearchControl.init();
		while(processable == true)
			if(mSearchControl.isProcessable() == true)
			{
				processable = false;
				RecThreadImpl currentThread;
				// each round, the working slots are rotated between the threads
				for(int i = 0; i < mIntialNumber; i++)
				{
					currentThread = mInitialThreads[i];
					mWorkingThreads[currentThread.getIndex()] = previousThread;
					previousThread.setIndex(currentThread.getIndex());
					if(currentThread.isProcessable() == true)
					{
						Cursor cursor = currentThread.process();
						if(cursor != null) trackMultiThreads(cursor);
						// A thread counts here if it was processable before this call, even if
						// this call ends it, so the loop ends only after a full round with no
						// processable thread or when the search control stops it.
						processable = true;
					}
					previousThread = currentThread;
				}
			}
			else processable = false;
	}

	@Override
	public final int getNumberOfCursors()
	{
		int toReturn = 0;
		// Sums the cursors queued by each thread of the last search that had vertices, so search
		// must have built threads first.
		for(RecThreadImpl thread : mInitialThreads)
			toReturn += thread.getNumberOfCursors();
		return toReturn;
	}

	private final void proceedSingleThread()
	{
		boolean processable = true;
		RecThreadImpl currentThread = mInitialThreads[0];

		mSearchControl.init();
		while(processable == true)
			if(mSearchControl.isProcessable() == true)
			{
				// Unlike the round loop, this stops as soon as its one thread is exhausted, but a
				// null cursor from a duplicate vertex does not end it.
				processable = currentThread.isProcessable();
				if(processable == true)
				{
					Cursor cursor = currentThread.process();
					if(cursor != null) trackSingleThread(cursor);
				}
			}
			else processable = false;
	}

	private void trackMultiThreads(Cursor cursor)
	{
		EUVertex root = cursor.getVertex();
		// Cursors that come back to a start vertex are dropped, so a start vertex never becomes a
		// trace root.
		if(mRoots.contains(root) == false)
		{
			Trace trace = mTraces.get(root);
			if(trace == null)
			{
				trace = mTraceFactory.getTrace(root);
				mTraces.put(root, trace);
			}
			trace.add(cursor);
		}
	}

	private void trackSingleThread(Cursor cursor)
	{
		EUVertex root = cursor.getVertex();
		if(mRoots.contains(root) == false)
		{
			Trace trace = mTraces.get(root);
			if(trace == null)
			{
				trace = mTraceFactory.getTrace(root);
				mTraces.put(root, trace);
			}
			trace.add(cursor);
		}
	}

	@Override
	public final SortedSet<Trace> getTraces()
	{
		// Builds a new sorted set on each call and needs a search since construction or cleanUp.
		TreeSet<Trace> traces = new TreeSet<Trace>();
		traces.addAll(mTraces.values());
		return traces;
	}

	@Override
	public SortedSet<Trace> search(List<List<EUVertex>> nodes)
	{
		int length = 0;
		// Flattens the groups in order into one array; duplicates stay, and each one gets its own
		// thread.
		for(List<EUVertex> list : nodes) length += list.size();

		EUVertex[] vertices = new EUVertex[length];
		int index = 0;
		for(List<EUVertex> list : nodes)
			for(EUVertex vertex : list)
			{
				vertices[index] = vertex;
				index++;
			}

		return search(vertices);
	}

	@Override
	public SortedSet<Trace> search(EUVertex[] vertices)
	{
		mRoots = new HashSet<EUVertex>();
		mTraces = new HashMap<EUVertex, Trace>();

		mIntialNumber = vertices.length;
		// With no vertices no thread is built and an empty set is returned.
		if(mIntialNumber > 0)
		{
			RecThreadImpl thread;
			// A single vertex runs through proceedSingleThread; otherwise the working slots cover
			// every thread except the last.
			mWorkingNumber = mIntialNumber - 1;
			mInitialThreads = new RecThreadImpl[mIntialNumber];
			mWorkingThreads = new RecThreadImpl[mWorkingNumber];
			int i = 0;
			for(EUVertex root : vertices)
			{
				mRoots.add(root);
				thread = new RecThreadImpl(root, mGraph, mContext);
				thread.setMaxPathCost(mMaxCursorCost);
				mInitialThreads[i] = thread;
				if(i < mWorkingNumber)
				{
					mWorkingThreads[i] = thread;
					thread.setIndex(i);
				}
				i++;
			}

			EULogger.info("start search ...");
			if(mIntialNumber == 1) proceedSingleThread();
			else proceedMultiThread();
		}

		EULogger.info(mTraces.size() + " traces found...");

		// Ordering uses RecTraceEdgeImpl.compareTo, so traces with matching edge sets collapse
		// into one entry.
		TreeSet<Trace> traces = new TreeSet<Trace>();
		traces.addAll(mTraces.values());
		return traces;
	}

	@Override
	public final void setMaxCursorCost(double maxCursorCost)
	{
		mMaxCursorCost = maxCursorCost;
	}

	@Override
	public final void setMinSearchTime(long minSearchTime)
	{
		mSearchControl.setMinSearchTime(minSearchTime);
	}

	@Override
	public final void setMinTraceNumber(int minTraceNumber)
	{
		mSearchControl.setMinTraceNumber(minTraceNumber);
	}

	@Override
	public Context getContext()
	{
		return mContext;
	}

	@Override
	public void cleanUp()
	{
		mTraces = null;
		mInitialThreads = null;
		mWorkingThreads = null;
	}

	@Override
	public Graph getGraph()
	{
		return mGraph;
	}

	@Override
	public void setSearchControl(SearchControl control)
	{
		mSearchControl = control;
	}

}
