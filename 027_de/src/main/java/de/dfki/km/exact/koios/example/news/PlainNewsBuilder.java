/*
 * Builds the plain engine into PLAIN_DIR from the news RDF/XML data, held in an in-memory store.
 * rdfs:label serves as both label and preferred label, and path cost is capped at 7.0. The
 * examples then open the engine through PLAIN_CONFIG in that directory.
 */
package de.dfki.km.exact.koios.example.news;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.plain.KoiosPlainBuilder;

import org.openrdf.model.vocabulary.RDFS;

public class PlainNewsBuilder
{
  
  public static void main (String[] args) throws Exception
  {
    KoiosPlainBuilder builder = new KoiosPlainBuilder ();
    builder.setMaxPathCost (7.0);
    builder.setPath (NEWS.PLAIN_DIR);
    
    builder.setLabelProperties (new String [] {RDFS.LABEL.toString ()});
    builder.setPrefLabelProperties (new String [] {RDFS.LABEL.toString ()});
    
    builder.setStore (NEWS.DATA_FILE, KOIOS.SYNTAX.rdfxml, KOIOS.STORAGE.mem);
    builder.build ();
  }
}
