/*
 * Exposes a keyword search engine as a remote service. Keywords become ranked SPARQL queries or
 * RDF graphs, and labels and types are added for display. One shared query object holds the
 * options the setters write, and every search reads them, so settings carry over from call to
 * call. Results of the latest graph or query translation are kept by URI so that simplifyGraph and
 * rate can refer back to them. Labels found in the index are cached in one map that only grows;
 * each lookup fills it and each graph reads from it.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.KoiosUser;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.simplify.Simplification;
import de.dfki.km.exact.koios.special.util.StoreSearchThread;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.time.Watch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.openrdf.model.vocabulary.RDFS;

public class KoiosServiceImpl implements KoiosService {

	/**
	 * Time budget for one translation, compared with elapsed milliseconds in isTimeout.
	 */
	private int mMaxDuration;

	/**
	 * Returned as is by getLogMessage; no method here assigns it.
	 */
	private String mLogMessage;

	private final Koios mEngine;

	private String mLanguageTag;

	private KoiosUser mDefaultUser;

	/**
	 * The single query object that every setter changes and both translate methods run, so options
	 * set once apply to all later searches.
	 */
	private KoiosQuery mKoiosQuery;

	/**
	 * Reused for subject, predicate, edge and getLabel lookups by changing its value before each
	 * search; its language tag is set once in the constructor.
	 */
	private IndexQueryImpl mLabelQuery;

	/**
	 * The graph context's weighter as it was at construction, kept so setStaticWeighting(false)
	 * can put it back.
	 */
	private EUWeighter mOriginWeighter;

	/**
	 * Fixed weighter with all three factors at 0.5, swapped in by setStaticWeighting(true).
	 */
	private EUWeighter mStaticWeighting;

	private Simplification mSimplification;

	/**
	 * Cache from resource URI to display label; nothing here clears it, so entries last for the
	 * life of the service.
	 */
	private HashMap<String, String> mLabelMap;

	protected KoiosRemoteConfig mRemoteConfig;

	/**
	 * Graphs from the last translateToGraphs, keyed by the URI of their RemoteGraph.
	 */
	private Map<String, GraphResult> mLastGraphs;

	/**
	 * Queries seen by the last translateToQueries, keyed by query URI.
	 */
	private Map<String, StoreQuery> mLastQueries;

	/***
	 * Initialize the Koios service
	 * 
	 * @param engine
	 * @param remoteConfig
	 */
	protected KoiosServiceImpl(final Koios engine, final KoiosRemoteConfig remoteConfig) {

		mEngine = engine;
		mRemoteConfig = remoteConfig;

		// Starts with an empty keyword value; each translate call sets the keywords before it
		// searches.
		mKoiosQuery = new KoiosQueryImpl("");

		mLanguageTag = remoteConfig.getLanguageTag();
		mMaxDuration = remoteConfig.getRemoteTimeout();

		mSimplification = new Simplification(engine);

		mStaticWeighting = new EUWeighterImpl(0.5, 0.5, 0.5);

		mOriginWeighter = mEngine.getGraphSearch().getContext().getWeighter();
		// The user passed to the engine when a graph is rated in rate.
		mDefaultUser = mEngine.getMemory().login("Koios++", "PASSWORD_PLACEHOLDER");

		mLabelQuery = new IndexQueryImpl("");
		mLabelQuery.setLanguageTag(this.mLanguageTag);

		mLabelMap = new HashMap<String, String>();

		mLastQueries = new HashMap<String, StoreQuery>();
		mLastGraphs = new HashMap<String, GraphResult>();

	}

	@Override
	public void setAnalyzation(String analyzation) {
		EULogger.info(KoiosServiceImpl.class, "tokenization: " + analyzation);
		mKoiosQuery.setAnalyzation(KOIOS.ANALYZATION.valueOf(analyzation));
	}

	@Override
	public void setFuzzyQuery(boolean fuzzy) {
		EULogger.info(KoiosServiceImpl.class, "set fuzzy: " + fuzzy);
		mKoiosQuery.setFuzzy(fuzzy);
	}

	@Override
	public void setUseTraining(boolean useTraining) {
		EULogger.info(KoiosServiceImpl.class, "set use training: " + useTraining);
		mKoiosQuery.setUseTraining(useTraining);
	}

	@Override
	public void storeQuery(String resURI) {
		EULogger.info(KoiosServiceImpl.class, "store query " + resURI);
		EULogger.info(KoiosServiceImpl.class, "TODO...");
	}

	/***
	 * Generates a set of SPARQL Queries based on the given keywords
	 * 
	 */
	@Override
	public ArrayList<RemoteQuery> translateToQueries(final String keywords) {

		Watch w1 = new Watch(true);

		// Only mLastQueries is cleared here; mLastGraphs keeps the graphs of an earlier graph
		// translation, which matters to rate.
		mLastQueries.clear();

		mKoiosQuery.setValue(keywords);

		final int searchNumber = mKoiosQuery.getGraphResultNumber();
		final int resultNumber = mKoiosQuery.getStoreResultNumber();

		final KOIOS.SPARQL sparql = mKoiosQuery.getQueryType();
		final boolean validate = mKoiosQuery.isValidate();

		final ArrayList<RemoteQuery> toReturn = new ArrayList<RemoteQuery>();

		SortedSet<StoreQuery> storeQueries = null;

		// One deadline for the whole method: the loop and every nextResult call measure their
		// timeout from this same start.
		long start = System.currentTimeMillis();

		Watch w2 = new Watch(true);
		// Translation uses mKoiosQuery, so the settings collected on it (fuzzy, conjunction,
		// separation and so on) apply to the generated queries.
		storeQueries = mEngine.translate(mKoiosQuery);
		w2.stop();

		// Starts at -1 so the increment below makes it the zero-based position of the current
		// query, which is also used in the warning log.
		int i = -1;
		final int size = storeQueries.size();

		EULogger.info(KoiosServiceImpl.class, "get results...");

		Watch w3 = new Watch(true);

		for (final StoreQuery query : storeQueries) {

			// The query is recorded before any break check, so mLastQueries can hold one more
			// query than is returned. For example, with searchNumber 5, the sixth query is stored
			// and then the loop stops because five are already returned.
			mLastQueries.put(query.getURI(), query);

			if (this.isTimeout(start)) {
				EULogger.info(KoiosServiceImpl.class, "timeout...");
				break;
			}

			i++;

			if (i >= size) {
				break;
			}

			if (toReturn.size() >= searchNumber) {
				break;
			}

			try {

				if (sparql == KOIOS.SPARQL.select) {

					// Select queries with no variables are skipped without being run.
					if (query.getVariableNumber() > 0) {

						// Caps the rows each select query may return at the configured store
						// result number.
						query.setLimit(resultNumber);

						// Runs the query on a separate thread under the shared deadline; a null
						// result means time ran out, and the query is left out.
						final StoreResult result = this.nextResult(start, validate, query);

						if (result != null) {
							toReturn.add(new RemoteQuery(query, result, this));
						}

					}

				} else if (sparql == KOIOS.SPARQL.ask) {

					// With validation only ask queries that return true are kept; without it every
					// ask query is kept together with its true or false answer.
					if (validate) {

						if (mEngine.getStoreSearch().hasStoreResult(query)) {
							toReturn.add(new RemoteQuery(query, true, this));
						}

					} else {

						final boolean askResult = mEngine.getStoreSearch().hasStoreResult(query);
						toReturn.add(new RemoteQuery(query, askResult, this));

					}

				}

			} catch (Exception e) {
				// A failing query is logged with its position and the loop goes on with the next
				// one.
				EULogger.warn(KoiosServiceImpl.class, i + ": " + e);
			}

		}

		w3.stop();

		w1.stop();

		EULogger.info(KoiosServiceImpl.class, w2.durationInMS() + " ms for graph search...");
		EULogger.info(KoiosServiceImpl.class, w3.durationInMS() + " ms to query triplestore...");

		EULogger.info(KoiosServiceImpl.class, w1.durationInMS() + " ms for the complete methode...");

		EULogger.info(KoiosServiceImpl.class, "total queries: " + storeQueries.size());
		EULogger.info(KoiosServiceImpl.class, "returned queries: " + toReturn.size());

		EULogger.info(KoiosServiceImpl.class, "return results...");

		return toReturn;

	}

	/**
	 * Returns true if request duration greater than max duration
	 * 
	 * @param start
	 * @return
	 */
	private final boolean isTimeout(final long start) {
		// Elapsed time must be strictly greater than the limit: with a limit of 3000, an elapsed
		// 3000 ms is not a timeout but 3001 ms is.
		final long current = System.currentTimeMillis();
		final long duration = (current - start);

		if (duration > mMaxDuration) {
			EULogger.info("duration: " + duration);
			return true;
		}

		return false;
	}

	/**
	 * Searches for the labels of the vertices and edges and stores them at the label map
	 * 
	 * @param g
	 */
	private final void getLabels(final EUGraph g) {

		// Edge labels are looked up with the shared label query; a value that is already cached is
		// skipped, and values with no index hit are simply not cached.
		for (final EUEdge e : g.getEdges()) {

			if (mLabelMap.containsKey(e.getValue())) {
				continue;
			}

			mLabelQuery.setValue(e.getValue());

			IndexResult result = mEngine.getIndexSearch().getLabel(mLabelQuery);

			if (result.getHits().size() > 0) {
				String label = result.getHits().first().getLiteral();
				mLabelMap.put(e.getValue(), label);
			}

		}

		// Vertices are looked up with a fresh query per vertex instead of the shared one, with
		// fuzzy off and AND conjunction.
		for (final EUVertex v : g.getVertices()) {

			if (mLabelMap.containsKey(v.getURI())) {
				continue;
			}

			final boolean literal = (6 == v.getType());

			IndexResult result = mEngine.getIndexSearch().getLabel(new IndexQueryImpl(v.getURI(), false, literal, KOIOS.CONJUNCTION.and));

			// The first hit of the result is taken as the label, so the index's order of hits
			// decides which label wins.
			if (result.getHits().size() > 0) {
				String label = result.getHits().first().getLiteral();
				mLabelMap.put(v.getURI(), label);
			}

		}

	}

	/**
	 * Caches labels for the subject, predicate and object of one triple; the object is only looked
	 * up when it is a resource, so literal values are never sent to the label index.
	 */
	private final void setLabelsStoreTriple(StoreTriple storeTriple) {

		if (!mLabelMap.containsKey(storeTriple.getSubject().getURI())) {
			mLabelQuery.setValue(storeTriple.getSubject().getURI());
			IndexResult result = mEngine.getIndexSearch().getLabel(this.mLabelQuery);
			if (result.getHits().size() > 0) {
				String label = result.getHits().first().getLiteral();
				mLabelMap.put(storeTriple.getSubject().getURI(), label);
			}
		}

		if (!mLabelMap.containsKey(storeTriple.getPredicate().getURI())) {
			mLabelQuery.setValue(storeTriple.getPredicate().getURI());
			IndexResult result = mEngine.getIndexSearch().getLabel(this.mLabelQuery);
			if (result.getHits().size() > 0) {
				String label = result.getHits().first().getLiteral();
				mLabelMap.put(storeTriple.getPredicate().getURI(), label);
			}
		}

		if (storeTriple.getObject().isResource() && !mLabelMap.containsKey(storeTriple.getObject().getURI())) {
			mLabelQuery.setValue(storeTriple.getObject().getURI());
			IndexResult result = mEngine.getIndexSearch().getLabel(this.mLabelQuery);
			if (result.getHits().size() > 0) {
				String label = result.getHits().first().getLiteral();
				mLabelMap.put(storeTriple.getObject().getURI(), label);
			}
		}

	}

	/***
	 * Generates up to 10 proposals for the given keywords
	 * 
	 */
	@Override
	public RemoteIndexResult getTopLabels(String keywords) {
		RemoteIndexResult toReturn = new RemoteIndexResult();
		toReturn.init(keywords);

		IndexResult indexResult = mEngine.getIndexSearch().getTermProposals(keywords);

		ArrayList<RemoteIndexHit> hits = new ArrayList<RemoteIndexHit>();

		toReturn.setHits(hits);

		int i = 0;
		// Proposals are unique by literal text, and only unique ones count toward the limit of 10.
		// For example, hits with literals A, A, B yield two proposals, A and B.
		HashSet<String> temp = new HashSet<String>();
		for (IndexHit hit : indexResult.getHits()) {

			if (i >= 10) {
				break;
			}

			if (temp.contains(hit.getLiteral())) {
				continue;
			}

			i++;
			hits.add(new RemoteIndexHit(hit));
			temp.add(hit.getLiteral());

		}

		return toReturn;
	}

	/***
	 * Generates the recognition of the term recognition
	 * 
	 */
	@Override
	public final ArrayList<RemoteIndexResult> getRecognition() {
		ArrayList<RemoteIndexResult> toReturn = new ArrayList<RemoteIndexResult>();

		// Reads the engine's recognition, presumably the term matches of the most recent search.
		List<IndexResult> results = mEngine.getRecognition();

		for (IndexResult indexResult : results) {

			RemoteIndexResult remoteIndexResult = new RemoteIndexResult();
			toReturn.add(remoteIndexResult);

			remoteIndexResult.setQuery(indexResult.getQuery().getValue());

			ArrayList<RemoteIndexHit> hits = new ArrayList<RemoteIndexHit>();

			remoteIndexResult.setHits(hits);

			for (IndexHit hit : indexResult.getHits()) {

				RemoteIndexHit remoteIndexHit = new RemoteIndexHit(hit);

				remoteIndexHit.setLabel(hit.getLiteral());
				remoteIndexHit.setResource(hit.getSubject());
				remoteIndexHit.setType(hit.getType());

				if (hit.isLiteralHit()) {
					// For literal hits the resource is replaced with the RDFS Literal URI,
					// overwriting the subject set above.
					remoteIndexHit.setResource(RDFS.LITERAL.toString());
				}

				hits.add(remoteIndexHit);
			}
		}

		return toReturn;
	}

	@Override
	public void setStaticWeighting(boolean staticWeighting) {
		EULogger.info(KoiosServiceImpl.class, "set static weighting to " + staticWeighting + " ...");
		if (staticWeighting) {
			mEngine.getGraphSearch().getContext().setWeighter(mStaticWeighting);
		} else {
			mEngine.getGraphSearch().getContext().setWeighter(mOriginWeighter);
		}
	}

	@Override
	public void resetWeight(String resource) {
		EULogger.info(KoiosServiceImpl.class, "reset weight for " + resource + " ...");
		// Clears the weight of one resource in the graph search context; resetWeights clears all
		// of them.
		mEngine.getGraphSearch().getContext().resetWeight(resource);
	}

	@Override
	public void setWeight(double weight, String value) {
		EULogger.info(KoiosServiceImpl.class, "set weight for " + value + " to " + weight + " + ...");
		mEngine.getGraphSearch().getContext().putAndSetWeight(weight, value);
	}

	@Override
	public ArrayList<ArrayList<String>> getSeparations() {
		ArrayList<ArrayList<String>> toReturn = new ArrayList<ArrayList<String>>();
		// Each inner list of index queries becomes one list of their plain token values.
		List<List<IndexQuery>> results = mEngine.getSeparation();
		for (List<IndexQuery> list : results) {
			ArrayList<String> tokens = new ArrayList<String>();
			for (IndexQuery ir : list) {
				tokens.add(ir.getValue());
			}
			toReturn.add(tokens);
		}
		return toReturn;
	}

	@Override
	public void filterInverseProperties(boolean filter) {
		EULogger.info(KoiosServiceImpl.class, "filter inverse properties: " + filter);
		mKoiosQuery.setFilterInverseProperties(filter);
	}

	@Override
	public Set<RemoteHistory> getQueryHistory() {
		// Always returns a new empty set.
		final SortedSet<RemoteHistory> toReturn = new TreeSet<RemoteHistory>();
		return toReturn;
	}

	/***
	 * Generates a set of RDF graphs based on the given keywords
	 * 
	 */
	@Override
	public ArrayList<RemoteGraph> translateToGraphs(final String keywords) {

		mLastGraphs.clear();
		// Read before the keywords are set; it depends only on setQueryNumber, so the order does
		// not change the value.
		final int searchNumber = mKoiosQuery.getGraphResultNumber();

		final ArrayList<RemoteGraph> toReturn = new ArrayList<RemoteGraph>();

		mKoiosQuery.setValue(keywords);

		// Like translateToQueries this search uses mKoiosQuery, so all previously set options
		// apply; there is no timeout on this path.
		final Iterator<GraphResult> result = mEngine.search(mKoiosQuery).iterator();

		int i = 0;

		// Takes at most searchNumber graphs from the engine's ranked results.
		while (i < searchNumber && result.hasNext()) {

			final GraphResult euGraph = result.next();

			// Fills the label cache for this graph's edges and vertices before setData reads it.
			this.getLabels(euGraph);

			RemoteGraph toAdd = new RemoteGraph(euGraph);

			toReturn.add(toAdd);

			// Stored under the remote graph's URI so simplifyGraph and rate can find the
			// underlying GraphResult.
			mLastGraphs.put(toAdd.getURI(), euGraph);

			i++;

		}

		// Runs after getLabels, so labels from term recognition overwrite index labels for the
		// same URI.
		this.setRequestLabels();

		this.setData(toReturn);

		return toReturn;

	}

	/**
	 * Copies the literal of each non-number recognition hit into the label cache, keyed by the
	 * hit's subject.
	 */
	private final void setRequestLabels() {

		List<IndexResult> list = mEngine.getRecognition();

		for (IndexResult ir : list) {
			for (IndexHit ih : ir.getHits()) {
				if (!ih.isNumberHit()) {
					mLabelMap.put(ih.getSubject(), ih.getLiteral());
				}
			}
		}
	}

	/**
	 * Sets cached labels on vertices and edges, and looks up store types only for vertices that
	 * have a cached label. Types equal to rdfs:Class or rdfs:Resource are ignored. When several
	 * remain, each one overwrites the last, so the final type in the set's iteration order is
	 * kept. The per-graph map saves a second type lookup when the same vertex URI occurs again in
	 * that graph.
	 */
	public void setData(List<RemoteGraph> graphs) {
		for (RemoteGraph g : graphs) {
			HashMap<String, String> map = new HashMap<String, String>();

			StoreSearch storeSearch = mEngine.getStoreSearch();
			for (RemoteVertex v : g.getVertices()) {

				if (mLabelMap.containsKey(v.getURI())) {

					v.setLabel(mLabelMap.get(v.getURI()));

					if (map.containsKey(v.getURI())) {
						v.setType(map.get(v.getURI()));
						continue;
					}

					final Set<String> types = storeSearch.getTypes(v.getURI());

					for (final String type : types) {
						if (type.equals(RDFS.CLASS.toString()) || type.equals(RDFS.RESOURCE.toString())) {
							continue;
						}
						map.put(v.getURI(), type);
						v.setType(map.get(v.getURI()));
					}
				}
			}
			for (RemoteEdge e : g.getEdges()) {
				if (mLabelMap.containsKey(e.getURI())) {
					e.setLabel(mLabelMap.get(e.getURI()));
				}
			}
		}
	}

	/**
	 * Unlike setData there is no label check and no type filter; each vertex gets every store type
	 * in turn, and the last one in iteration order stays.
	 */
	public void setVertexTypes(List<RemoteGraph> graphs) {
		for (RemoteGraph g : graphs) {

			StoreSearch storeSearch = mEngine.getStoreSearch();
			for (RemoteVertex v : g.getVertices()) {

				final Set<String> types = storeSearch.getTypes(v.getURI());

				for (final String type : types) {
					v.setType(type);
				}
			}
		}
	}

	@Override
	public void setUseHistory(boolean history) {
		EULogger.info(KoiosServiceImpl.class, "set use history to " + history + " ...");
		mKoiosQuery.setUseHistory(history);
	}

	@Override
	public void setQueryType(String queryType) {
		EULogger.info(KoiosServiceImpl.class, "set query type to " + queryType + " ...");
		mKoiosQuery.setQueryType(KOIOS.SPARQL.valueOf(queryType));
	}

	@Override
	public void setValidateQuery(boolean validate) {
		EULogger.info(KoiosServiceImpl.class, "set validate to " + validate + " ...");
		mKoiosQuery.setValidate(validate);
	}

	@Override
	public void setConjunction(String conjunction) {
		EULogger.info(KoiosServiceImpl.class, "set conjunction to " + conjunction + " ...");
		mKoiosQuery.setConjunction(KOIOS.CONJUNCTION.valueOf(conjunction));
	}

	@Override
	public void setQueryNumber(int number) {
		EULogger.info(KoiosServiceImpl.class, "set query number to " + number + " ...");
		mKoiosQuery.setGraphResultNumber(number);
	}

	@Override
	public void setResultLimit(int resultLimit) {
		EULogger.info(KoiosServiceImpl.class, "set result limit to " + resultLimit + " ...");
		mKoiosQuery.setStoreResultNumber(resultLimit);
	}

	@Override
	public void setSeparation(String separation) {
		EULogger.info(KoiosServiceImpl.class, "set separation to " + separation + " ...");
		mKoiosQuery.setSeparation(KOIOS.SEPARATION.valueOf(separation));
	}

	@Override
	public void setKeepInterrogative(boolean keep) {
		EULogger.info(KoiosServiceImpl.class, "set keep interrogative to " + keep + " ...");
		mKoiosQuery.setFilterInterrogatives(keep);
	}

	@Override
	public void setFilterStopWords(boolean filter) {
		EULogger.info(KoiosServiceImpl.class, "set filter stopwords to " + filter + " ...");
		mKoiosQuery.setFilterStopWords(filter);
	}

	@Override
	public String getImplementation() {
		return mEngine.getClass().getName();
	}

	@Override
	public RemoteGraph getNeighbors(String resource) {
		// Triples around the resource become one graph; their labels are cached first so setData
		// can apply them.
		final Set<StoreTriple> triples = mEngine.getStoreSearch().getNeighbors(resource);
		final RemoteGraph toReturn = new RemoteGraph(triples);
		for (final StoreTriple st : triples) {
			this.setLabelsStoreTriple(st);
		}

		ArrayList<RemoteGraph> graphs = new ArrayList<RemoteGraph>();

		graphs.add(toReturn);
		this.setRequestLabels();
		this.setData(graphs);

		return toReturn;
	}

	@Override
	public ArrayList<RemoteGraph> simplifyGraph(final String graphURI) {

		final ArrayList<RemoteGraph> toReturn = new ArrayList<RemoteGraph>();
		// The URI must come from the graphs of the last translateToGraphs call.
		final EUGraph graph = mLastGraphs.get(graphURI);

		try {

			// Any exception in simplification or typing is logged, and the list, empty when
			// simplify itself fails, is returned.
			mSimplification.simplify((GraphResult) graph);

			// The simplified graphs get store types but no labels, since setData is not called
			// here.
			this.setVertexTypes(mSimplification.getGraphs());

			toReturn.addAll(mSimplification.getGraphs());

		} catch (Exception e) {
			EULogger.info("Could not simplify graph...");
		}

		return toReturn;
	}

	public Simplification getSimplification() {
		return mSimplification;
	}

	@Override
	public void finalize() {
		// Closes the engine when the service object is finalized, so the engine is unusable by
		// anything else that holds it after that.
		mEngine.close();
		EULogger.info("engine closed...");
	}

	@Override
	public void resetWeights() {
		EULogger.info(KoiosServiceImpl.class, "reset all weights...");
		mEngine.getGraphSearch().getContext().resetAll();
	}

	@Override
	public void putContextElement(String element) {
		EULogger.info(KoiosServiceImpl.class, "set context element: " + element);
		mEngine.getGraphSearch().getContext().putElement(element);
	}

	public Koios getEngine() {
		return mEngine;
	}

	@Override
	public void rate(String resURI, String rateStr) {
		EULogger.info(KoiosServiceImpl.class, "rate " + resURI + " with " + rateStr + " ...");

		// Graph ratings take priority: if any graph from a graph translation is still held, the
		// graph under resURI is rated with the default user and the current query, whose value
		// holds the last keywords.
		if (mLastGraphs != null && mLastGraphs.size() > 0) {
			final GraphResult graph = mLastGraphs.get(resURI);
			mEngine.rate(KOIOS.RATING.valueOf(rateStr), mDefaultUser, mKoiosQuery, graph);
		} else if (mLastQueries != null && mLastQueries.size() > 0) {
			// ratings for store queries are not handled
		}

	}

	@Override
	public Map<String, String> getQNames() {
		return mRemoteConfig.getQNames();
	}

	@Override
	public String getLabel(String resource) {
		String label = mLabelMap.get(resource);
		if (label == null) {
			mLabelQuery.setValue(resource);
			IndexResult result = mEngine.getIndexSearch().getLabel(mLabelQuery);
			if (result.getHits().size() > 0) {
				label = result.getHits().first().getLiteral();
			} else {
				label = resource;
			}
			mLabelMap.put(resource, label);
		}

		return label;
	}

	@Override
	public String getLogMessage() {
		return mLogMessage;
	}

	@Override
	public void enableInstances(boolean enable) {
		EULogger.info(KoiosServiceImpl.class, "enable instances ...");
		// Turns the index search's type 3 on or off as given; the log message reads "enable"
		// either way.
		mEngine.getIndexSearch().enableType(3, enable);
	}

	/**
	 * Runs a store search on its own thread and polls it until it finishes or the shared deadline
	 * from start passes. On timeout the thread is interrupted and null is returned; callers read
	 * null as no result.
	 */
	private final StoreResult nextResult(final long start, final boolean validate, final StoreQuery storeQuery) {

		StoreSearchThread ssr = new StoreSearchThread(validate, storeQuery, mEngine.getStoreSearch());
		Thread thread = new Thread(ssr);
		thread.start();

		while (!this.isTimeout(start)) {
			if (ssr.isFinished()) {
				return ssr.getStoreResult();
			}
		}

		thread.interrupt();

		EULogger.info("interrupted search...");

		return null;
	}

	/**
	 * Logs the current settings of the shared query together with the timeout.
	 */
	protected final void logQuery() {
		EULogger.info(KoiosServiceImpl.class, "request parameter...");
		EULogger.info(KoiosServiceImpl.class, "keywords: " + mKoiosQuery.getValue());
		EULogger.info(KoiosServiceImpl.class, "timout: " + mMaxDuration);
		EULogger.info(KoiosServiceImpl.class, "validate: " + mKoiosQuery.isValidate());
		EULogger.info(KoiosServiceImpl.class, "use history: " + mKoiosQuery.useHistory());
		EULogger.info(KoiosServiceImpl.class, "query form: " + mKoiosQuery.getQueryType());
		EULogger.info(KoiosServiceImpl.class, "result limit: " + mKoiosQuery.getStoreResultNumber());
		EULogger.info(KoiosServiceImpl.class, "query number: " + mKoiosQuery.getGraphResultNumber());
	}

}
