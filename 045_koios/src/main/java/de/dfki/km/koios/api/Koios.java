/*
 * Entry contract with three ways to turn input into a sorted set of queries: free-text translate,
 * resource associate and key combine. It also exposes the tokenize step, the graph, the store
 * search and the index search, and setTokenization chooses how translate splits a request.
 */
package de.dfki.km.koios.api;

import de.dfki.km.koios.api.graph.Graph;
import de.dfki.km.koios.api.index.IndexRequest;
import de.dfki.km.koios.api.index.IndexSearch;
import de.dfki.km.koios.api.query.Query;
import de.dfki.km.koios.api.store.StoreSearch;

import java.util.List;
import java.util.SortedSet;

public interface Koios {

  /**
   * In AbstrKoios each value selects one tokenization hook.
   */
  public enum TOKENIZATION {
    plain,
    simple_heuristic,
    complex_heuristic,
	plain_conjunctive,
    question,
  }

  public Graph getGraph();

  public StoreSearch getStoreSearch();

  public IndexSearch getIndexSearch();

  public List<IndexRequest> tokenize(KoiosRequest request);

  public SortedSet<Query> translate(KoiosRequest request);
  
  public SortedSet<Query> combine(List<IndexRequest> key);
  
  public SortedSet<Query> associate(List<IndexRequest> resources);

  public void setTokenization(TOKENIZATION tokenization);
}
