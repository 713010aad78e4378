/*
 * Converts the log file at SFIX.LOG into RDF/XML at SFIX.STORE: the parser reads the log, the
 * transformer starts from the parser's root and fills a triple store, and the writer serializes
 * that store.
 */
package de.dfki.km.exact.koios.example.smart;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;

public class Log2RDF implements SFIX {

	public static void main(String[] args) throws Exception {

		EULogger.info("Transform log to rdf...");
		
		LogParser parser = new LogParser(LOG);
		// parse() runs before getRoot() is read, so the transformer is handed the parsed result.
		parser.parse();
		
		LogTransformer transformer = new LogTransformer(parser.getRoot());
		transformer.transform();
		
		EUTripleStore ts = transformer.getTripleStore();
		EUTripleStoreWriter.writeRDFXML(STORE, ts);
		
		EULogger.info("finished...");
		
	}
	
}
