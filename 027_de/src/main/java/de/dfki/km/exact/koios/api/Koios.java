package de.dfki.km.exact.koios.api;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.index.IndexSearch;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.api.voc.KOIOS;

import java.util.List;
import java.util.SortedSet;

/**
 * Entry point of the question-answering pipeline; the get methods return the results kept from the
 * last run, so they depend on which pipeline step ran most recently.
 */
public interface Koios {

    /**
     * closes memory and store
     */
    void close();

    /**
     * Kept apart from close(), which releases memory and store; nothing shown here says cleanUp()
     * does the same.
     */
    void cleanUp();

    /**
     * @return memory of koios
     */
    KoiosMemory getMemory();

    /**
     * @return graph of koios
     */
    Graph getGraph();

    /**
     * @return graph search of koios
     */
    GraphSearch getGraphSearch();

    /**
     * @return store search of koios
     */
    StoreSearch getStoreSearch();

    /**
     * @return index of koios
     */
    IndexSearch getIndexSearch();

    /**
     * @return last result of koios
     */
    List<KoiosResult> getResult();

    /**
     * @return last recognition result of koios
     */
    List<IndexResult> getRecognition();

    /**
     * @return last mapping result of koios
     */
    List<List<EUVertex>> getMapping();

    /**
     * @return last separation result of koios
     */
    List<List<IndexQuery>> getSeparation();

    /**
     * Analyze of the given question to get sub strings for initial lookup
     *
     * @param query to find index queries
     * @return list of queries
     */
    List<IndexQuery> analyse(KoiosQuery query);

    /**
     * Search for graph search result containing matched and ranked subgraphs
     *
     * @param query to find graph results
     * @return sorted and cost ranked graphs
     */
    SortedSet<GraphResult> search(KoiosQuery query);

    /**
     * Find set of {@link IndexQuery} for given {@link KoiosQuery}
     *
     * @param query to be divided
     * @return list of list of queries
     */
    List<List<IndexQuery>> separate(KoiosQuery query);

    /**
     * Find list of resources for every query
     *
     * @param queries to be mapped to index resources
     * @return list of list of index resources
     */
    List<List<EUVertex>> map(List<IndexResult> queries);

    /**
     * @param query to find sparql queries
     * @return sparql queries
     */
    SortedSet<StoreQuery> translate(KoiosQuery query);

    /**
     * Grouping given text queries to {@link IndexResult} queries with {@link de.dfki.km.exact.koios.api.voc.KOIOS.CONJUNCTION} relation
     *
     * @param queries to be grouped in indirect relation
     * @return list of index results
     */
    List<IndexResult> recognize(List<IndexQuery> queries);

    /**
     * Find Sparql queries of given traces with description, path, dependency relation as weight
     *
     * @param traces to construct sparql queries
     * @return queries
     */
    SortedSet<StoreQuery> construct(SortedSet<Trace> traces);

    /**
     * Can input users rating (good, middle, bad)
     * good: result confirms demands of user
     * middle: result could be something useful
     * bad: result is not understood or not informative
     *
     * @param rating
     * @param user
     * @param query
     * @param result
     */
    void rate(KOIOS.RATING rating, KoiosUser user, KoiosQuery query, KoiosResult result);
}
