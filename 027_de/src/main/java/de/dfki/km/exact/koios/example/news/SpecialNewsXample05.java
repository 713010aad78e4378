/*
 * Runs only the recognition step of the special engine. One IndexQuery for "Anne" goes to
 * recognize, and every hit of every returned IndexResult is printed as subject, object and score.
 */
package de.dfki.km.exact.koios.example.news;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;

import java.util.LinkedList;
import java.util.List;

public class SpecialNewsXample05 
{
  public static void main(String[] args) throws Exception
  {
    Koios k = KoiosSpecialFactory.getEngine (NEWS.SPECIAL_CONFIG);
    
    // recognize takes a list, so several queries could go in one call; this list holds one.
    List<IndexQuery> list = new LinkedList<IndexQuery> ();
    
    IndexQueryImpl iqi = new IndexQueryImpl ("Anne");
    
    list.add (iqi);
    
    List<IndexResult> result = k.recognize (list);
    
    for (IndexResult ir : result)
      for (IndexHit ih : ir.getHits())
        System.out.println (ih.getSubject() + " - " + ih.getObject() + " ::: " + ih.getScore());
    
    
  }
}
