/*
 * Turns a request into store queries through a fixed pipeline. The request is split into index
 * queries by the analysis mode it names, and these are matched against the index. The hits are
 * mapped onto graph vertices with score-based bonuses, the graph is searched for connecting
 * traces, and construct turns the traces into sorted queries. Subclasses supply the analysis
 * strategies and the query cost adjustment. Recognition and mapping results are kept in fields for
 * later inspection, and the graph, the context and the search share per-request state that cleanUp
 * resets at the end of translate.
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
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.special.graph.SpecialContextImpl;
import de.dfki.km.exact.koios.special.graph.SpecialGraphImpl;
import de.dfki.km.exact.misc.EULogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;

public abstract class KoiosSpecialBase implements Koios {

	/**
	 * a list of lists of query objects, this list contains all query candidates,
	 * i.e. strings of the request query
	 */
	protected List<List<IndexQuery>> mSeparation;

	/**
	 * a list of query results, this list contains all association between a query
	 * and an index query object, therefore recognition hits
	 */
	protected List<IndexResult> mRecognition;

	/**
	 * a list of lists of vertex objects, this list contains all graph vertices
	 * mapped from a recognition hits
	 */
	protected List<List<EUVertex>> mMapping;

	protected final SpecialGraphImpl mGraph;
	protected final SpecialContextImpl mContext;
	protected final IndexSearch mIndexSearch;
	protected final StoreSearch mStoreSearch;
	protected final GraphSearch mGraphSearch;

	protected boolean mUseHistory;

	/**
	 * The context comes from the graph search and is cast, so that search must hold a
	 * SpecialContextImpl; mMapping stays null until map runs.
	 */
	protected KoiosSpecialBase(StoreSearch store, IndexSearch index, SpecialGraphImpl graph, GraphSearch graphSearch) {
		mGraph = graph;
		mContext = (SpecialContextImpl) graphSearch.getContext();
		mStoreSearch = store;
		mGraphSearch = graphSearch;
		mIndexSearch = index;
		mRecognition = new ArrayList<IndexResult>();
		mSeparation = new ArrayList<List<IndexQuery>>();
	}

	@Override
	public final StoreSearch getStoreSearch() {
		return mStoreSearch;
	}

	@Override
	public IndexSearch getIndexSearch() {
		return mIndexSearch;
	}

	@Override
	public final SortedSet<StoreQuery> translate(KoiosQuery request) {
		// Set before any stage runs, so the whole pipeline for this request sees the request's
		// history flag.
		mUseHistory = request.useHistory();

		List<IndexQuery> indexRequests = analyse(request);
		List<IndexResult> indexResults = recognize(indexRequests);
		List<List<EUVertex>> vertices = map(indexResults);
		// map must precede the search, since it adds the instance and literal vertices and stores
		// bonuses in the context shared with the search.
		SortedSet<Trace> traces = mGraphSearch.search(vertices);

		SortedSet<StoreQuery> queries = construct(traces);

		// Runs only after construct, so the vertices and bonuses added by map remain in place
		// until the queries are built.
		cleanUp();

		return queries;
	}

	@Override
	public void cleanUp() {
		mGraph.cleanUp();
		mContext.clearBonus();
		mGraphSearch.cleanUp();
	}

	/**
	 * Squares the hit score, scales it by 5 and never goes below 1: score 0.3 gives 0.45 and is
	 * raised to 1, while score 0.8 gives 3.2.
	 */
	private static double calculateBonus(IndexHit hit) {
		double toReturn = 5 * Math.pow(hit.getScore(), 2);
		if (toReturn < 1)
			return 1;
		return toReturn;
	}

	@Override
	public List<List<EUVertex>> map(List<IndexResult> results) {
		EULogger.info("augment graph...");
		List<List<EUVertex>> toReturn = new LinkedList<List<EUVertex>>();
		// Builds one vertex list per result; a result that yields no vertex is dropped, so the
		// output can be shorter than the input and its positions need not match.
		for (IndexResult result : results) {
			List<EUVertex> nodes = new ArrayList<EUVertex>();
			SortedSet<IndexHit> hits = result.getHits();
			for (IndexHit hit : hits) {
				EUVertex vertex;
				String value;

				// Class and property hits only look up existing vertices by URI; a URI not in the
				// graph is skipped.
				if ((hit.isClassHit() | hit.isPropertyHit())) {
					value = hit.getSubject();
					vertex = mGraph.getVertexByURI(value);

					if (vertex != null) {
						mContext.setNodeBonus(vertex, calculateBonus(hit));
						nodes.add(vertex);
					}

				} else if (hit.isInstanceHit()) {
					// Instance hits need at least one anchor; the new vertex starts with weight 0,
					// then the context assigns its weight before the bonus.
					if (hit.getAnchors().size() > 0) {
						value = hit.getSubject();
						vertex = mGraph.addInstance(value, 0, hit.getAnchors());

						if (vertex != null) {
							mContext.setWeight(vertex);
							mContext.setNodeBonus(vertex, calculateBonus(hit));
							nodes.add(vertex);
						}
					}

				} else if (hit.isLiteralHit()) {
					// Literal hits use the object value and the hit weight, with anchors taken
					// from the rdfs:Literal entry of the anchor map.
					if (hit.getAnchors().size() > 0) {
						value = hit.getObject();
						vertex = mGraph.addLiteral(value, hit.getWeight(),
								(Collection) hit.getAnchors().get("http://www.w3.org/2000/01/rdf-schema#Literal"));

						if (vertex != null) {
							mContext.setNodeBonus(vertex, calculateBonus(hit));
							nodes.add(vertex);
						}
					}

				}
			}
			if (nodes.size() > 0) {
				toReturn.add(nodes);
			}
		}
		// Kept so getMapping returns the latest mapping.
		mMapping = toReturn;

		return toReturn;
	}

	/**
	 * Gives the same bonus to every outgoing and incoming edge of the vertex.
	 */
	protected final void setEdgeBonus(EUVertex vertex, Double weight) {
		EUEdge[] edges = mGraph.getSourceEdges(vertex);
		for (EUEdge edge : edges) {
			mContext.setEdgeBonus(edge, weight);
		}
		edges = mGraph.getTargetEdges(vertex);
		for (EUEdge edge : edges) {
			mContext.setEdgeBonus(edge, weight);
		}
	}

	protected abstract void adjustQueryCost(StoreQuery query);
	protected abstract List<IndexQuery> getPlainAnalysation(KoiosQuery request);
	protected abstract List<IndexQuery> getNaturalAnalysation(KoiosQuery request);
	protected abstract List<IndexQuery> getPlainTokenization(KoiosQuery request);
	protected abstract List<IndexQuery> getWindowTokenization(KoiosQuery request);
	protected abstract List<IndexQuery> getNaturalTokenization(KoiosQuery request);
	protected abstract List<IndexQuery> getComplexTokenization(KoiosQuery request);

	@Override
	public final List<IndexQuery> analyse(KoiosQuery request) {
		KOIOS.ANALYZATION m_Analyzation = request.getAnalyzation();

		if (m_Analyzation == KOIOS.ANALYZATION.natural) {
			return getNaturalAnalysation(request);
		}
		if (m_Analyzation == KOIOS.ANALYZATION.plain) {
			return getPlainAnalysation(request);
		}
		// Any mode other than natural or plain yields null.
		return null;
	}

	/*
	 * OBJECTIVE: recognising instances in the query
	 */
	@Override
	public List<IndexResult> recognize(List<IndexQuery> queries) {
		// Replaces the previous recognition with this request's results.
		mRecognition = mIndexSearch.getAllElements(queries);
		return mRecognition;
	}

	@Override
	public List<IndexResult> getRecognition() {
		return mRecognition;
	}

	@Override
	public List<List<IndexQuery>> getSeparation() {
		return mSeparation;
	}

	@Override
	public final SpecialGraphImpl getGraph() {
		return mGraph;
	}

	@Override
	public GraphSearch getGraphSearch() {
		return mGraphSearch;
	}

	@Override
	public List<List<EUVertex>> getMapping() {
		return mMapping;
	}
}
