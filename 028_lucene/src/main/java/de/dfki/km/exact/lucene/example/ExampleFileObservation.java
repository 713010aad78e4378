/*
 * Records the file attributes of a directory into the index at "resource/example/efo", then opens
 * a searcher on that same index.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.observation.UserObservation;

import java.io.File;

public class ExampleFileObservation {
	
	public static void main( String[] args ) throws Exception {

		// The first command-line argument, when present, replaces the built-in directory path.
		observe( args.length > 0 ? args[0] : "C:\\Dokumente und Einstellungen\\Max Muster\\Eigene Dateien\\Data\\" );
		
		search();
	}

	
	
	public static final void observe( String directory ) throws Exception {
		
		UserObservation fo = new UserObservation( "resource/example/efo" );
		fo.create();
		fo.observeFileAttributes( true, new File( directory ) );
		// Closing here comes before search() opens the index.
		fo.close();
	}

	
	public static final void search() throws Exception {
		
		// Only constructs a searcher over the observed index; no query is run.
		new LUSearcher( "resource/example/efo" );
	}

}
