/*
 * Rebuilds a local native triple store from nothing. It removes the store directory, opens a new
 * native store at the same path, and adds five normalized RDF datasets and then the meta RDF file,
 * logging before each, before closing the store.
 */
package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.file.EUFile;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

public class ZPIDIntegrator implements ZPID
{

	public static void main(String[] args) throws Exception
	{
		// Deleting the directory before the store is opened means the files below are loaded into
		// an empty store instead of being added to triples left there by an earlier run.
		EUFile.delete("resource/example/zpid/files/zpid-store");
		EUTripleStore store = EUTripleStoreFactory.getNativeStore("resource/example/zpid/files/zpid-store");

		EULogger.info("Load eric...");
		store.addFile("C:\\Users\\sampleuser\\Daten\\Work\\Programming\\Dataset\\ZPID\\eric-normalized-kb.rdf");

		EULogger.info("Load psychauthores...");
		store.addFile("C:\\Users\\sampleuser\\Daten\\Work\\Programming\\Dataset\\ZPID\\psychauthors-normalized-kb.rdf");

		EULogger.info("Load psyndex...");
		store.addFile("C:\\Users\\sampleuser\\Daten\\Work\\Programming\\Dataset\\ZPID\\psyndex-normalized-kb.rdf");

		EULogger.info("Load psyndex ontology...");
		store.addFile("C:\\Users\\sampleuser\\Daten\\Work\\Programming\\Dataset\\ZPID\\psyndex-ontology.rdf");

		EULogger.info("Load psyndex thesaurus...");
		store.addFile("C:\\Users\\sampleuser\\Daten\\Work\\Programming\\Dataset\\ZPID\\psyndex-thesaurus.rdf");

		EULogger.info("Load meta...");
		store.addFile("resource/example/zpid/files/meta.rdf");

		// The store is closed only after the last file is added; an exception from any addFile
		// leaves main before this line runs.
		store.close();
	}
}
