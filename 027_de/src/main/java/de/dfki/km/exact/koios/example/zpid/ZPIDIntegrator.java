/*
 * Rebuilds the native triple store at ZPID_NATIVE_STORE from scratch. It deletes the old store,
 * opens a fresh native store, adds the psychauthors, psyndex, ontology, thesaurus and meta files
 * in sequence, then closes the store so the additions are saved.
 */
package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.file.EUFile;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

public class ZPIDIntegrator implements ZPID {

  public static void main(String[] args) throws Exception {

//    delete the old store
    EUFile.delete(ZPID_NATIVE_STORE);

//    load a store
    EUTripleStore store = EUTripleStoreFactory.getNativeStore(ZPID_NATIVE_STORE);

    EULogger.info("Load eric...");

    EULogger.info("Load psychauthores...");
    // Each addFile call adds to the same store without clearing it, so statements from all files
    // build up together.
    store.addFile(ZPID.PSYCHAUTHORS_NORMALIZED_KB);

    EULogger.info("Load psyndex...");
    store.addFile(ZPID.PSYNDEX_NORMALIZED_KB);
    EULogger.info("Load psyndex ontology...");
    store.addFile(ZPID.PSYNDEX_ONTOLOGY);
    EULogger.info("Load psyndex thesaurus...");
    store.addFile(ZPID.PSYNDEX_THESAURUS_KB);

// load rdfs labels
    EULogger.info("Load meta...");
    store.addFile(ZPID.META);

// save changes
    store.close();
  }
}
