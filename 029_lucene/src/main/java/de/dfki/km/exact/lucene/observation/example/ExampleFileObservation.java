/*
 * Indexes the file names of a directory tree into a fixed index path and then opens a searcher on
 * that same index. observe runs create, the recursive walk and close in that order, so the index
 * is written and released before search opens it. search builds the searcher and does nothing more
 * with it.
 */
package de.dfki.km.exact.lucene.observation.example;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.observation.UserObservation;

import java.io.File;

public class ExampleFileObservation
{

	public static void main(String[] args) throws Exception
	{
		// A first argument, when given, replaces the built-in default directory.
		observe(args.length > 0 ? args[0] : "C:\\Dokumente und Einstellungen\\Jan Beispiel\\Eigene Dateien\\Data\\");
		search();
	}
	
	public final static void observe(String directory) throws Exception
	{
		UserObservation fo = new UserObservation("resource/example/efo");
		fo.create();
		fo.observeFileAttributes(true, new File(directory));
		fo.close();
	}
	
	public final static void search() throws Exception
	{
		new LUSearcher("resource/example/efo");
	}
}
