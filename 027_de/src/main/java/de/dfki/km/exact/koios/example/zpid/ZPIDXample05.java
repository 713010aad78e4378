/*
 * Demonstrates the engine built from ZPID_CONFIG in two steps. It translates the keyword query
 * "erika muster" into candidate store queries printed as SPARQL SELECT strings, then looks up
 * index labels for the dc:terms creator property and prints each hit with its score.
 */
package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;

import java.util.SortedSet;

public class ZPIDXample05 implements ZPID {

  public static void main(String[] args) throws Exception {

//    create the engine
    Koios koios = KoiosSpecialFactory.getEngine(ZPID.ZPID_CONFIG);

    SortedSet<StoreQuery> result =
        koios.translate(new KoiosQueryImpl("erika muster"));

    // Queries print in the sorted set's own order.
    for (StoreQuery q : result) {
      System.out.println(q.toSparqlSelect());
    }

    IndexResult ir =
        koios.getIndexSearch().getLabel(
          new IndexQueryImpl("http://purl.org/dc/terms/creator"));
    for (IndexHit hit : ir.getHits()) {
      System.out.println(hit.getLiteral() + " ::: " + hit.getScore());
    }
  }
}
