/*
 * Translates a three-part keyword query through the special engine. For each store query that is
 * variable and has a result in the store, it prints the values of the map from
 * StoreUtil.getStoreResult, followed by a separator line.
 */
package de.dfki.km.exact.koios.example.news;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;
import de.dfki.km.exact.koios.special.util.StoreUtil;

import java.util.HashMap;
import java.util.SortedSet;

public class SpecialNewsXample02 
{
  public static void main(String[] args) throws Exception
  {
    Koios koios = KoiosSpecialFactory.getEngine(NEWS.SPECIAL_CONFIG);
    KoiosQuery query = new KoiosQueryImpl("anne basketballhead;reporter;salary;");
    
    
    SortedSet<StoreQuery> storeQueries = koios.translate(query);
    
    for (StoreQuery storeQuery : storeQueries)
    {
      // isVariable is checked first, so the store is only asked about variable queries.
      if (storeQuery.isVariable() && koios.getStoreSearch().hasStoreResult(storeQuery))
      {
        HashMap<String, String> map = StoreUtil.getStoreResult(koios, storeQuery);
        
        // Only the values are printed, not the keys, and HashMap gives no defined iteration order.
        for (String key : map.keySet())
          System.out.println(map.get(key));
      
      
        System.out.println("-------------------------------------------------");
      }
    }
  }
}
