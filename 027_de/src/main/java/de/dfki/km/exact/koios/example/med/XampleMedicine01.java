/*
 * Loads an OWL file into an in-memory triple store, indexes it into a Lucene directory held only
 * in memory with rdfs:label as the indexed property, then opens that same directory for search and
 * prints single-word terms. The writer must be created, written and closed before the searcher
 * opens the directory, because the index exists only in this one RAMDirectory object.
 */
package de.dfki.km.exact.koios.example.med;

import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.web.lucene.LUTripleIndexSearcher;
import de.dfki.km.exact.web.lucene.LUTripleIndexWriter;

import java.util.Set;

import org.apache.lucene.store.RAMDirectory;
import org.openrdf.model.vocabulary.RDFS;

public class XampleMedicine01 
{
  public static void main (String[] args) throws Exception
  {
    /* Create new RAMDirectory */
    RAMDirectory dir = new RAMDirectory ();
    
    /* Get store */
    EUTripleStore store = EUTripleStoreFactory.getMemoryStore ();
    // The path is relative, so the program has to run with the project root as its working
    // directory.
    store.addFile ("resource/example/medicine/files/icd10de.owl");
    
    /* Start indexing */
    LUTripleIndexWriter writer = new LUTripleIndexWriter (dir, new String [] {RDFS.LABEL.toString ()}, store);
    writer.create ();
    writer.write ();
    writer.close ();
    
    /* Start lookup */
    LUTripleIndexSearcher search = new LUTripleIndexSearcher (dir);
    // Reads single-word terms of the "label-value-analyzed" field, with 70 as the limit.
    Set<LUTermInfo> set = search.getMaxSingleWordTerms (70, new String [] {"label-value-analyzed"});
    
    for (LUTermInfo ti : set)
      System.out.println (ti.getTerm ());
  }
}
