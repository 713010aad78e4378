/*
 * Runs a keyword search over an RDF-style graph in the stages analyse, recognize, map and graph
 * search. Split keywords become index queries, their index hits are resolved to graph vertices,
 * and the graph search connects those vertices into traces that come back as ranked GraphResult
 * objects. The last recognition and mapping are kept in fields so callers can read them
 * afterwards. close and rate hand work on to the store search and the memory.
 */
package de.dfki.km.exact.koios.plain;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.KoiosResult;
import de.dfki.km.exact.koios.api.KoiosUser;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.index.IndexSearch;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosFeedbackImpl;
import de.dfki.km.exact.koios.impl.graph.GraphResultImpl;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.impl.voc.DEFAULT;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class KoiosPlain implements Koios {

   private Graph mGraph;

   private KoiosMemory mKoiosMemory;

   private GraphSearch mGraphSearch;

   private IndexSearch mIndexSearch;

   private StoreSearch mStoreSearch;

   private List<KoiosResult> mResult;

   /**
    * Null until map runs for the first time; after that it holds the most recent mapping.
    */
   private List<List<EUVertex>> mMapping;

   /**
    * Replaced by each call to recognize, so it always reflects the latest query.
    */
   private List<IndexResult> mRecognition;

   /**
    * Starts empty.
    */
   private List<List<IndexQuery>> mSeparation;

   /**
    * constructor execution
    * 
    * @param memory
    *           contains the koios memory object
    * @param graph
    *           contains the graph object
    * @param graphSearch
    *           contains the graph search object
    * @param indexSearch
    *           contains the index search object
    * @param storeSearch
    *           contains the store search object
    */
   public KoiosPlain(final KoiosMemory memory, final Graph graph,
                     final GraphSearch graphSearch,
                     final IndexSearch indexSearch,
                     final StoreSearch storeSearch) {
      mGraph = graph;
      mKoiosMemory = memory;
      mGraphSearch = graphSearch;
      mStoreSearch = storeSearch;
      mIndexSearch = indexSearch;
      mResult = new ArrayList<KoiosResult>();
      mRecognition = new ArrayList<IndexResult>();
      mSeparation = new ArrayList<List<IndexQuery>>();
   }

   /** {@inheritDoc} **/
   public Graph getGraph() {
      return mGraph;
   }

   /** {@inheritDoc} **/
   public StoreSearch getStoreSearch() {
      return mStoreSearch;
   }

   /** {@inheritDoc} **/
   public IndexSearch getIndexSearch() {
      return mIndexSearch;
   }

   /** {@inheritDoc} **/
   public List<IndexQuery> analyse(final KoiosQuery query) {
      // Only plain analyzation produces queries; any other mode returns an empty list. The value
      // is split on ";", and each term is lowercased and trimmed, so "Berlin; Paris" yields
      // "berlin" and "paris". Each query inherits the conjunction and fuzzy flag of the Koios
      // query.
      final LinkedList<IndexQuery> indexQueries = new LinkedList<IndexQuery>();
      if (query.getAnalyzation() == KOIOS.ANALYZATION.plain) {
         final String[] terms = EUString.split(query.getValue(), DEFAULT.KEYWORD_PLAIN_SEPARATOR);
         for (String t : terms) {
            IndexQueryImpl iq = new IndexQueryImpl(t.toLowerCase().trim());
            iq.setConjunction(query.getConjunction());
            iq.setFuzzy(query.isFuzzy());
            indexQueries.add(iq);
         }

      }
      return indexQueries;
   }

   /** {@inheritDoc} **/
   public SortedSet<GraphResult> search(final KoiosQuery query) {
      final SortedSet<GraphResult> graphs = new TreeSet<GraphResult>();
      final List<IndexQuery> tokenization = analyse(query);
      final List<IndexResult> recognition = recognize(tokenization);
      final List<List<EUVertex>> toConnect = map(recognition);
      final SortedSet<Trace> graphResult = mGraphSearch.search(toConnect);
      final Set<EUVertex> vertices = new HashSet<EUVertex>();
      // index starts at -1 so the first trace gets 0, numbering results in the iteration order of
      // the sorted traces.
      int index = -1;
      for (final Trace t : graphResult) {
         index++;
         // One set is reused and cleared for each trace, then filled with the root and both ends
         // of every edge, so shared endpoints appear once.
         vertices.clear();
         vertices.add(t.getRoot());
         for (EUEdge e : t.getEdges()) {
            vertices.add(e.getSource());
            vertices.add(e.getTarget());
         }
         GraphResultImpl graph = new GraphResultImpl(index, t.getCost(),
                  vertices, t.getEdges());
         graph.setRoot(t.getRoot());
         graphs.add(graph);
      }
      // Resets the graph search state once the results are built, so the next search starts
      // afresh.
      cleanUp();
      return graphs;
   }

   /** {@inheritDoc} **/
   public List<List<EUVertex>> map(final List<IndexResult> results) {
      // Vertices that are already context elements of the graph search are skipped here and added
      // below as groups of their own.
      final Set<EUEntity> elements = mGraphSearch.getContext().getElements();
      final List<List<EUVertex>> toSearch = new LinkedList<List<EUVertex>>();
      for (final IndexResult list : results) {
         final List<EUVertex> toAdd = new LinkedList<EUVertex>();
         for (final IndexHit hit : list.getHits()) {
            EUVertex vertex = mGraph.getVertexByIndex(hit.getIndex());
            // Hits whose index maps to no vertex are dropped.
            if (vertex != null && !elements.contains(vertex)) {
               toAdd.add(vertex);
            }
         }
         // Only non-empty groups are added, so an index result with no usable hits adds no group.
         // Example: hits resolving to {v1, v2} and to nothing, with context {c}, give [[v1, v2],
         // [c]].
         if (toAdd.size() > 0) {
            toSearch.add(toAdd);
         }
      }
      // Each context element becomes a single-vertex group, which adds it to the set of vertices
      // to connect.
      for (final EUEntity entity : elements) {
         final List<EUVertex> toAdd = new LinkedList<EUVertex>();
         toAdd.add(entity.asVertex());
         toSearch.add(toAdd);
      }
      mMapping = toSearch;
      return toSearch;
   }

   /** {@inheritDoc} **/
   public List<List<IndexQuery>> separate(final KoiosQuery query) {
      EULogger.info("not implemented yet...");
      return null;
   }

   /** {@inheritDoc} **/
   public SortedSet<StoreQuery> translate(final KoiosQuery request) {
      EULogger.info("not implemented yet...");
      return null;
   }

   /** {@inheritDoc} **/
   public List<IndexResult> recognize(final List<IndexQuery> queries) {
      // Every query is sent to the index in one getAllElements call, and the result list is kept
      // for getRecognition.
      mRecognition = mIndexSearch.getAllElements(queries);
      return mRecognition;
   }

   /** {@inheritDoc} **/
   public List<IndexResult> getRecognition() {
      return mRecognition;
   }

   /** {@inheritDoc} **/
   public List<List<IndexQuery>> getSeparation() {
      return mSeparation;
   }

   /** {@inheritDoc} **/
   public GraphSearch getGraphSearch() {
      return mGraphSearch;
   }

   /** {@inheritDoc} **/
   public void close() {
      // Closes the store search and the memory; the graph, graph search and index search are not
      // closed here.
      mStoreSearch.close();
      mKoiosMemory.close();
   }

   /** {@inheritDoc} **/
   public void rate(final KOIOS.RATING rating, final KoiosUser user, final KoiosQuery query, final KoiosResult result) {
      // Builds the feedback from replicate() of both the query and the result before storing it in
      // memory.
      mKoiosMemory.store(new KoiosFeedbackImpl(rating, user, query.replicate(), result.replicate()));
   }

   /** {@inheritDoc} **/
   public List<KoiosResult> getResult() {
      return mResult;
   }

   /** {@inheritDoc} **/
   public KoiosMemory getMemory() {
      return mKoiosMemory;
   }

   /** {@inheritDoc} **/
   public void cleanUp() {
      mGraphSearch.cleanUp();
   }

   public List<List<EUVertex>> getMapping() {
      return mMapping;
   }

   @Override
   public SortedSet<StoreQuery> construct(SortedSet<Trace> traces) {
      return null;
   }
}
