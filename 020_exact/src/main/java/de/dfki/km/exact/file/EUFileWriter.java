/*
 * Writes text to a file in a chosen encoding, UTF-8 by default, through a FileOutputStream,
 * OutputStreamWriter and BufferedWriter chain. Opening the file creates or truncates it. Text
 * stays buffered until flush or closeAll. The static helpers build on this to write a collection
 * as lines, copy a file into another encoding, and re-encode a file in place.
 */
package de.dfki.km.exact.file;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.List;

public final class EUFileWriter implements FILE{

	private BufferedWriter bw;
	private OutputStreamWriter osw;
	private FileOutputStream fos;
	
	public EUFileWriter(String file) throws UnsupportedEncodingException, FileNotFoundException{
		this(file, ENCODING);
	}
	
	public EUFileWriter(String file, String encoding) throws UnsupportedEncodingException, FileNotFoundException{
		fos = new FileOutputStream(new File(file));
		osw = new OutputStreamWriter(fos, encoding);
		bw = new BufferedWriter(osw);
	}
	
	public final void write(String str) throws IOException{
		bw.write(str);
	}
	
	/**
	 * Always appends "\n", whatever the platform.
	 */
	public final void writeLine(String line) throws IOException{
		bw.write(line+NEWLINE);
	}
	
	public final void flush() throws IOException{
		bw.flush();
	}
	
	public final void closeAll() throws IOException{
		bw.close();
		osw.close();
		bw.close();
	}
	
	public static final void writeAsLines(String file, Collection<String> lines) throws IOException{
		writeAsLines(file, ENCODING, lines);
	}
	
	/**
	 * Every line, the last included, ends with "\n", and each is flushed. An empty collection
	 * leaves an empty file.
	 */
	public static final void writeAsLines(String file, String encoding, Collection<String> lines) throws IOException{
		final EUFileWriter writer = new EUFileWriter(file, encoding);
		for(String line : lines){
			writer.writeLine(line);
			writer.flush();
		}
		writer.closeAll();
	}
	
	public static void copy(String fileA, String encodingA, String fileB, String encodingB) throws Exception{
		// Line breaks are normalized to "\n", and a final break is added.
		List<String> lines = EUFileReader.getLines(fileA, encodingA);
		writeAsLines(fileB, encodingB, lines);
	}
	
	
	public static void convert(String fileA, String encodingA, String encodingB) throws Exception{
		// The whole file is read into memory first; this order is needed because opening fileA for
		// writing truncates it.
		List<String> lines = EUFileReader.getLines(fileA, encodingA);
		writeAsLines(fileA, encodingB, lines);
	}
	
}
