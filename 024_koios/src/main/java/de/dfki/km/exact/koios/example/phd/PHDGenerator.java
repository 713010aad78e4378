/*
 * Builds a small in-memory RDF store of four classes and their labels, then writes it as RDF/XML
 * to ORIGIN_DATA, the file PHDBuilder loads.
 */
package de.dfki.km.exact.koios.example.phd;

import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;

import org.openrdf.model.URI;
import org.openrdf.model.vocabulary.RDFS;

public class PHDGenerator implements PHD {

    public static void main( String[] args ) throws Exception {
	EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
	URI a = store.createUriByString(A);
	URI b = store.createUriByString(B);
	URI c = store.createUriByString(C);
	URI d = store.createUriByString(D);
	// The chain is D subClassOf C subClassOf B subClassOf A, so D is three subclass steps from A.
	store.addStatement(b, RDFS.SUBCLASSOF, a);
	store.addStatement(c, RDFS.SUBCLASSOF, b);
	store.addStatement(d, RDFS.SUBCLASSOF, c);

	store.addStatement(a, RDFS.LABEL, "aaaa");
	// B and C get two labels each; these are the same strings PHDServer writes values for.
	store.addStatement(b, RDFS.LABEL, "bbbb1");
	store.addStatement(b, RDFS.LABEL, "bbbb2");
	store.addStatement(c, RDFS.LABEL, "cccc1");
	store.addStatement(c, RDFS.LABEL, "cccc2");
	store.addStatement(d, RDFS.LABEL, "dddd");

	EUTripleStoreWriter.writeRDFXML(ORIGIN_DATA, store);
    }

}
