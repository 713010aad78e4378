/*
 * Builds the same native triple store as the full loader, but with the files named small in place
 * of two of the normalized datasets. The store directory is deleted, a native store is opened at
 * that path, six RDF files are added in turn with a log line before each, and the store is closed.
 */
package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.file.EUFile;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.io.File;

public class ZPIDSmallIntegrator implements ZPID
{

	public static void main(String[] args) throws Exception
	{
		// Same path as the store opened on the next line, so loading starts after the old store's
		// directory is removed; here the path is passed wrapped in a File.
		EUFile.delete(new File("resource/example/zpid/files/zpid-store"));
		EUTripleStore store = EUTripleStoreFactory.getNativeStore("resource/example/zpid/files/zpid-store");

		EULogger.info("add eric...");
		store.addFile("C:\\Users\\sampleuser\\Daten\\Work\\Programming\\Dataset\\ZPID\\eric-small-kb.rdf");

		EULogger.info("add psychauthores...");
		store.addFile("C:\\Users\\sampleuser\\Daten\\Work\\Programming\\Dataset\\ZPID\\psychauthors-normalized-kb.rdf");

		EULogger.info("add psyndex...");
		store.addFile("C:\\Users\\sampleuser\\Daten\\Work\\Programming\\Dataset\\ZPID\\psyndex-small-kb.rdf");

		EULogger.info("add psyndex ontology...");
		store.addFile("C:\\Users\\sampleuser\\Daten\\Work\\Programming\\Dataset\\ZPID\\psyndex-ontology.rdf");

		EULogger.info("add psyndex thesaurus...");
		store.addFile("C:\\Users\\sampleuser\\Daten\\Work\\Programming\\Dataset\\ZPID\\psyndex-thesaurus.rdf");
		
		EULogger.info("add meta...");
		store.addFile("resource/example/zpid/files/meta.rdf");

		// Reached only if every addFile call returned normally, since main has no finally block.
		store.close();
	}
}
