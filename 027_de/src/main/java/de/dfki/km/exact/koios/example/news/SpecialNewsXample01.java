/*
 * Opens the special engine from SPECIAL_CONFIG and translates the single keyword "anne" into a
 * sorted set of store queries. It logs the SPARQL SELECT form of each query whose isVariable is
 * true.
 */
package de.dfki.km.exact.koios.example.news;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;
import de.dfki.km.exact.misc.EULogger;

import java.util.SortedSet;

public class SpecialNewsXample01 
{
  public static void main(String[] args) throws Exception
  {
    Koios k = KoiosSpecialFactory.getEngine (NEWS.SPECIAL_CONFIG);
    SortedSet<StoreQuery> set = k.translate (new KoiosQueryImpl ("anne"));
    
    for (StoreQuery sq : set)
      if (sq.isVariable())
        EULogger.info(sq.toSparqlSelect());
  }
}
