/*
 * Loads an RDF file into an in-memory triple store and indexes its triples into a Lucene
 * directory, passing the RDFS label predicate to the writer. It then opens a searcher on the same
 * path and prints the literals returned by an exact object search and by an extended search. The
 * writer is created, written and closed before the searcher is constructed, so the searcher opens
 * the finished index.
 */
package de.dfki.km.exact.web.lucene.example;

import de.dfki.km.exact.lucene.analyzer.LUAnalyzer;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.web.lucene.LUTripleIndexSearcher;
import de.dfki.km.exact.web.lucene.LUTripleIndexWriter;
import de.dfki.km.exact.web.lucene.LUTripleResult;

import java.util.List;

import org.openrdf.model.vocabulary.RDFS;

public class WebLuceneXample01
{
  public static void main(String[] args) throws Exception
  {

    /*
     * create the store in the memory
     */
    EUTripleStore store = EUTripleStoreFactory.getMemoryStore();

    /*
     * add ontology to store
     */
    store.addFile("resource/example/news/news.rdf");

    /*
     * write all the triples directory into the index
     */
    LUTripleIndexWriter w = new LUTripleIndexWriter("resource/example/news/index", new String[] { RDFS.LABEL.toString() }, store);
    // The analyzer is set before create() and write(), so it is in place when the documents are
    // added.
    w.setAnalyzer(new LUAnalyzer(new char[] { '_', '-' }));
    w.create();
    w.write();
    w.close();

    /*
     * create a seacher over the created index
     */
    String index = "resource/example/news/index";
    // Same directory string the writer just closed.
    LUTripleIndexSearcher s = new LUTripleIndexSearcher(index);

    // Each hit's literal is printed; an empty result list prints nothing.
    List<LUTripleResult> res = s.getExactObjectTriples(true, 5, "responsible");
    for (LUTripleResult r : res)
    {
      System.out.println(r.getLiteral());
    }

    s.getFirstSubjectPredicateTriple("http://protege.stanford.edu/kb#Article", RDFS.LABEL.toString());

    List<LUTripleResult> fasdf = s.extendObjectTriples("basketballhead ann",1);
    for (LUTripleResult tr : fasdf)
    {
      System.out.println(tr.getLiteral());
    }

  }

}
