/*
 * Turns free text, a list of resources or a list of keys into a sorted set of queries through one
 * shared pipeline. The index search yields hits, the graph augments itself with vertices for those
 * hits, and the graph search finds traces that link them. Each trace is then converted into paths
 * and integrated into a query. The constructor hands the given index to the index search and the
 * graph to the graph search, so both are wired before any pipeline call. Subclasses supply path
 * conversion, query integration and each tokenization variant.
 */
package de.dfki.km.koios.api;

import de.dfki.km.koios.api.graph.Graph;
import de.dfki.km.koios.api.graph.GraphSearch;
import de.dfki.km.koios.api.graph.Trace;
import de.dfki.km.koios.api.graph.Vertex;
import de.dfki.km.koios.api.index.Index;
import de.dfki.km.koios.api.index.IndexRequest;
import de.dfki.km.koios.api.index.IndexResult;
import de.dfki.km.koios.api.index.IndexSearch;
import de.dfki.km.koios.api.query.Path;
import de.dfki.km.koios.api.query.Query;
import de.dfki.km.koios.api.store.StoreSearch;

import java.util.HashSet;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public abstract class AbstrKoios implements Koios{
  protected final Graph m_Graph;
  /**
   * Not final and null until setTokenization is called; tokenize then falls back to plain
   * tokenization.
   */
  private TOKENIZATION m_Tokenization;
  protected final StoreSearch m_StoreSearch;
  protected final GraphSearch m_GraphSearch;
  protected final IndexSearch m_IndexSearch;

  /**
   * The index is not kept as a field; it is only passed to the index search.
   */
  protected AbstrKoios(StoreSearch storeSearch, Index index, Graph graph, GraphSearch graphSearch, IndexSearch indexSearch)
  {
    m_Graph = graph;
    m_StoreSearch = storeSearch;
    m_GraphSearch = graphSearch;
    m_IndexSearch = indexSearch;
    m_IndexSearch.setIndex(index);
    m_GraphSearch.setGraph(graph);
  }
  @Override
  public final StoreSearch getStoreSearch() {
    return m_StoreSearch;
  }
  @Override
  public IndexSearch getIndexSearch() {
    return m_IndexSearch;
  }
  

  @Override
  public final void setTokenization(TOKENIZATION tokenization)
  {
    m_Tokenization = tokenization;
  }

  @Override
  public final SortedSet<Query> translate(KoiosRequest request)
  {
	// Only translate tokenizes, so only this path depends on the chosen tokenization.
	List<IndexRequest> indexRequests = tokenize(request);
    List<IndexResult> indexResults = m_IndexSearch.search(indexRequests);
    List<List<Vertex>> vertices = m_Graph.augment(indexResults);
    SortedSet<Trace> traces = m_GraphSearch.search(vertices);
    SortedSet<Query> queries = construct(traces);
    // Attenuate runs only after the queries are built, so traces are converted while the graph
    // still holds what augment changed.
    m_Graph.attenuate();
    return queries;
  }
  
  @Override
  public final SortedSet<Query> associate(List<IndexRequest> resources)
  {
	// Resources skip tokenization and go straight to lookup.
	List<IndexResult> indexResults = m_IndexSearch.lookup(resources);
    List<List<Vertex>> vertices = m_Graph.augment(indexResults);
    SortedSet<Trace> traces = m_GraphSearch.search(vertices);
    SortedSet<Query> queries = construct(traces);
    m_Graph.attenuate();
    return queries;
  }
  
  @Override
  public final SortedSet<Query> combine(List<IndexRequest> keys)
  {
	// Keys go through differentiate instead of search or lookup; the rest of the pipeline is the
	// same.
	List<IndexResult> indexResults = m_IndexSearch.differentiate(keys);
    List<List<Vertex>> vertices = m_Graph.augment(indexResults);
    SortedSet<Trace> traces = m_GraphSearch.search(vertices);
    SortedSet<Query> queries = construct(traces);
    m_Graph.attenuate();
    return queries;
  }


  @Override
  public final List<IndexRequest> tokenize(KoiosRequest request) {
    // Checks run in order: plain and null both reach the final plain tokenization. For example,
    // question selects getQuestionTokenization.
    if (m_Tokenization == TOKENIZATION.simple_heuristic)
      return getSimpleHeuristicTokenization(request);
    if (m_Tokenization == TOKENIZATION.complex_heuristic)
      return getComplexHeuristicTokenization(request);
    if (m_Tokenization == TOKENIZATION.plain_conjunctive)
      return getPlainConjunctiveTokenization(request);
    if (m_Tokenization == TOKENIZATION.question) {
      return getQuestionTokenization(request);
    }
    return getPlainTokenization(request);
  }

  /**
   * Deduplicates by equals and hashCode while keeping sort order by compareTo, so the first trace
   * that yields a given query wins. If traces t1 and t2 give equal queries, only t1's query,
   * carrying t1's ID, is kept.
   */
  private final SortedSet<Query> construct(SortedSet<Trace> traces) {
    HashSet<Query> set = new HashSet<Query>();
    TreeSet<Query> toReturn = new TreeSet<Query>();
    for (Trace trace : traces) {
      final Query q = construct(trace);
      if (!set.contains(q)) {
        set.add(q);
        toReturn.add(q);
      }
    }
    return toReturn;
  }

  /**
   * The trace ID is stamped after integrate, so integrate never sees it.
   */
  protected final Query construct(Trace trace)
  {
	List<Path> paths = convert(trace);
    Query q = integrate(paths);
    q.setTraceID(trace.getID());
    return q;
  }

  public final Graph getGraph() {
    return m_Graph;
  }

  protected abstract List<Path> convert(Trace trace);
  protected abstract Query integrate(List<Path> paths);
  protected abstract List<IndexRequest> getPlainTokenization(KoiosRequest request);
  protected abstract List<IndexRequest> getSimpleHeuristicTokenization(KoiosRequest request);
  protected abstract List<IndexRequest> getPlainConjunctiveTokenization(KoiosRequest request);
  protected abstract List<IndexRequest> getComplexHeuristicTokenization(KoiosRequest request);
  protected abstract List<IndexRequest> getQuestionTokenization(KoiosRequest request);

}
