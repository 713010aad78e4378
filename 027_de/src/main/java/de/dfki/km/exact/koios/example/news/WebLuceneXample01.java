/*
 * Loads an RDF file into an in-memory triple store, then writes a Lucene index from it with
 * rdfs:label as the one listed predicate. It then opens a searcher on the same path, prints the
 * literals of exact object matches for a word, and looks up a subject's rdfs:label triple.
 */
package de.dfki.km.exact.koios.example.news;

import de.dfki.km.exact.lucene.analyzer.LUAnalyzer;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.web.lucene.LUTripleIndexSearcher;
import de.dfki.km.exact.web.lucene.LUTripleIndexWriter;
import de.dfki.km.exact.web.lucene.LUTripleResult;

import java.util.List;

import org.openrdf.model.vocabulary.RDFS;

public
class WebLuceneXample01 {

  public static void main(String[] args) throws Exception {
    
    EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
    store.addFile("resource/example/news/files/news.rdf");

    LUTripleIndexWriter w = new LUTripleIndexWriter("resource/example/news/index", new String[] { RDFS.LABEL.toString() }, store);
    
    // The analyzer is set before create and write, so the index is built with it; it is given the
    // underscore and hyphen characters.
    w.setAnalyzer(new LUAnalyzer(new char[] { '_', '-' }));
    
    w.create();
    w.write();

    // The writer is closed before a searcher is opened on the same index directory.
    w.close();
    
    String index = "resource/example/news/index";
    
    LUTripleIndexSearcher s = new LUTripleIndexSearcher(index);
    
    List<LUTripleResult> res = s.getExactObjectTriples(true, 5, "responsible");
    
    for (LUTripleResult r : res) {
      System.out.println(r.getLiteral());
    }
    
    s.getFirstSubjectPredicateTriple("http://protege.stanford.edu/kb#Article", RDFS.LABEL.toString());
  }
}
