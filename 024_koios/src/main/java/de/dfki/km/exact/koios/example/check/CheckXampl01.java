/*
 * Runs a full example end to end: it writes a tiny RDF graph to an RDF/XML file, builds an engine
 * directory from that file with custom thresholds, then loads the engine from the config in that
 * directory and translates the query C.
 */
package de.dfki.km.exact.koios.example.check;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;
import de.dfki.km.exact.koios.special.build.KoiosBuilder;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;

import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.rio.RDFFormat;

public class CheckXampl01 implements CHECK
{
	public static void main(String[] args) throws Exception
	{
		EUTripleStore store = EUTripleStoreFactory.getMemoryStore();

		// The single data triple links A to C through B, so B is the predicate here and is typed
		// as an RDF property further down.
		store.addStatement(A, B, C);

		// Each resource gets an rdfs:label equal to its local name, which is the property set
		// below as both label and preferred label, so the query text C can match resource C.
		store.addStatement(A, RDFS.LABEL, "A");
		store.addStatement(A, RDF.TYPE, new URIImpl(NS + "ConceptA"));

		store.addStatement(B, RDFS.LABEL, "B");
		store.addStatement(B, RDF.TYPE, RDF.PROPERTY);

		store.addStatement(C, RDFS.LABEL, "C");
		store.addStatement(C, RDF.TYPE, new URIImpl(NS + "ConceptC"));

		EUTripleStoreWriter.writeRDFXML(RDF_FILE, store);

		// The store is closed once the file is written; the builder reads the RDF file path, not
		// this in-memory store.
		store.close();

		KoiosBuilder builder = new KoiosBuilder(WORKING_DIRECTOY, RDF_FILE, RDFFormat.RDFXML);
		builder.setLabelProperties(RDFS.LABEL.toString());
		builder.setPrefLabelProperties(new String[]
		{ RDFS.LABEL.toString() });

		// Config values are passed as strings, for example 600 traces, a cursor cost of 6.5 and an
		// index threshold of 2.4.
		builder.setConfigValue("min-trace-number", "600");
		builder.setConfigValue("max-cursor-cost", "6.5");
		builder.setConfigValue("index_threshold", "2.4");

		builder.build();

		// Loads config.xml from the same directory given to the builder, so it depends on build
		// having run first.
		Koios koios = KoiosSpecialFactory.getEngine(WORKING_DIRECTOY + "config.xml");

		koios.translate(new KoiosQueryImpl("C"));
	}
}
