/*
 * Opens the plain engine from PLAIN_CONFIG and builds a RecGraphSearchImpl over its graph and its
 * graph search's context. It then looks up the vertices for ANNE_BASKETBALLHEAD and PERSON,
 * searches with both together, and logs the root URI and cost of each trace returned.
 */
package de.dfki.km.exact.koios.example.news;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.plain.KoiosPlainFactory;
import de.dfki.km.exact.koios.rec.RecGraphSearchImpl;
import de.dfki.km.exact.misc.EULogger;

import java.util.SortedSet;

public class SpecialNewsXample06 
{
  public static void main(String[] args) throws Exception
  {
    Koios k = new KoiosPlainFactory().getKoiosByFile (NEWS.PLAIN_CONFIG);

    
    RecGraphSearchImpl rgsi = new RecGraphSearchImpl (k.getGraph(), k.getGraphSearch().getContext());
    
    EUVertex a = k.getGraph ().getVertexByURI (NEWS.ANNE_BASKETBALLHEAD);
    EUVertex b = k.getGraph ().getVertexByURI (NEWS.PERSON);
    
    EUVertex [] vertices = {a, b};
    
    SortedSet<Trace> set = rgsi.search (vertices);
    
    for (Trace t : set)
      EULogger.info(t.getRoot().getURI() + " --- " + t.getCost());
  }
}
