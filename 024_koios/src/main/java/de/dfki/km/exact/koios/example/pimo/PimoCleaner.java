/*
 * Turns the newest PIMO trig export into the two files the builder reads. All statements are
 * loaded into an in-memory store, and some predicates and one subject are removed. The rest is
 * written as RDF/XML to PIMO.DATA. The schema statements extracted from the same store are then
 * copied into a second store and written to PIMO.SCHEMA.
 */
package de.dfki.km.exact.koios.example.pimo;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.openrdf.model.Statement;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.rio.RDFFormat;

public class PimoCleaner {

	public static void main(String[] args) throws Exception {

		EUTripleStore store = EUTripleStoreFactory.getMemoryStore();

		store.addFile(getTrigFile(), RDFFormat.TRIG);

		// A null argument matches anything, so each call drops every statement with that predicate
		// whatever its subject or object; the last call drops every statement whose subject is the
		// given URI.
		store.removeAllStatements(null, new URIImpl("http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#wikiText"), null);
		store.removeAllStatements(null, new URIImpl("http://www.semanticdesktop.org/ontologies/2007/01/19/nie#plainTextContent"), null);
		store.removeAllStatements(null, new URIImpl("http://www.semanticdesktop.org/ontologies/2007/01/19/nie#plainTextContent"), null);
		store.removeAllStatements(new URIImpl("semdesk://demo@xmpp.example/things/2fb6d6d7:11eac12ff16:-7e42"), null, null);

		EULogger.info("write pimo data...");
		EUTripleStoreWriter.writeRDFXML(PIMO.DATA, store);

		// Extraction runs after the removals, so the schema is taken from the reduced data.
		List<Statement> stmts = store.extractRDFSchema();

		EUTripleStore schema = EUTripleStoreFactory.getMemoryStore();
		for (Statement stmt : stmts)
			schema.addStatement(stmt);

		EULogger.info("write pimo schema...");
		EUTripleStoreWriter.writeRDFXML(PIMO.SCHEMA, schema);

	}

	/**
	 * Returns the path of the last (by name) trig file in the PIMO files directory.
	 */
	public final static String getTrigFile() {

		File f = new File(PIMO.PIMO_FILES);

		// list() gives null when PIMO_FILES is not a readable directory, and the loop below then
		// throws NullPointerException.
		String[] list = f.list();

		List<String> files = new LinkedList<String>();
		for (String element : list) {
			if (element.startsWith(PIMO.PIMO_FILE_PREFIX_PATTERN) && element.endsWith(PIMO.PIMO_FILE_SUFFIX_PATTERN))
				files.add(PIMO.PIMO_FILES + "/" + element);
		}

		// The sort is by plain string order, not by number: PIMO_Demo_10.trig sorts before
		// PIMO_Demo_9.trig, so _9 is returned.
		Collections.sort(files);

		// With no matching file the index is -1 and get throws IndexOutOfBoundsException.
		return files.get(files.size() - 1);

	}

}
