/*
 * Reads a text file line by line in a chosen encoding, UTF-8 by default, through a
 * FileInputStream, InputStreamReader and BufferedReader chain. next returns lines in order until
 * it returns null, and closeAll then releases the chain. getLines wraps this loop to load a whole
 * file.
 */
package de.dfki.km.exact.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

public final class EUFileReader implements FILE{

	private final BufferedReader br;
	private final InputStreamReader isr;
	private final FileInputStream fis;
	
	public EUFileReader(String file) throws FileNotFoundException, UnsupportedEncodingException{
		this(file, ENCODING);
	}
	
	public EUFileReader(String file, String encoding) throws FileNotFoundException, UnsupportedEncodingException{
		fis = new FileInputStream(new File(file));
		isr = new InputStreamReader(fis ,encoding);
		br = new BufferedReader(isr);
	}
	
	/**
	 * Line terminators are stripped; null signals end of file.
	 */
	public final String next() throws IOException{
		
		return br.readLine();
	}
	
	/**
	 * Closing the BufferedReader already closes the readers beneath it; the later closes then have
	 * no effect.
	 */
	public final void closeAll() throws IOException{
		br.close();
		isr.close();
		fis.close();
	}
	
	public static final List<String> getLines(String file) throws IOException{
		return getLines(file, ENCODING);
	}
	
	/**
	 * An empty file yields an empty list. Lines keep file order.
	 */
	public static final List<String> getLines(String file, String encoding) throws IOException{
		final List<String> toReturn = new LinkedList<String>();
		
		final EUFileReader reader = new EUFileReader(file, encoding);
		String line = reader.next();
		
		while(line!=null){
			toReturn.add(line);
			line = reader.next();
		}
		
		reader.closeAll();
		
		return toReturn;
	}
	
}
