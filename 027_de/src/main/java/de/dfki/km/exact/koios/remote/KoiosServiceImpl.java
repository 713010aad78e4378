/*
 * Adapts a Koios engine to the KoiosService contract for remote callers. It keeps one mutable
 * KoiosQuery that most option setters write to and each translation reads, so settings persist
 * between calls on the same instance. translateToQueries translates keywords into store queries
 * and runs them against the triple store under one shared timeout. translateToGraphs runs a graph
 * search and turns each result into a RemoteGraph with labels and types filled in. Each
 * translation records its results by URI in mLastQueries or mLastGraphs, which simplifyGraph and
 * rate look up afterwards, so those calls only make sense after a translation. Labels found in the
 * index accumulate in mLabelMap across all calls; the shown code never removes entries.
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

public class KoiosServiceImpl implements KoiosService
{

  /**
   * Timeout in milliseconds, compared in isTimeout against differences of System.currentTimeMillis
   * values.
   */
  private int mMaxDuration;

  private String mLogMessage;

  private final Koios mEngine;

  /**
   * Logged in once at construction and passed as the rating user in rate.
   */
  private KoiosUser mDefaultUser;

  /**
   * Reused by getLabel, which overwrites its value with each URI looked up instead of building a
   * new query.
   */
  private IndexQueryImpl rlQuery;

  /**
   * The single query every translate call sends; setters change its options and the translate
   * methods set its keyword value.
   */
  private KoiosQuery mKoiosQuery;

  /**
   * Captured in the constructor, before any setStaticWeighting call, so setStaticWeighting(false)
   * can restore the engine's own weighter.
   */
  private EUWeighter mOriginWeighter;

  private EUWeighter mStaticWeighting;

  private Simplification mSimplification;

  /**
   * Cache from URI or edge value to display label, shared by getLabels, setLabelsStoreTriple,
   * setRequestLabels, setData and getLabel.
   */
  private HashMap<String, String> mLabelMap;

  protected KoiosRemoteConfig mRemoteConfig;

  /**
   * Keyed by RemoteGraph URI; cleared at the start of each translateToGraphs call only.
   */
  private Map<String, GraphResult> mLastGraphs; // record of last graphs translated

  /**
   * Keyed by StoreQuery URI; cleared at the start of each translateToQueries call only.
   */
  private Map<String, StoreQuery> mLastQueries; // record of last queries translated



  protected KoiosServiceImpl(
    Koios engine,
    KoiosRemoteConfig remoteConfig)
  {

    mEngine = engine;

    mRemoteConfig = remoteConfig;

    // init query
    rlQuery = new IndexQueryImpl("");

    // init query
    mKoiosQuery = new KoiosQueryImpl("");

    mMaxDuration = remoteConfig.getRemoteTimeout();

    mSimplification = new Simplification(engine);

    mStaticWeighting = new EUWeighterImpl(0.5d, 0.5d, 0.5d);

    mOriginWeighter = mEngine.getGraphSearch()
      .getContext()
      .getWeighter();

    mDefaultUser = mEngine.getMemory()
      .login(
        "Koios++",
        "<password>");

    mLabelMap = new HashMap<String, String>();

    mLastQueries = new HashMap<String, StoreQuery>();

    mLastGraphs = new HashMap<String, GraphResult>();

  }



  @Override
  public void setAnalyzation(String analyzation)
  {

    EULogger.info(
      KoiosServiceImpl.class,
      "tokenization: " + analyzation);

    // Enum valueOf requires the exact constant name: an unknown name throws
    // IllegalArgumentException and null throws NullPointerException. The same holds in
    // setQueryType, setConjunction and setSeparation.
    mKoiosQuery.setAnalyzation(KOIOS.ANALYZATION.valueOf(analyzation));
  }



  @Override
  public void setFuzzyQuery(boolean fuzzy)
  {

    EULogger.info(
      KoiosServiceImpl.class,
      "set fuzzy: " + fuzzy);

    mKoiosQuery.setFuzzy(fuzzy);
  }



  @Override
  public void setUseTraining(boolean useTraining)
  {

    EULogger.info(
      KoiosServiceImpl.class,
      "set use training: " + useTraining);

    mKoiosQuery.setUseTraining(useTraining);
  }



  @Override
  public void storeQuery(String resURI)
  {

    EULogger.info(
      KoiosServiceImpl.class,
      "store query " + resURI);

    EULogger.info(
      KoiosServiceImpl.class,
      "TODO...");
  }



  /**
   * Translates the keywords into ranked store queries and tries them in order. Select queries with
   * variables are run through a timed thread; ask queries are answered directly. The loop stops at
   * the timeout or once searchNumber RemoteQuery objects are collected. A query that throws is
   * logged and skipped.
   */
  @Override
  public ArrayList<RemoteQuery> translateToQueries(String keywords)
  {

    Watch w1 = new Watch(true);

    // init
    mLastQueries.clear();

    mKoiosQuery.setValue(keywords);

    // Caps how many RemoteQuery objects are returned, not how many queries are tried.
    int searchNumber = mKoiosQuery.getSearcherNumber();

    int resultNumber = mKoiosQuery.getResultLimit();

    KOIOS.SPARQL sparql = mKoiosQuery.getQueryType();

    boolean validate = mKoiosQuery.isValidate();

    ArrayList<RemoteQuery> toReturn = new ArrayList<RemoteQuery>();

    SortedSet<StoreQuery> storeQueries = null;

    // Taken once, before translation, so the timeout covers the translation plus every store query
    // together rather than each query separately.
    long start = System.currentTimeMillis();

    // get queries
    {
      Watch w2 = new Watch(true);

      // generate store queries
      storeQueries = mEngine.translate(mKoiosQuery);

      w2.stop();

      // info
      EULogger.info(
        KoiosServiceImpl.class,
        "koios queries: " + storeQueries.size());

      // Zero-based position of the current query, used in the warning message.
      int i = -1;

      int size = storeQueries.size();

      // query triple store
      EULogger.info(
        KoiosServiceImpl.class,
        "get results...");

      Watch w3 = new Watch(true);

      for (StoreQuery query : storeQueries)
      {

        // record last queries
        mLastQueries.put(
          query.getURI(),
          query);

          // The query is recorded before the checks, so the one that triggers the break still ends
          // up in mLastQueries.
          if (this.isTimeout(
            start))
          {
            EULogger.info(
              KoiosServiceImpl.class,
              "timeout...");
            break;
          }

          // last?
          if (++i >= size || toReturn.size() >= searchNumber) break;

        try
        {
          switch (sparql)
          {
            case select: // contains variable
            {
              // Select queries without any variable are skipped and yield no entry.
              if (query.getVariableNumber() > 0)
              {
                query.setLimit(resultNumber);
                // nextResult returns null when the shared timeout expires; nothing is added, and
                // the isTimeout check at the top of the next iteration ends the loop.
                StoreResult result = nextResult(
                  start,
                  validate,
                  query);
                if (result != null)
                {
                  toReturn.add(new RemoteQuery(
                    query,
                    result,
                    this));
                }
              }
              break;
            }
            case ask:
            {
              // With validation on, only queries whose ask result is true are returned; without
              // it, each ask query is returned together with its yes/no answer. These calls run
              // synchronously, outside nextResult's timeout polling.
              if (validate == true)
              {
                boolean pingResult = mEngine.getStoreSearch()
                  .hasStoreResult(query);
                if (pingResult == true) toReturn.add(new RemoteQuery(
                  query,
                  true,
                  this));
              }
              else
              { // ask query type is selected, waiting for yes/no ask results
                boolean pingResult = mEngine.getStoreSearch()
                  .hasStoreResult(query);
                toReturn.add(new RemoteQuery(
                  query,
                  pingResult,
                  this));
              }
              break;
            }
            // Any other query type yields no results.
            default:
            {
              break;
            }
          }
        }
        catch (Exception e)
        {
          // Catching here lets one failing query be logged without ending the loop.
          EULogger.warn(
            KoiosServiceImpl.class,
            i + ": " + e);
        }
      }

      w3.stop();

      w1.stop();

      // w2 times only the mEngine.translate step.
      EULogger.info(
        KoiosServiceImpl.class,
        w2.durationInMS() + " ms for graph search...");

      EULogger.info(
        KoiosServiceImpl.class,
        w3.durationInMS() + " ms to query triplestore...");

      EULogger.info(
        KoiosServiceImpl.class,
        w1.durationInMS() + " ms for the complete methode...");

      EULogger.info(
        KoiosServiceImpl.class,
        "number of results: " + toReturn.size());

      EULogger.info(
        KoiosServiceImpl.class,
        "return results...");
    }

    return toReturn;
  }



  /**
   * Returns true only when the elapsed time strictly exceeds mMaxDuration. Example: with a limit
   * of 5000, an elapsed 5000 ms still counts as in time and 5001 ms does not. It logs the duration
   * on every call, including each poll in nextResult.
   */
  private final boolean isTimeout(
    long start)
  {

    long current = System.currentTimeMillis();

    long duration = current - start;

    EULogger.info("duration: " + duration);

    if (duration > mMaxDuration)
    {
      return true;
    }

    return false;
  }



  /**
   * Caches labels for edge values and vertex URIs not yet in mLabelMap, taking the first index
   * hit. When no hit is found nothing is stored, so the same lookup repeats on later calls.
   */
  private final void getLabels(
    EUGraph g)
  {

    // edges
    for (EUEdge e : g.getEdges())
    {

      // contains value?
      if (mLabelMap.containsKey(e.getValue()) == false)
      {

        // init queryr
        IndexResult result = mEngine.getIndexSearch()
          .getLabel(
            new IndexQueryImpl(e.getValue()));

        // result found?
        if (result.getHits()
          .size() > 0)
        { // yes and take first one
          String label = result.getHits()
            .first()
            .getObject();

          mLabelMap.put(
            e.getValue(),
            label);
        }
      }
    }

    // vertices
    for (EUVertex v : g.getVertices())
    {

      // Vertices are queried with the literal flag taken from their type and an AND conjunction,
      // unlike edges, which use the single-argument query.
      if (mLabelMap.containsKey(v.getURI()) == false)
      {

        // literal
        boolean literal = KOIOS.LITERAL == v.getType();

        // init query (TODO: with conjunction...)
        IndexResult result = mEngine.getIndexSearch()
          .getLabel(
            new IndexQueryImpl(
              v.getURI(),
              false,
              literal,
              KOIOS.CONJUNCTION.and));

        // result found?
        if (result.getHits()
          .size() > 0)
        { // yes and take first one
          String label = result.getHits()
            .first()
            .getObject();
          mLabelMap.put(
            v.getURI(),
            label);
        }
      }
    }
  }



  /**
   * Same caching as getLabels, applied to the subject, the predicate and, only if it is a
   * resource, the object of one triple. Literal objects are never looked up.
   */
  private final void setLabelsStoreTriple(
    StoreTriple st)
  {

    // set label subject
    if (mLabelMap.containsKey(st.getSubject()
      .getURI()) == false)
    {
      // init query
      IndexResult result = mEngine.getIndexSearch()
        .getLabel(
          new IndexQueryImpl(st.getSubject()
            .getURI()));

      // result found?
      if (result.getHits()
        .size() > 0)
      {
        // yes and take first one
        String label = result.getHits()
          .first()
          .getObject();

        mLabelMap.put(
          st.getSubject()
            .getURI(),
          label);

      }

    }

    // set label predicate
    if (mLabelMap.containsKey(st.getPredicate()
      .getURI()) == false)
    {
      // init query
      IndexResult result = mEngine.getIndexSearch()
        .getLabel(
          new IndexQueryImpl(st.getPredicate()
            .getURI()));

      // result found?
      if (result.getHits()
        .size() > 0)
      {
        // yes and take first one
        String label = result.getHits()
          .first()
          .getObject();

        mLabelMap.put(
          st.getPredicate()
            .getURI(),
          label);

      }

    }

    // set label object
    if (st.getObject()
      .isResource() == true)
    {
      // Literal objects have no URI to label, so only resource objects reach this lookup.
      if (mLabelMap.containsKey(st.getObject()
        .getURI()) == false)
      {
        // init query
        IndexResult result = mEngine.getIndexSearch()
          .getLabel(
            new IndexQueryImpl(st.getObject()
              .getURI()));

        // result found?
        if (result.getHits()
          .size() > 0)
        {
          // yes and take first one
          String label = result.getHits()
            .first()
            .getObject();

          mLabelMap.put(
            st.getObject()
              .getURI(),
            label);

        }

      }
    }
  }



  /**
   * Returns at most 10 hits with distinct objects, in the order getHits iterates. Duplicates are
   * skipped without counting toward the limit. Example: objects A, A, B give two hits, A and B.
   */
  @Override
  public RemoteIndexResult getTopLabels(String keywords)
  {

    // init
    RemoteIndexResult toReturn = new RemoteIndexResult();
    toReturn.init(keywords);

    IndexResult indexResult = mEngine.getIndexSearch()
      .getTermProposals(keywords);

    // hits
    ArrayList<RemoteIndexHit> hits = new ArrayList<RemoteIndexHit>();
    toReturn.setHits(hits);

    // fill top 10 distinct hits
    int i = 0;

    HashSet<String> temp = new HashSet<String>();
    for (IndexHit hit : indexResult.getHits())
    {

      // The limit check comes first, so the loop stops as soon as 10 distinct hits are collected.
      if (i >= 10) break;

      // hit contained?
      if (temp.contains(hit.getObject()) == false)
      {
        i++;
        hits.add(new RemoteIndexHit(
          hit));
        temp.add(hit.getObject());
      }

    }

    return toReturn;
  }



  /**
   * Converts the engine's recognition results, one per keyword, into remote results. Each hit's
   * object becomes its label and its subject its resource.
   */
  @Override
  public final ArrayList<RemoteIndexResult> getRecognition()
  {

    // init
    ArrayList<RemoteIndexResult> toReturn = new ArrayList<RemoteIndexResult>();

    // request
    List<IndexResult> results = mEngine.getRecognition();

    // add initial hits
    for (IndexResult indexResult : results)
    {

      // init
      RemoteIndexResult remoteIndexResult = new RemoteIndexResult();

      toReturn.add(remoteIndexResult);

      // set query, i.e. keyword
      remoteIndexResult.setQuery(indexResult.getQuery()
        .getValue());

      // init hits
      ArrayList<RemoteIndexHit> hits = new ArrayList<RemoteIndexHit>();
      remoteIndexResult.setHits(hits);

      for (IndexHit hit : indexResult.getHits())
      {

        // init
        RemoteIndexHit remoteIndexHit = new RemoteIndexHit(
          hit);

        // set label
        remoteIndexHit.setLabel(hit.getObject());

        // set URI
        remoteIndexHit.setResource(hit.getSubject());

        // set type
        remoteIndexHit.setType(hit.getType());

        // add to hits
        hits.add(remoteIndexHit);
      }
    }

    return toReturn;
  }



  /**
   * Switches between the fixed 0.5/0.5/0.5 weighter and the weighter captured in the constructor.
   */
  @Override
  public void setStaticWeighting(boolean staticWeighting)
  {

    // change to static weighting
    if (staticWeighting == true) mEngine.getGraphSearch()
      .getContext()
      .setWeighter(
        mStaticWeighting);
    // change back to the original weighting
    else mEngine.getGraphSearch()
      .getContext()
      .setWeighter(
        mOriginWeighter);
  }



  @Override
  public void resetWeight(String vertexValue)
  {

    mEngine.getGraphSearch()
      .getContext()
      .resetWeight(
        vertexValue);
  }



  @Override
  public void setWeight(
    double weight,
    String vertexValue)
  {

    mEngine.getGraphSearch()
      .getContext()
      .setWeight(
        weight,
        vertexValue);
  }



  /**
   * Separates whatever value mKoiosQuery currently holds, which is the keywords of the latest
   * translate call, or the empty string before any.
   */
  @Override
  public ArrayList<ArrayList<String>> getSeparations()
  {

    ArrayList<ArrayList<String>> toReturn = new ArrayList<ArrayList<String>>();

    // get result
    List<List<IndexQuery>> results = mEngine.separate(mKoiosQuery);

    // separations
    for (List<IndexQuery> list : results)
    {

      // init
      ArrayList<String> tokens = new ArrayList<String>();

      // query
      for (IndexQuery ir : list)
      {
        tokens.add(ir.getValue());
      }

      // add
      toReturn.add(tokens);
    }

    return toReturn;
  }



  @Override
  public void filterInverseProperties(boolean filter)
  {

    EULogger.info(
      KoiosServiceImpl.class,
      "filter inverse properties: " + filter);

    mKoiosQuery.setFilterInverseProperties(filter);
  }



  @Override
  public Set<RemoteHistory> getQueryHistory()
  {

    // init
    SortedSet<RemoteHistory> toReturn = new TreeSet<RemoteHistory>();

    // TODO: get history

    return toReturn;
  }



  /**
   * Translates the keywords into graphs.
   * @param keywords the keywords as string
   * @return at most the searcher number of graphs found for the keywords
   */
  @Override
  public ArrayList<RemoteGraph> translateToGraphs(String keywords)
  {

    // init
    mLastGraphs.clear();

    int searchNumber = mKoiosQuery.getSearcherNumber();

    ArrayList<RemoteGraph> toReturn = new ArrayList<RemoteGraph>();

    // The value is set before the search. The loop takes at most searchNumber graphs, caches their
    // labels and records each by its RemoteGraph URI. The labels of recognised keywords are then
    // added, and setData applies labels and types to the returned graphs.
    mKoiosQuery.setValue(keywords);

    // result
    Iterator<GraphResult> result = mEngine.search(mKoiosQuery)
      .iterator();

    // limit
    for (int i = 0; i < searchNumber && result.hasNext(); i++)
    {

      // graph
      GraphResult euGraph = result.next();

      // get labels
      getLabels(euGraph);

      // convert into a remote graph
      RemoteGraph toAdd = new RemoteGraph(
        euGraph);

      // add
      toReturn.add(toAdd);

      // record last graphs
      mLastGraphs.put(
        toAdd.getURI(),
        euGraph);
    }

    // add request labels
    setRequestLabels();

    // data
    setData(toReturn);

    return toReturn;
  }



  /**
   * Copies subject-to-object pairs of all non-number recognition hits into mLabelMap, overwriting
   * any cached entry. Because it runs after getLabels, recognition labels take precedence over
   * index labels.
   */
  private final void setRequestLabels()
  {

    // get from previous request
    List<IndexResult> list = mEngine.getRecognition();

    // fill map
    for (IndexResult ir : list)
    {
      for (IndexHit ih : ir.getHits())
      {
        if (ih.isNumberHit() == false)
        {
          mLabelMap.put(
            ih.getSubject(),
            ih.getObject());
        }
      }
    }

  }



  /**
   * Applies cached labels to the vertices and edges of each graph. Only vertices that already have
   * a label get a type.
   */
  public void setData(List<RemoteGraph> graphs)
  {

    // graphs
    for (RemoteGraph g : graphs)
    // vertices
    {

      // TODO: compute Global, for testing reason this map is updated each graph
      HashMap<String, String> map = new HashMap<String, String>();
      // The type map is rebuilt for every graph, so type lookups for the same URI repeat across
      // graphs.
      StoreSearch storeSearch = mEngine.getStoreSearch();
      for (RemoteVertex v : g.getVertices())
      {

        // contains label
        if (mLabelMap.containsKey(v.getURI()) == true)
        {

          // set label
          v.setLabel(mLabelMap.get(v.getURI()));

          // contains type?
          if (map.containsKey(v.getURI()) == true)
          { // yes

            v.setType(map.get(v.getURI()));
          }
          else
          { // no -> ask for type

            // rdfs:Class and rdfs:Resource are skipped. If several other types exist, the last one
            // in the set's iteration order is kept.
            Set<String> types = storeSearch.getTypes(v.getURI());
            for (String type : types)
            {
              // TODO: type -> be cautious here if you don't want to predefine stop types, else set an
              // option
              // like 'top types'
              if (!type.equals(RDFS.CLASS.toString()) && !type.equals(RDFS.RESOURCE.toString()))
              {
                map.put(
                  v.getURI(),
                  type);
                v.setType(map.get(v.getURI()));
              }
            }
          }
        }
      }

      // edges
      for (RemoteEdge e : g.getEdges())
      {

        // contains label?
        if (mLabelMap.containsKey(e.getURI()) == true)
        { // yes

          e.setLabel(mLabelMap.get(e.getURI()));
        }
      }
    }
  }



  // set the vertex types
  public void setVertexTypes(List<RemoteGraph> graphs)
  {

    // Unlike setData, every vertex gets a type here with no filtering. With several types, the
    // last one iterated is kept.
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
  public void setUseHistory(boolean history)
  {

    mKoiosQuery.setUseHistory(history);
  }



  @Override
  public void setQueryType(String queryType)
  {

    mKoiosQuery.setQueryType(KOIOS.SPARQL.valueOf(queryType));

  }



  @Override
  public void setValidateQuery(boolean validate)
  {

    mKoiosQuery.setValidate(validate);

  }



  @Override
  public void setConjunction(String conjunction)
  {

    mKoiosQuery.setConjunction(KOIOS.CONJUNCTION.valueOf(conjunction));
  }



  @Override
  public void setQueryNumber(int number)
  {

    mKoiosQuery.setQueryNumber(number);
  }



  @Override
  public void setResultLimit(int limit)
  {

    mKoiosQuery.setResultLimit(limit);
  }



  @Override
  public void setSeparation(String separation)
  {

    mKoiosQuery.setSeparation(KOIOS.SEPARATION.valueOf(separation));
  }



  @Override
  public void setKeepInterrogative(boolean filter)
  {

    mKoiosQuery.setFilterInterrogatives(filter);
  }



  @Override
  public void setFilterStopWords(boolean filter)
  {

    mKoiosQuery.setFilterStopWords(filter);
  }



  @Override
  public String getImplementation()
  {

    // Reports the runtime class name of the engine, not of this service.
    return mEngine.getClass()
      .getName();
  }



  /**
   * Builds a graph from the store triples around the resource and labels their subjects,
   * predicates and resource objects. It then adds the recognition labels and uses setData to apply
   * labels and types.
   */
  @Override
  public RemoteGraph getNeighbors(String resource)
  {

    Set<StoreTriple> triples = mEngine.getStoreSearch()
      .getNeighbors(
        resource);

    RemoteGraph toReturn = new RemoteGraph(
      triples);

    // label
    for (StoreTriple st : triples)
    {
      setLabelsStoreTriple(st);
    }

    // convert to array
    ArrayList<RemoteGraph> graphs = new ArrayList<RemoteGraph>();
    graphs.add(toReturn);

    // set labels and data
    setRequestLabels();
    setData(graphs);

    return toReturn;
  }



  // TODO: simplify method
  @Override
  public ArrayList<RemoteGraph> simplifyGraph(String graphURI)
  {

    ArrayList<RemoteGraph> toReturn = new ArrayList<RemoteGraph>();

    // init, get last valid graph
    EUGraph graph = mLastGraphs.get(graphURI);

    // An unrecognised URI gives a null graph here.
    try
    {
      // simplify
      mSimplification.simplify((GraphResult) graph);

      // store types
      setVertexTypes(mSimplification.getGraphs());

      // return
      toReturn.addAll(mSimplification.getGraphs());

    }
    catch (Exception e)
    {
      EULogger.info("Could not simplify graph...");
    }

    return toReturn;
  }



  /**
   * The returned object holds the graphs of the most recent simplification.
   */
  public Simplification getSimplification()
  {

    return mSimplification;
  }



  /**
   * Runs only if the garbage collector finalizes this object.
   */
  @Override
  public void finalize()
  {

    // closes the engine for all users
    mEngine.close();

    EULogger.info("engine closed...");

  }



  @Override
  public void resetWeights()
  {

    mEngine.getGraphSearch()
      .getContext()
      .resetAll();
  }



  @Override
  public void putContextElement(String URI)
  {

    mEngine.getGraphSearch()
      .getContext()
      .putElement(
        URI);

  }



  public Koios getEngine()
  {

    return mEngine;
  }



  @Override
  public void rate(String resURI, String rateStr)
  {

    // graph rated?
    if (mLastGraphs != null && mLastGraphs.size() > 0)
    {

      // Takes the graph path whenever any graphs are recorded. An unknown resURI passes a null
      // graph, and rateStr must name a KOIOS.RATING constant.
      GraphResult graph = mLastGraphs.get(resURI);
      mEngine.rate(
        KOIOS.RATING.valueOf(rateStr),
        mDefaultUser,
        mKoiosQuery,
        graph);
    }
    // or query graded?
    else if (mLastQueries != null && mLastQueries.size() > 0)
    {
      // TODO: rating of queries
    }
  }



  @Override
  public Map<String, String> getQNames()
  {

    return mRemoteConfig.getQNames();
  }



  /**
   * Serves cached labels first. On a miss it asks the index and stores either the first hit or,
   * failing that, the URI itself. Example: an unlabelled URI returns the URI and is never looked
   * up again.
   */
  @Override
  public String getLabel(String URI)
  {

    String label = mLabelMap.get(URI);

    if (label == null)
    {
      rlQuery.setValue(URI);
      IndexResult result = mEngine.getIndexSearch()
        .getLabel(
          rlQuery);

      // contains label?
      if (result.getHits()
        .size() > 0)
      {

        // yes, take first result for label
        label = result.getHits()
          .first()
          .getObject();
      }
      else
      {

        // otherwise take URI
        label = URI;
      }
      mLabelMap.put(
        URI,
        label);
    }

    return label;
  }



  @Override
  public String getLogMessage()
  {

    return mLogMessage;
  }



  @Override
  public void enableInstances(boolean enable)
  {

    mEngine.getIndexSearch()
      .enableType(
        KOIOS.INSTANCE,
        enable);
  }



  /**
   * Runs the query in a new StoreSearchThread and polls without pausing until it finishes or the
   * caller's start time exceeds the timeout. The budget is therefore shared with all earlier
   * queries of the same request.
   */
  private final StoreResult nextResult(
    long start,
    boolean validate,
    StoreQuery storeQuery)
  {

    // init searcher in thread
    StoreSearchThread ssr = new StoreSearchThread(
      validate,
      storeQuery,
      mEngine.getStoreSearch());

    // init thread
    Thread thread = new Thread(
      ssr);

    // start
    thread.start();

    // poll until the search is finished or the timeout is reached
    while (this.isTimeout(
      start) == false)
    {
      // ready?
      if (ssr.isFinished() == true)
      {

        // got result
        return ssr.getStoreResult();
      }
    }
    // On timeout the thread is only asked to stop via interrupt, and null tells translateToQueries
    // that no result arrived.
    thread.interrupt();
    EULogger.info("interrupted search...");
    return null;
  }



  // log
  protected final void logQuery()
  {

    EULogger.info(
      KoiosServiceImpl.class,
      "request parameter...");

    EULogger.info(
      KoiosServiceImpl.class,
      "keywords: " + mKoiosQuery.getValue());

    EULogger.info(
      KoiosServiceImpl.class,
      "timout: " + mMaxDuration);

    EULogger.info(
      KoiosServiceImpl.class,
      "validate: " + mKoiosQuery.isValidate());

    EULogger.info(
      KoiosServiceImpl.class,
      "use history: " + mKoiosQuery.useHistory());

    EULogger.info(
      KoiosServiceImpl.class,
      "query form: " + mKoiosQuery.getQueryType());

    EULogger.info(
      KoiosServiceImpl.class,
      "result limit: " + mKoiosQuery.getResultLimit());

    EULogger.info(
      KoiosServiceImpl.class,
      "query number: " + mKoiosQuery.getSearcherNumber());
  }


}
