/*
 * Indexes file and directory names through the inherited LUWriter, which is opened on the path
 * given to the constructor. The public method records the given file first, then, when recursive
 * is set and the file is a directory, descends depth-first into each child, so a directory is
 * recorded before its contents. Each record has category "file", the lowercased, trimmed name as
 * label and the name's tokens joined into one stored field.
 */
package de.dfki.km.exact.lucene.observation;

import de.dfki.km.exact.lucene.LUFieldFactory;
import de.dfki.km.exact.lucene.LUWriter;
import de.dfki.km.exact.misc.EUString;

import java.io.File;

import org.apache.lucene.document.Document;

public class UserObservation 
	extends LUWriter
	implements UOVOC{

	public UserObservation(String path)
		throws Exception {
		
		super(path);
		
	}
	
	public final void observeFileAttributes(boolean recursive,
											File file){
		
		this.observeFileAttributes(file);
		
		if (recursive && file.isDirectory()){
			
			//Collecting files
			File[] files = file.listFiles();
			
			//listFiles returns null if the directory cannot be read
			if (files == null){
				return;
			}
			
			for (File f : files){
				observeFileAttributes(recursive,f);
			}
			
		}
		
	}	
	
	private final void observeFileAttributes(File file){
		
		//Get base information
		String name = file.getName().toLowerCase().trim();		
		name = name.toLowerCase();
		name = name.trim();
		
		String[] tokens = EUString.split(name,
				" \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|0123456789`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192");
		
		// A name that splits into no tokens produces no document.
		if (tokens.length > 0){
		
			//Write document
			Document document = new Document();
			
			//Category
			document.add(LUFieldFactory.getStoredNotAnalyzedField("category", "file"));
			//Label
			document.add(LUFieldFactory.getStoredNotAnalyzedField("label", name));
			//Tokens
			document.add(LUFieldFactory.getStoredNotAnalyzedField("tokens", EUString.append(tokens)));
			
			add(document);
			
		}
		
	}
	
}
