/*
 * Builds an engine from a config file, translates one keyword query into a sorted set of candidate
 * store queries, and logs the SPARQL SELECT text of some of those candidates.
 */
package de.dfki.km.exact.koios.example.news;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;
import de.dfki.km.exact.misc.EULogger;

import java.util.SortedSet;

public class SpecialNewsXample08 {

  public static void main(String[] args) throws Exception {

    Koios k = KoiosSpecialFactory.getEngine("resource/example/news/special/config.xml");
    SortedSet<StoreQuery> set = k.translate(new KoiosQueryImpl("news;articlo"));

    for (StoreQuery sq : set) {

      // A candidate is logged only when the store has a result for it and it is a variable query;
      // all other candidates are skipped silently.
      if (k.getStoreSearch().hasStoreResult(sq)) {

        if (sq.isVariable()) EULogger.info(sq.toSparqlSelect());
      }
    }
  }
}
