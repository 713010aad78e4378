/*
 * Translates "Sports Nut; responsible; Reporter", the query SpecialNewsTest.testC checks, and logs
 * as SPARQL SELECT each store query that has a store result and is variable.
 */
package de.dfki.km.exact.koios.example.news;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;
import de.dfki.km.exact.misc.EULogger;

import java.util.SortedSet;

public class SpecialNewsXample03 
{
  public static void main(String[] args) throws Exception
  {
    Koios k = KoiosSpecialFactory.getEngine (NEWS.SPECIAL_CONFIG);
    
    SortedSet<StoreQuery> set = k.translate (new KoiosQueryImpl ("Sports Nut; responsible; Reporter"));
    
    // hasStoreResult runs before isVariable here, so the store is queried for every translated
    // query.
    for (StoreQuery sq : set)
      if (k.getStoreSearch().hasStoreResult(sq) && sq.isVariable())
        EULogger.info(sq.toSparqlSelect());
  }
}
