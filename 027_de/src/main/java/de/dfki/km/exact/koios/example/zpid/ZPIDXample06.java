package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

public class ZPIDXample06 implements ZPID {

  /**
   * In-memory store, so nothing is kept after the run; three nulls match every statement.
   */
  public static void main(String[] args) throws Exception {

//    load a memory based store
    EUTripleStore store = EUTripleStoreFactory.getMemoryStore();

//    add a few triple
    store.addFile("resource/example/zpid/files/ex-psyndex.rdf");

//    count all statements
    System.out.println(store.countStatements(null, null, null));
  }
}
