package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.observation.UserObservation;

import java.io.File;

public class ExampleFileObservation {
	
	public static void main( String[] args ) throws Exception {

		observe();
		
		search();
	}

	
	
	/**
	 * Writes an observation index of file attributes, which the search step then opens from the
	 * same path.
	 */
	public static final void observe() throws Exception {
		
		UserObservation fo = new UserObservation( "resource/example/efo" );
		fo.create();
		fo.observeFileAttributes( true, new File( "C:\\Dokumente und Einstellungen\\Max Muster\\Eigene Dateien\\Data\\" ) );
		fo.close();
	}

	
	public static final void search() throws Exception {
		
		// Only opens the index; no query is run.
		new LUSearcher( "resource/example/efo" );
	}

}
