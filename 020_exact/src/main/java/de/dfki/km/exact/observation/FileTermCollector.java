/*
 * Counts how often each term appears in the names of the files that FileCollector returns for a
 * directory, then writes the counts to a CSV file. observe splits each name on spaces and
 * punctuation, keeps only terms that have no digits and consist of German letters, and tallies
 * them in lowercase. writeToCSV writes one term and its count per row, and main runs the two steps
 * in that order.
 */
package de.dfki.km.exact.observation;

import de.dfki.km.exact.file.CSVWriter;
import de.dfki.km.exact.file.FileCollector;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUDigit;
import de.dfki.km.exact.nlp.Letter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Counts the terms occurring in the names of the files of a directory.
 */
public final class FileTermCollector
{
	public static final Map<String, Integer> observe(final String pDirectory)
	{
		Map<String, Integer> toReturn = new HashMap<String, Integer>();
		for (File file : FileCollector.getFiles(pDirectory))
		{
			String[] terms = EUString.split(file.getName(), " …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\");
			for (String term : terms)
			{
				if (EUDigit.hasDigit(term) == false && Letter.hasOnlyGermanLetters(term))
				{
					// Lowercasing merges case variants: "Haus" and "haus" in two file names give
					// one entry "haus" with count 2.
					String tempTerm = term.toLowerCase();
					Integer count = toReturn.get(tempTerm);
					if (count == null)
					{
						toReturn.put(tempTerm, new Integer(1));
					}
					else
					{
						toReturn.put(tempTerm, new Integer(count + 1));
					}
				}

			}

		}
		return toReturn;
	}

	public final static void writeToCSV(final Map<String, Integer> pTerms, final String pFile) throws Exception
	{
		Set<String> terms = pTerms.keySet();
		CSVWriter csvWriter = new CSVWriter(pFile);
		for (String term : terms)
		{
			csvWriter.writeCell(term);
			csvWriter.writeIntegerCell(pTerms.get(term));
			csvWriter.nextLine();
			csvWriter.flush();
		}
		csvWriter.close();
	}

	public static final void main(final String[] pArguments) throws Exception
	{
		Map<String, Integer> terms = observe("D:\\Daten");
		writeToCSV(terms, "resource/example/fileTerms.csv");
	}

}
