/*
 * Opens a native triple store at a relative directory and loads one RDF file into it, using the
 * first command-line argument as the file path or a fixed default.
 */
package de.dfki.km.exact.sesame.exp;

import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.io.IOException;

import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFParseException;

public class Xample01 {

    public static void main(String[] args) throws RDFParseException, RepositoryException, IOException {

        EUTripleStore store = EUTripleStoreFactory.getNativeStore("resource/example/xample01");

        // Parse, repository and I/O errors are not caught and propagate out of main.
        store.addFile(args.length > 0 ? args[0] : "C:/Users/jdoe/Daten/Work/Programming/Dataset/ZPID/2014-11-04/psyndex-normalized-kb.rdf");
    }
}
