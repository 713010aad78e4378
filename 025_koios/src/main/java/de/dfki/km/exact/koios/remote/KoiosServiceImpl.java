/*
 * Exposes a keyword-search engine as a remote service: keywords are turned either into ranked
 * store queries, run against the triple store under one shared time budget, or into result graphs
 * whose vertices and edges get labels and types from the index and store. All search settings go
 * into one long-lived query object, so setter calls change every later request, and the last
 * graphs and queries are remembered by URI for later simplification and rating. Labels found for
 * URIs pile up in one map that is shared across requests and used when remote graphs are filled.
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
   * Time budget in milliseconds for one request, taken from the remote config; compared against
   * elapsed time in isTimeout.
   */
  private int mMaxDuration;

  private String mLogMessage;

  private final Koios mEngine;

  private KoiosUser mDefaultUser;

  private IndexQueryImpl rlQuery;

  private KoiosQuery mKoiosQuery;

  private EUWeighter mOriginWeighter;

  private EUWeighter mStaticWeighting;

  private Simplification mSimplification;

  /**
   * Cache from resource URI to display label, filled by the index lookups and by recognition hits
   * and never cleared, so it grows across requests.
   */
  private HashMap<String, String> mLabelMap;

  protected KoiosRemoteConfig mRemoteConfig;

  /**
   * Graphs of the latest translateToGraphs call keyed by remote graph URI, so simplifyGraph and
   * rate can find the full GraphResult again.
   */
  private Map<String, GraphResult> mLastGraphs;

  private Map<String, StoreQuery> mLastQueries;

  protected KoiosServiceImpl(final Koios engine, final KoiosRemoteConfig remoteConfig) {
    mEngine = engine;
    mRemoteConfig = remoteConfig;

    rlQuery = new IndexQueryImpl("");
    mKoiosQuery = new KoiosQueryImpl("");
    mMaxDuration = remoteConfig.getRemoteTimeout();

    mSimplification = new Simplification(engine);

    mStaticWeighting = new EUWeighterImpl(0.5, 0.5, 0.5);
    // The engine's own weighter is kept here before any switch, so setStaticWeighting(false) can
    // put it back after the fixed 0.5 weighter was used.
    mOriginWeighter = mEngine.getGraphSearch().getContext().getWeighter();

    // This user is passed to the engine when rate records a rating.
    mDefaultUser = mEngine.getMemory().login("Koios++", "<password>");
    mLabelMap = new HashMap<String, String>();

    mLastQueries = new HashMap<String, StoreQuery>();
    mLastGraphs = new HashMap<String, GraphResult>();
  }

  @Override
  public void setAnalyzation(final String analyzation) {
    EULogger.info(KoiosServiceImpl.class, "tokenization: " + analyzation);
    mKoiosQuery.setAnalyzation(KOIOS.ANALYZATION.valueOf(analyzation));
  }

  @Override
  public void setFuzzyQuery(final boolean fuzzy) {
    EULogger.info(KoiosServiceImpl.class, "set fuzzy: " + fuzzy);
    mKoiosQuery.setFuzzy(fuzzy);
  }

  @Override
  public void setUseTraining(final boolean useTraining) {
    EULogger.info(KoiosServiceImpl.class, "set use training: " + useTraining);
    mKoiosQuery.setUseTraining(useTraining);
  }

  @Override
  public void storeQuery(String resURI) {
    EULogger.info(KoiosServiceImpl.class, "store query " + resURI);
    EULogger.info(KoiosServiceImpl.class, "TODO...");
  }

  @Override
  public ArrayList<RemoteQuery> translateToQueries(String keywords)
  {
    Watch w1 = new Watch(true);

    // Only queries from this call stay addressable afterwards.
    mLastQueries.clear();
    mKoiosQuery.setValue(keywords);
    int searchNumber = mKoiosQuery.getSearcherNumber();
    int resultNumber = mKoiosQuery.getResultLimit();
    KOIOS.SPARQL sparql = mKoiosQuery.getQueryType();
    boolean validate = mKoiosQuery.isValidate();

    ArrayList<RemoteQuery> toReturn = new ArrayList<RemoteQuery>();
    SortedSet<StoreQuery> storeQueries = null;

    long start = System.currentTimeMillis();
    Watch w2 = new Watch(true);
    storeQueries = mEngine.translate(mKoiosQuery);
    w2.stop();

    EULogger.info(KoiosServiceImpl.class, "koios queries: " + storeQueries.size());

    // i starts at -1 because it is raised before use, so the first query counts as 0.
    int i = -1;
    int size = storeQueries.size();
    EULogger.info(KoiosServiceImpl.class, "get results...");
    Watch w3 = new Watch(true);
    for (StoreQuery query : storeQueries)
    {
      // A query is recorded before the timeout check, so the one at which time runs out is still
      // in mLastQueries even though it never runs.
      mLastQueries.put(query.getURI(), query);

      // The deadline is measured from start, which is set before translation, so translation time
      // also uses up the budget that the queries share.
      if (isTimeout(start))
      {
        EULogger.info(KoiosServiceImpl.class, "timeout...");
        break;
      }

      // Stops once searchNumber answers are collected; for example with searchNumber 3 the loop
      // ends at the fourth query if the first three all gave results, while queries that give
      // nothing do not count.
      if (++i >= size || toReturn.size() >= searchNumber)
      {
        break;
      }

      try
      {
        if (sparql == KOIOS.SPARQL.select)
        {
          // Select queries without variables are skipped, since they have nothing to bind.
          if (query.getVariableNumber() > 0)
          {
            query.setLimit(resultNumber);
            // Returns null when the time budget ran out while the query was running, and then the
            // query is left out.
            StoreResult result = nextResult(start, validate, query);
            if (result != null)
            {
              toReturn.add(new RemoteQuery(query, result, this));
            }
          }
        }
        else if (sparql == KOIOS.SPARQL.ask)
        {
          // When validating, an ask query is kept only if the store has a match; without
          // validation every ask query is returned with its true or false answer.
          if (validate)
          {
            if (mEngine.getStoreSearch().hasStoreResult(query))
            {
              toReturn.add(new RemoteQuery(query, true, this));
            }
          }
          else
          {
            boolean askResult = mEngine.getStoreSearch().hasStoreResult(query);
            toReturn.add(new RemoteQuery(query, askResult, this));
          }
        }
      }
      catch (Exception e)
      {
        // A failing query is logged with its position and skipped, so one bad query does not end
        // the request.
        EULogger.warn(KoiosServiceImpl.class, i + ": " + e);
      }
    }

    w3.stop();
    w1.stop();

    EULogger.info(KoiosServiceImpl.class, w2.durationInMS() + " ms for graph search...");
    EULogger.info(KoiosServiceImpl.class, w3.durationInMS() + " ms to query triplestore...");
    EULogger.info(KoiosServiceImpl.class, w1.durationInMS() + " ms for the complete methode...");
    EULogger.info(KoiosServiceImpl.class, "number of results: " + toReturn.size());
    EULogger.info(KoiosServiceImpl.class, "return results...");
    return toReturn;
  }

  private final boolean isTimeout(long start) {
    long current = System.currentTimeMillis();
    long duration = current - start;
    EULogger.info("duration: " + duration);
    // The test is strictly greater than: with a budget of 5000 ms, 5000 ms elapsed is not a
    // timeout but 5001 ms is.
    if (duration > mMaxDuration)
    {
      return true;
    }
    return false;
  }

  // PRIVATE

  private final void getLabels(final EUGraph g) {
    // Edge values are looked up with a plain index query; the first hit's object becomes the
    // label, and values without a hit are not cached, so they are looked up again on the next
    // graph.
    for (EUEdge e : g.getEdges())
    {
      if (!mLabelMap.containsKey(e.getValue()))
      {
        IndexResult result = mEngine.getIndexSearch().getLabel(new IndexQueryImpl(e.getValue()));

        if (result.getHits().size() > 0)
        {
          String label = result.getHits().first().getObject();
          mLabelMap.put(e.getValue(), label);
        }
      }
    }

    for (EUVertex v : g.getVertices())
    {
      if (!mLabelMap.containsKey(v.getURI()))
      {
        // Vertex type LITERAL is looked up as a literal; all other types are looked up as resources.
        boolean literal = (KOIOS.LITERAL == v.getType());
        // Vertices use the four-argument query so that literals and resources are searched
        // differently, joined by AND.
        IndexResult result = mEngine.getIndexSearch().getLabel(new IndexQueryImpl(v.getURI(), false, literal, KOIOS.CONJUNCTION.and));

        if (result.getHits().size() > 0)
        {
          String label = result.getHits().first().getObject();
          mLabelMap.put(v.getURI(), label);
        }
      }
    }
  }

  /**
   * Same first-hit caching as getLabels, for the subject, the predicate and, only when it is a
   * resource, the object of a triple; literal objects get no label lookup.
   */
  private final void setLabelsStoreTriple(final StoreTriple st) {
    if (!mLabelMap.containsKey(st.getSubject().getURI()))
    {
      IndexResult result = mEngine.getIndexSearch().getLabel(new IndexQueryImpl(st.getSubject().getURI()));

      if (result.getHits().size() > 0)
      {
        String label = result.getHits().first().getObject();
        mLabelMap.put(st.getSubject().getURI(), label);
      }
    }

    if (!mLabelMap.containsKey(st.getPredicate().getURI()))
    {
      IndexResult result = mEngine.getIndexSearch().getLabel(new IndexQueryImpl(st.getPredicate().getURI()));

      if (result.getHits().size() > 0)
      {
        String label = result.getHits().first().getObject();
        mLabelMap.put(st.getPredicate().getURI(), label);
      }
    }

    if (st.getObject().isResource())
    {
      if (!mLabelMap.containsKey(st.getObject().getURI()))
      {
        IndexResult result = mEngine.getIndexSearch().getLabel(new IndexQueryImpl(st.getObject().getURI()));

        if (result.getHits().size() > 0)
        {
          String label = result.getHits().first().getObject();
          mLabelMap.put(st.getObject().getURI(), label);
        }
      }
    }
  }

  @Override
  public RemoteIndexResult getTopLabels(String keywords) {
    RemoteIndexResult toReturn = new RemoteIndexResult();
    toReturn.init(keywords);

    // Proposals are capped at ten distinct label strings: hits with objects A, A, B, C give three
    // entries, the second A skipped without counting toward the ten.
    IndexResult indexResult = mEngine.getIndexSearch().getTermProposals(keywords);
    ArrayList<RemoteIndexHit> hits = new ArrayList<RemoteIndexHit>();

    toReturn.setHits(hits);

    int i = 0;
    HashSet<String> temp = new HashSet<String>();
    for (IndexHit hit : indexResult.getHits())
    {
      if (i >= 10) break;
      if (temp.contains(hit.getObject())) continue;

      ++i;
      hits.add(new RemoteIndexHit(hit));
      temp.add(hit.getObject());
    }
    return toReturn;
  }

  @Override
  public final ArrayList<RemoteIndexResult> getRecognition() {
    ArrayList<RemoteIndexResult> toReturn = new ArrayList<RemoteIndexResult>();
    // Each recognized keyword group becomes one remote result whose query text is the keyword and
    // whose hits copy label, resource and type from the index hit.
    List<IndexResult> list = mEngine.getRecognition();
    for (IndexResult ir : list)
    {
      RemoteIndexResult remoteIndexResult = new RemoteIndexResult();
      toReturn.add(remoteIndexResult);
      remoteIndexResult.setQuery(ir.getQuery().getValue());
      ArrayList<RemoteIndexHit> hits = new ArrayList<RemoteIndexHit>();
      remoteIndexResult.setHits(hits);
      for (IndexHit ih : ir.getHits())
      {
        RemoteIndexHit rih = new RemoteIndexHit(ih);
        rih.setLabel(ih.getObject());
        rih.setResource(ih.getSubject());
        rih.setType(ih.getType());
        hits.add(rih);
      }
    }
    return toReturn;
  }

  @Override
  public void setStaticWeighting(boolean staticWeighting) {
    if (staticWeighting)
    {
      // Swaps the weighter on the shared graph-search context, so the choice affects every later
      // graph search.
      mEngine.getGraphSearch().getContext().setWeighter(mStaticWeighting);
    }
    else
    {
      mEngine.getGraphSearch().getContext().setWeighter(mOriginWeighter);
    }
  }

  @Override
  public void resetWeight(String resource) {
    mEngine.getGraphSearch().getContext().resetWeight(resource);
  }

  @Override
  public void setWeight(double weight, String resource) {
    mEngine.getGraphSearch().getContext().setWeight(weight, resource);
  }

  @Override
  public ArrayList<ArrayList<String>> getSeparations() {
    ArrayList<ArrayList<String>> toReturn = new ArrayList<ArrayList<String>>();

    // Separates the value currently held by the shared query, that is the keywords of the last
    // translate call, into alternative lists of tokens.
    List<List<IndexQuery>> results = mEngine.separate(mKoiosQuery);

    for (List<IndexQuery> list : results)
    {
      ArrayList<String> tokens = new ArrayList<String>();
      for (IndexQuery ir : list)
      {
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
    SortedSet<RemoteHistory> toReturn = new TreeSet<RemoteHistory>();

    return toReturn;
  }

  @Override
  public ArrayList<RemoteGraph> translateToGraphs(String keywords) {
    // Clears graphs of the previous request first, so rate and simplifyGraph only see this call's
    // results.
    mLastGraphs.clear();
    int searchNumber = mKoiosQuery.getSearcherNumber();

    ArrayList<RemoteGraph> toReturn = new ArrayList<RemoteGraph>();
    mKoiosQuery.setValue(keywords);
    Iterator<GraphResult> result = mEngine.search(mKoiosQuery).iterator();

    // Takes at most searchNumber graphs, fewer if the engine yields fewer.
    for (int i = 0; i < searchNumber && result.hasNext(); i++)
    {
      GraphResult euGraph = result.next();

      // Labels are gathered before the remote graph is built; after the loop, setRequestLabels and
      // then setData must run in that order so recognition labels are in the map before vertices
      // and edges are filled.
      getLabels(euGraph);
      RemoteGraph toAdd = new RemoteGraph(euGraph);
      toReturn.add(toAdd);
      mLastGraphs.put(toAdd.getURI(), euGraph);
    }

    setRequestLabels();
    setData(toReturn);
    return toReturn;
  }

  // PRIVATE

  private final void setRequestLabels() {
    // Recognition hits overwrite earlier entries with put, so a subject matched by the user's own
    // keywords shows that matched text instead of the index label; number hits are left out.
    List<IndexResult> list = mEngine.getRecognition();

    for (IndexResult ir : list)
    {
      for (IndexHit ih : ir.getHits())
      {
        if (ih.isNumberHit() == false)
        {
          mLabelMap.put(ih.getSubject(), ih.getObject());
        }
      }
    }

  }

  /**
   * Fills labels and types from mLabelMap and the store; only vertices that already have a cached
   * label get a type, and edges get only labels.
   */
  public void setData(List<RemoteGraph> graphs) {
    for (RemoteGraph g : graphs)
    {
      // This type cache is new for each graph, so a URI that repeats within one graph asks the
      // store once, but each graph asks again.
      HashMap<String, String> map = new HashMap<String, String>();

      StoreSearch storeSearch = mEngine.getStoreSearch();
      for (RemoteVertex v : g.getVertices())
      {
        if (mLabelMap.containsKey(v.getURI()))
        {
          v.setLabel(mLabelMap.get(v.getURI()));

          if (map.containsKey(v.getURI()))
          {
            v.setType(map.get(v.getURI()));
          }
          else
          {
            Set<String> types = storeSearch.getTypes(v.getURI());
            for (String type : types)
            {
              // rdfs:Class and rdfs:Resource are skipped; every other type is set in turn, and the
              // map keeps the last one seen for later repeats of the URI.
              if (type.equals(RDFS.CLASS.toString()) == false)
                if (type.equals(RDFS.RESOURCE.toString()) == false)
                {
                  map.put(v.getURI(), type);
                  v.setType(map.get(v.getURI()));
                }
            }
          }
        }
      }

      for (RemoteEdge e : g.getEdges())
      {
        if (mLabelMap.containsKey(e.getURI()))
        {
          e.setLabel(mLabelMap.get(e.getURI()));
        }
      }
    }
  }

  /**
   * Unlike setData, this sets types for every vertex, with no label check and no filtering of RDFS
   * types, passing each store type to the vertex in turn.
   */
  public void setVertexTypes(List<RemoteGraph> graphs) {
    for (RemoteGraph g : graphs)
    {
      StoreSearch storeSearch = mEngine.getStoreSearch();
      for (RemoteVertex v : g.getVertices())
      {
        Set<String> types = storeSearch.getTypes(v.getURI());
        for (String type : types)
        {
          v.setType(type);
        }
      }
    }
  }

  @Override
  public void setUseHistory(boolean history) {
    mKoiosQuery.setUseHistory(history);
  }

  @Override
  public void setQueryType(String queryType) {
    mKoiosQuery.setQueryType(KOIOS.SPARQL.valueOf(queryType));
  }

  @Override
  public void setValidateQuery(boolean validate) {
    mKoiosQuery.setValidate(validate);
  }

  @Override
  public void setConjunction(String conjunction) {
    mKoiosQuery.setConjunction(KOIOS.CONJUNCTION.valueOf(conjunction));
  }

  @Override
  public void setQueryNumber(int number) {
    mKoiosQuery.setQueryNumber(number);
  }

  @Override
  public void setResultLimit(int limit) {
    mKoiosQuery.setResultLimit(limit);
  }

  @Override
  public void setSeparation(String separation) {
    mKoiosQuery.setSeparation(KOIOS.SEPARATION.valueOf(separation));
  }

  @Override
  public void setKeepInterrogative(boolean filter) {
    mKoiosQuery.setFilterInterrogatives(filter);
  }

  @Override
  public void setFilterStopWords(boolean filter) {
    mKoiosQuery.setFilterStopWords(filter);
  }

  @Override
  public String getImplementation() {
    return mEngine.getClass().getName();
  }

  @Override
  public RemoteGraph getNeighbors(String resource) {
    // Builds a one-graph result from the store triples around the resource, then labels it with
    // the same steps as translateToGraphs: triple labels, recognition labels, then setData.
    Set<StoreTriple> triples = mEngine.getStoreSearch().getNeighbors(resource);

    RemoteGraph toReturn = new RemoteGraph(triples);
    for (StoreTriple st : triples)
    {
      setLabelsStoreTriple(st);
    }
    ArrayList<RemoteGraph> graphs = new ArrayList<RemoteGraph>();
    graphs.add(toReturn);
    setRequestLabels();
    setData(graphs);
    return toReturn;
  }

  @Override
  public ArrayList<RemoteGraph> simplifyGraph(String graphURI) {
    ArrayList<RemoteGraph> toReturn = new ArrayList<RemoteGraph>();
    // Only graphs from the latest translateToGraphs call can be simplified; any exception while
    // simplifying is logged and gives an empty list.
    EUGraph graph = mLastGraphs.get(graphURI);
    try
    {
      mSimplification.simplify((GraphResult) graph);
      // Simplified graphs get types straight from the store, since setData's label-based typing is
      // not applied here.
      setVertexTypes(mSimplification.getGraphs());
      toReturn.addAll(mSimplification.getGraphs());
    }
    catch (Exception e)
    {
      EULogger.info("Could not simplify graph...");
    }

    return toReturn;
  }

  public Simplification getSimplification() {
    return mSimplification;
  }

  /**
   * Closes the engine when this object is finalized, so the engine must not be shared with
   * anything that outlives this service.
   */
  @Override
  public void finalize() {
    mEngine.close();
    EULogger.info("engine closed...");
  }

  @Override
  public void resetWeights() {
    mEngine.getGraphSearch().getContext().resetAll();
  }

  @Override
  public void putContextElement(String element) {
    mEngine.getGraphSearch().getContext().putElement(element);
  }

  public Koios getEngine()
  {
    return mEngine;
  }

  @Override
  public void rate(String resURI, String rateStr) {
    // Graph results take precedence: if the last call produced graphs, the rating goes to the
    // graph stored under resURI, along with the current query settings and the default user.
    if (mLastGraphs != null && mLastGraphs.size() > 0)
    {
      GraphResult graph = mLastGraphs.get(resURI);
      mEngine.rate(KOIOS.RATING.valueOf(rateStr), mDefaultUser, mKoiosQuery, graph);
    }
    else if (mLastQueries != null && mLastQueries.size() > 0)
    {
      // TODO
    }
  }

  @Override
  public Map<String, String> getQNames() {
    return mRemoteConfig.getQNames();
  }

  @Override
  public String getLabel(String resource) {
    // Unlike getLabels, a miss is cached with the resource itself as its label, so each URI is
    // looked up in the index at most once.
    String label = mLabelMap.get(resource);

    if (label == null)
    {
      // rlQuery is one reused instance whose value is overwritten on every call.
      rlQuery.setValue(resource);
      IndexResult result = mEngine.getIndexSearch().getLabel(rlQuery);

      if (result.getHits().size() > 0)
      {
        label = result.getHits().first().getObject();
      }
      else
      {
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
    mEngine.getIndexSearch().enableType(KOIOS.INSTANCE, enable);
  }

  /*
   * Runs the store search in its own thread and polls it until it has
   * finished or the request time is used up.
   */
  private final StoreResult nextResult(long start, boolean validate, StoreQuery storeQuery)
  {
    // The worker thread gets the same start time as the caller, so its deadline is what is left of
    // the request budget, not a new full budget.
    StoreSearchThread ssr = new StoreSearchThread(validate, storeQuery, mEngine.getStoreSearch());

    Thread thread = new Thread(ssr);
    thread.start();

    // Polls in a tight loop with no sleep until the worker reports it is finished or the budget
    // runs out.
    while (isTimeout(start) == false)
    {
      if (ssr.isFinished())
      {
        return ssr.getStoreResult();
      }
    }

    // The thread is only interrupted, not joined, and null tells translateToQueries to drop this
    // query.
    thread.interrupt();
    EULogger.info("interrupted search...");
    return null;
  }

  /**
   * Logs the shared query settings that the next translate call will use.
   */
  protected final void logQuery() {
    EULogger.info(KoiosServiceImpl.class, "request parameter...");
    EULogger.info(KoiosServiceImpl.class, "keywords: " + mKoiosQuery.getValue());
    EULogger.info(KoiosServiceImpl.class, "timout: " + mMaxDuration);
    EULogger.info(KoiosServiceImpl.class, "validate: " + mKoiosQuery.isValidate());
    EULogger.info(KoiosServiceImpl.class, "use history: " + mKoiosQuery.useHistory());
    EULogger.info(KoiosServiceImpl.class, "query form: " + mKoiosQuery.getQueryType());
    EULogger.info(KoiosServiceImpl.class, "result limit: " + mKoiosQuery.getResultLimit());
    EULogger.info(KoiosServiceImpl.class, "query number: " + mKoiosQuery.getSearcherNumber());
  }
}
