/*
 * Builds a reduced native store for quick runs. It deletes any existing ZPID_NATIVE_STORE, reopens
 * it empty, adds only the small psyndex sample, the psyndex ontology and the meta labels, then
 * closes the store to save them.
 */
package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.file.EUFile;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.io.File;

public class ZPIDSmallIntegrator implements ZPID {

  public static void main(String[] args) throws Exception {

//    delete the old store
    EUFile.delete(new File(ZPID_NATIVE_STORE));

// open the store
    EUTripleStore store = EUTripleStoreFactory.getNativeStore(ZPID_NATIVE_STORE);

// add data
    EULogger.info("add small psyndex...");
    store.addFile(PSYNDEX_SMALL_KB);
    EULogger.info("add psyndex ontology...");
    store.addFile(PSYNDEX_ONTOLOGY);

// load rdfs labels
    EULogger.info("add meta...");
    store.addFile(META);

// save changes
    store.close();
  }
}
