/*
 * Counts how often each word occurs in the names of the files that FileCollector returns for a
 * path, then writes the counts as a CSV table. observe builds the term-to-count map, writeToCSV
 * turns it into rows, and main chains the two.
 */
package de.dfki.km.exact.observation;

import de.dfki.km.exact.file.CSVWriter;
import de.dfki.km.exact.file.FileCollector;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUDigit;
import de.dfki.km.exact.nlp.EULetter;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FileTermCollector {

    public static final Map<String, Integer> observe( String fileStr ) {
	HashMap<String, Integer> toReturn = new HashMap<String, Integer>();

	List<File> files = FileCollector.getFiles( fileStr );

	for( File file : files ) {
	    // The name is cut into terms at spaces and at any of the listed punctuation, quote,
	    // bracket and symbol characters.
	    String[] terms = EUString.split( file.getName(), " …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\" );
	    for( String term : terms ) {
		// Only digit-free terms made solely of German letters are counted, and lowercasing merges
		// case variants, so "Bericht" and "bericht" both add to "bericht".
		if( EUDigit.hasDigit( term ) == false && EULetter.hasOnlyGermanLetters( term ) ) {
		    String tempTerm = term.toLowerCase();
		    Integer count = toReturn.get( tempTerm );
		    if( count == null ) {
			toReturn.put( tempTerm, new Integer( 1 ) );
		    } else {
			toReturn.put( tempTerm, new Integer( count.intValue() + 1 ) );
		    }
		}
	    }
	}

	return toReturn;
    }

    public static final void writeToCSV( Map<String, Integer> map, String file ) throws Exception {
	Set<String> keys = map.keySet();

	CSVWriter writer = new CSVWriter( file );
	// Each row holds a term and its count; row order follows the key iteration order of the given
	// map, which for the HashMap from observe is unspecified.
	for( String key : keys ) {
	    writer.writeCell( key );
	    writer.writeIntegerCell( map.get( key ) );
	    writer.nextLine();
	    writer.flush();
	}

	writer.close();
    }

    public static final void main( String args[] ) throws Exception {
	Map<String, Integer> terms = FileTermCollector.observe( "D:\\Daten" );

	FileTermCollector.writeToCSV( terms, "resource/example/fileTerms.csv" );

    }
}
