/*
 * Writes what a Koios engine returns to EULogger so it can be inspected by eye. The full graph
 * search results and the raw index hits each have their own static method, and no state is kept
 * between calls.
 */
package de.dfki.km.exact.koios.impl.util;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.misc.EULogger;

import java.util.SortedSet;

public class KoiosLogger {

   /**
    * Runs a complete search and prints one block per result: a banner, the label of each vertex,
    * then each edge through toString. An empty result set prints nothing at all.
    */
   public static void log(final Koios koios, final KoiosQuery query) {

      final SortedSet<GraphResult> set = koios.search(query);

      for (final GraphResult result : set) {
         EULogger.info("--- Result -------------------------------------------------------------------------------");
         EULogger.info("--- Vertices ---------------------------------------------------");
         final EUVertex[] vertices = result.getVertices();
         for (EUVertex vertex : vertices) {
            EULogger.info(vertex.getLabel());
         }
         EULogger.info("--- Edges ------------------------------------------------------");
         final EUEdge[] edges = result.getEdges();
         for (EUEdge edge : edges) {
            EULogger.info(edge.toString());
         }
      }
   }
   
   /**
    * Logs the number of hits first, then the subject of each hit in the order getHits returns
    * them.
    */
   public static void logIndexSearchGetElements(final Koios koios, IndexQuery iQuery) {
      final IndexResult ir = koios.getIndexSearch().getElements(iQuery);
      EULogger.info("index results: " + ir.getHits().size());
      for (IndexHit hit : ir.getHits()) {
         EULogger.info(hit.getSubject());
      }
   }
}
