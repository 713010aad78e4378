/*
 * Walks a file or directory tree and writes index documents built from file names through the
 * inherited LUWriter add method. The public method indexes the given file first and then, when
 * asked to, recurses into each child. The private method lowercases and trims the name, splits it
 * into tokens, and stores the category, the name and the tokens as stored, non-analyzed fields.
 * The caller must create the index before the walk and close it afterwards, as the example class
 * does.
 */
package de.dfki.km.exact.lucene.observation;

import de.dfki.km.exact.lucene.LUWriter;
import de.dfki.km.exact.misc.EUString;

import java.io.File;

import org.apache.lucene.document.Document;

public class UserObservation extends LUWriter implements UOVOC
{
	public UserObservation(String index) throws Exception
	{
		super(index);
	}
	
	public final void observeFileAttributes(boolean recursive, File file)
	{
		// Directories are indexed too, before their children, so a folder holding two files can
		// yield three documents.
		observeFileAttributes(file);
		if (recursive && file.isDirectory())
		{
			File[] files = file.listFiles();
			// listFiles returns null if the directory cannot be read
			if (files != null)
			{
				for (File f : files)
				{
					observeFileAttributes(recursive, f);
				}
			}
		}
	}
	
	private final void observeFileAttributes(File file)
	{
		String name = file.getName().toLowerCase().trim();
		name = name.toLowerCase();
		name = name.trim();
		// The name is cut at blanks, quotes, brackets, punctuation and digits, so in
		// "report_2010.pdf" the underscore, the digits and the dot all act as separators.
		String[] tokens = EUString.split(name, " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|0123456789`.;:?!-_\'/()[]{}@§$%&=^°*+~#\u00B4\"\\");
		// Names that produce no tokens are not indexed.
		if (tokens.length > 0)
		{
			Document document = new Document();
			document.add(getStoredNonAnalyzedField(CATEGORY, FILE));
			// The label keeps the whole lowercased name, while the tokens field holds the split
			// words joined back together.
			document.add(getStoredNonAnalyzedField(LABEL, name));
			document.add(getStoredNonAnalyzedField(TOKENS, EUString.append(tokens)));
			add(document);
		}
	}
}
