/*
 * Counts how often each lowercased word appears across the names of the files that FileCollector
 * returns for a path, then writes the counts to a two-column CSV. observe builds the word-to-count
 * map and writeToCSV consumes it, one row per key; main chains the two with fixed paths.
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

	
	public static final Map<String,Integer> observe(String fileStr) {
		HashMap<String,Integer> toReturn = new HashMap<String, Integer>();

		// Only names are read here, never file contents.
		List<File> files = FileCollector.getFiles(fileStr);
		for (File file : files) {
			// Spaces and the listed punctuation marks act as separators, so a name's parts become
			// separate candidate terms.
			String[] terms = EUString.split(file.getName(), " …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“");
			for (String term : terms) {
				// A term is kept only if it contains no digit and the German-letter check accepts
				// it.
				if (!EUDigit.hasDigit(term) && EULetter.hasOnlyGermanLetters(term)) {
					// Lowercasing merges case variants, so "Haus" and "haus" both add to the key
					// "haus".
					String tempTerm = term.toLowerCase();
					Integer count = toReturn.get(tempTerm);
					// The first occurrence stores 1 and each later one replaces the count with
					// count plus one.
					if (count == null)
						toReturn.put(tempTerm, new Integer(1));
					else
						toReturn.put(tempTerm,new Integer(count +1));
				}
			}
		}//end for each of files
		
		return toReturn;
	}
	
	public static final void writeToCSV(Map<String,Integer> map, String file) throws Exception {
		Set<String> keys = map.keySet();
		CSVWriter writer = new CSVWriter(file);
		for (String key : keys) {
			writer.writeCell(key);
			writer.writeIntegerCell(map.get(key));
			writer.nextLine();
			// Flushing after every row means rows written so far reach the writer's output even if
			// a later row throws.
			writer.flush();
		}
		writer.close();
	}

	public static final void main(String[] args) throws Exception {
		Map<String,Integer> terms = observe("D:\\Daten");
		writeToCSV(terms, "resource/example/fileTerms.csv");
	}
}
