/*
 * Defines the pipeline that turns a keyword request into ranked store queries, and leaves the text
 * analysis and the query building to a subclass. translate analyses the request into index
 * queries, looks them up in the index, maps the hits onto graph vertices while setting node and
 * edge bonuses in the shared search context, searches the graph for traces, and converts each
 * trace into a store query. The bonuses must be in place before the graph search runs, and cleanUp
 * clears them afterwards. The intermediate recognition, mapping and separation stay in fields for
 * the getters after a call.
 */
package de.dfki.km.exact.koios.special;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.index.IndexSearch;
import de.dfki.km.exact.koios.api.store.StorePath;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.special.graph.SpecialContextImpl;
import de.dfki.km.exact.koios.special.graph.SpecialGraphImpl;
import de.dfki.km.exact.koios.special.index.LuceneIndex;
import de.dfki.km.exact.koios.special.index.LuceneSearch;
import de.dfki.km.exact.misc.EULogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public abstract class KoiosSpecialBase implements Koios
{
	protected boolean mUseHistory;
	protected final SpecialGraphImpl mGraph;
	protected final StoreSearch mStoreSearch;
	protected final GraphSearch mGraphSearch;
	protected final LuceneSearch mIndexSearch;
	protected final SpecialContextImpl mContext;
	protected List<List<EUVertex>> mMapping;
	protected List<IndexResult> mRecognition;
	protected List<List<IndexQuery>> mSeparation;

	protected KoiosSpecialBase(StoreSearch storeSearch, LuceneIndex index, SpecialGraphImpl graph, GraphSearch graphSearch, LuceneSearch indexSearch)
	{
		mGraph = graph;
		// The graph search's context must be a SpecialContextImpl, or this cast fails.
		mContext = (SpecialContextImpl) graphSearch.getContext();
		mStoreSearch = storeSearch;
		mGraphSearch = graphSearch;
		mIndexSearch = indexSearch;
		// The index is attached to the search here, so the search is bound to it from construction
		// on.
		mIndexSearch.setIndex(index);
		mRecognition = new ArrayList<>();
		mSeparation = new ArrayList<>();
	}

	@Override
	public final StoreSearch getStoreSearch() {	return mStoreSearch; }

	@Override
	public IndexSearch getIndexSearch()	{ return mIndexSearch; }

	@Override
	public final SortedSet<StoreQuery> translate(KoiosQuery request)
	{
		// The history flag is taken from each request before analysis, so that the subclass's cost
		// adjustment sees the current request's setting.
		mUseHistory = request.useHistory();
		List<IndexQuery> indexRequests = analyse(request);
		List<IndexResult> indexResults = recognize(indexRequests);
		List<List<EUVertex>> vertices = map(indexResults);
		SortedSet<Trace> traces = mGraphSearch.search(vertices);
		SortedSet<StoreQuery> queries = construct(traces);
		// Cleanup runs only after every trace is converted; an exception in an earlier step
		// returns before it.
		cleanUp();
		return queries;
	}

	@Override
	public void cleanUp()
	{
		mGraph.cleanUp();
		mContext.clearBonus();
		mGraphSearch.cleanUp();
	}

	@Override
	public List<List<EUVertex>> map(List<IndexResult> results)
	{
		EULogger.info("augment graph...");
		List<List<EUVertex>> toReturn = new ArrayList<>();
		for (IndexResult result : results)
		{
			List<EUVertex> nodes = new ArrayList<>();
			SortedSet<IndexHit> hits = result.getHits();
			for (IndexHit hit : hits)
			{
				if (hit.isClassHit()|| hit.isPropertyHit())
				{
					String value = hit.getSubject();
					EUVertex vertex = mGraph.getVertexByURI(value);
					if (vertex != null)
					{
						mContext.setNodeBonus(vertex, hit.getScore());
						setEdgeBonus(vertex, hit.getScore());
						nodes.add(vertex);
					}
				}
				else if (hit.isInstanceHit())
				{
					if (hit.getAnchors().size() > 0)
					{
						String value = hit.getSubject();
						EUVertex vertex = mGraph.addInstance(value, 0.0, hit.getAnchors());
						if (vertex != null)
						{
							mContext.setWeight(vertex);
							mContext.setNodeBonus(vertex, hit.getScore());
							setEdgeBonus(vertex, hit.getScore());
							nodes.add(vertex);
						}
					}
				}
				else if (hit.isLiteralHit())
				{
					if (hit.getAnchors().size() > 0)
					{
						String value = hit.getObject();
						EUVertex vertex = mGraph.addLiteral(value, hit.getWeight(), hit.getAnchors());
						if (vertex != null)
						{
							mContext.setNodeBonus(vertex, hit.getScore());
							setEdgeBonus(vertex, hit.getScore());
							nodes.add(vertex);
						}
					}
				}
			}
			if (nodes.size() > 0)toReturn.add(nodes);
		}
		mMapping = toReturn;
		return toReturn;
	}

	private final void setEdgeBonus (EUVertex vertex, Double weight)
	{
		EUEdge[] edges = mGraph.getSourceEdges(vertex);
		for (EUEdge edge : edges) mContext.setEdgeBonus(edge, weight);
		edges = mGraph.getTargetEdges(vertex);
		for (EUEdge edge : edges) mContext.setEdgeBonus(edge, weight);
	}

	@Override
	public final List<IndexQuery> analyse(KoiosQuery request)
	{
		KOIOS.ANALYZATION m_Analyzation = request.getAnalyzation();
		if (m_Analyzation == KOIOS.ANALYZATION.natural)return getNaturalAnalysation(request);
		else if (m_Analyzation == KOIOS.ANALYZATION.plain)return getPlainAnalysation(request);
		// Any analyzation other than natural or plain yields null.
		return null;
	}

	private final SortedSet<StoreQuery> construct(SortedSet<Trace> traces)
	{
		// The HashSet removes queries that are equal to ones already built, and the TreeSet gives
		// the ranked order. A trace that throws or converts to null is skipped.
		HashSet<StoreQuery> set = new HashSet<>();
		TreeSet<StoreQuery> toReturn = new TreeSet<>();
		for(Trace trace : traces)
		{
			try
			{
				StoreQuery q = construct(trace);
				if(q == null || set.contains(q))continue;
				set.add(q);
				toReturn.add(q);
			}
			catch(Exception e){}
		}
		return toReturn;
	}

	@Override		
	 public List<IndexResult> recognize(List<IndexQuery> queries)
	{
		mRecognition = mIndexSearch.getAllElements(queries);
		return mRecognition;
	}

	protected final StoreQuery construct(Trace trace)
	{
		// A null path list means the trace was rejected by convert, so no query is built and its
		// cost is not adjusted.
		List<StorePath> paths = convert(trace);
		if(paths == null)return null;
		StoreQuery q = integrate(paths);
		adjustQueryCost(q);
		return q;
	}	

	@Override		
	public List<IndexResult> getRecognition() {	return mRecognition; }

	@Override		
	public List<List<IndexQuery>> getSeparation() {	return mSeparation;	}

	@Override
	public final SpecialGraphImpl getGraph() { return mGraph; }

	@Override
	public GraphSearch getGraphSearch() { return mGraphSearch; }
	
	@Override
	public List<List<EUVertex>> getMapping() { return mMapping; }

	protected abstract List<StorePath> convert(Trace trace);
	protected abstract void adjustQueryCost(StoreQuery query);

	protected abstract StoreQuery integrate(List<StorePath> paths);

	protected abstract List<IndexQuery> getPlainAnalysation(KoiosQuery request);

	protected abstract List<IndexQuery> getNaturalAnalysation(KoiosQuery request);

	protected abstract List<IndexQuery> getPlainTokenization(KoiosQuery request);

	protected abstract List<IndexQuery> getWindowTokenization(KoiosQuery request);

	protected abstract List<IndexQuery> getNaturalTokenization(KoiosQuery request);

	protected abstract List<IndexQuery> getComplexTokenization(KoiosQuery request);
}
