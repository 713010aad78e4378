/*
 * Checks JUnit-style whether a Koios engine, built from the configuration given to the
 * constructor, can answer a query with the expected values. setUp builds a fresh engine before
 * each test and tearDown closes it, so hasSolution only works between the two. hasSolution
 * translates the query into store queries and times that step. It then either asks whether any
 * store query has a result, or runs the store queries until one result contains the expected
 * values.
 */
package de.dfki.km.exact.koios.impl.test;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.time.Watch;

import java.util.SortedSet;

import junit.framework.TestCase;

public class KoiosTest extends TestCase {

   private Koios m_Engine;
   private final KoiosConfigImpl m_Config;

   public KoiosTest(final KoiosConfigImpl config) throws Exception {
      super("KOIOS Test");
      m_Config = config;
   }

   @Override
   protected void setUp() throws Exception {
      // Runs before each test, so every test gets its own engine from the shared configuration.
      m_Engine = KoiosSpecialFactory.getEngine(m_Config);
   }

   @Override
   protected void tearDown() {
      m_Engine.close();
   }

   public final boolean hasSolution(final String query,
                                 final String... solutions) {
      return hasSolution(new KoiosQueryImpl(query), solutions);
   }

   public final boolean hasSolution(final KoiosQuery query,
                                 final String... solutions) {
      // The watch covers only translate, not the store lookups that follow.
      final Watch sw = new Watch();
      sw.start();
      SortedSet<StoreQuery> queries = m_Engine.translate(query);
      sw.stop();
      EULogger.info("query retrival took : " + sw.durationInMS() + " ms");
      final KoiosSolution koiosSolution = new KoiosSolution(solutions);

      // When KoiosSolution reports a true solution, no values are compared and only the existence
      // of results counts.
      if (koiosSolution.hasTrueSolution()) {
         return hasAskSolution(queries);
      }
      return hasSelectSolution(koiosSolution, queries);
   }

   /**
    * Visits every query without stopping early, so each query with a result is logged; returns
    * true if at least one has a result, and false for an empty set.
    */
   private final boolean hasAskSolution(final SortedSet<StoreQuery> queries) {
      EULogger.info("query number: " + queries.size());
      boolean toReturn = false;
      for (StoreQuery q : queries) {
         if (m_Engine.getStoreSearch().hasStoreResult(q)) {
            EULogger.info("valid query: " + q.toSparqlAsk());
            toReturn = true;
         }
      }
      return toReturn;
   }

   /**
    * Returns at the first query whose result contains the expected values. i counts the queries
    * visited and j counts the matching queries that had results; both appear in the log.
    */
   private final boolean hasSelectSolution(final KoiosSolution solution,
                                        final SortedSet<StoreQuery> queries) {
      EULogger.info("query number: " + queries.size());
      int i = 0;
      int j = 0;
      for (StoreQuery q : queries) {
         i++;
         if (q.isVariable()) {
            // Accepts an exact variable count, or one extra when the query has a filter. With 2
            // expected values, a query with 3 variables passes only if getFilter() is non-null.
            if (q.getVariableNumber() == solution.getValueNumber() || (q.getFilter() != null && q
                     .getVariableNumber() - 1 == solution.getValueNumber())) {
               if (m_Engine.getStoreSearch().hasStoreResult(q)) {
                  j++;
                  try {
                     StoreResult result = m_Engine.getStoreSearch()
                              .getStoreResult(q);
                     if (solution.isContainedIn(result)) {
                        EULogger.info("solution for query " + j + " (" + i
                                       + ")" + " (" + q.getWeight() + "): " + q);
                        return true;
                     }
                  } catch (Exception e) {
                     EULogger.info(q.toSparqlSelect());
                  }
               }
            }
         }
      }
      EULogger.info("valid queries: " + j + " (" + i + ")");
      return false;
   }
}
