/*
 * Writes delimited text files one cell at a time through an EUFileWriter. Every cell is followed
 * by the separator, and nextLine ends the row. Callers write the cells of a row, call nextLine,
 * and repeat; close must come last so that buffered text reaches the file. Doubles get a comma as
 * decimal mark unless the caller names a replacement pair. The static write turns a map into
 * key/value rows.
 */
package de.dfki.km.exact.file;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CSVWriter implements FILE{

	private final EUFileWriter writer;
	/**
	 * Appended after every cell, including the last cell of a row.
	 */
	private final String m_Separator;
	
	public CSVWriter(String file) throws UnsupportedEncodingException, FileNotFoundException{
		this(file,CSV_CELL_SEPARATOR);
	}
	
	public CSVWriter(String file, String separator) throws UnsupportedEncodingException, FileNotFoundException{
		m_Separator = separator;
		writer = new EUFileWriter(file);
	}
	
	public CSVWriter(String file, String separator, String encoding) throws UnsupportedEncodingException, FileNotFoundException{
		m_Separator = separator;
		writer = new EUFileWriter(file, encoding);
	}
	
	public final void writeCell(String cell) throws IOException{
		// Cell text is written as is, without quoting. With ";" the calls writeCell("a"),
		// writeCell("b"), nextLine produce "a;b;\n".
		writer.write(cell+m_Separator);
	}
	
	public final void writeCells(String[] cells) throws IOException{
		for(String cell : cells){
			writeCell(cell);
		}
	}
	
	public final void writeDoubleCell(double value) throws IOException{
		String toWrite = String.valueOf(value);
		// Only the decimal point changes: 1.5 becomes "1,5", and 1.0E10 becomes "1,0E10".
		toWrite = toWrite.replace('.', ',');
		writer.write(toWrite+m_Separator);
	}
	
	public final void writeDoubleCells(double[] values) throws IOException{
		for(double value : values){
			writeDoubleCell(value);
		}
	}
	
	/**
	 * The caller chooses both characters; passing the same character twice leaves the number text
	 * unchanged.
	 */
	public final void writeDoubleCell(double value, char oldChar, char newChar) throws IOException{
		writer.write(String.valueOf(value).replace(oldChar, newChar)+m_Separator);
	}
	
	public final void writeIntegerCell(int value) throws IOException{
		writer.write(String.valueOf(value)+m_Separator);
	}
	
	public final void writeIntegerCells(List<Integer> list) throws IOException{
		for(Integer value : list){
			// Each Integer is unboxed, so a null element throws a NullPointerException.
			writeIntegerCell(value);
		}
	}
	
	public final void nextLine() throws IOException{
		writer.write(NEWLINE);
	}
	
	public final void flush() throws IOException{
		writer.flush();
	}
	
	public final void close() throws IOException{
		writer.closeAll();
	}
	
	/**
	 * Each key becomes one row "key;value;\n", written in the map's key iteration order with the
	 * default separator and UTF-8. The file is flushed after every row. A key mapped to null fails
	 * on unboxing.
	 */
	public static final void write(Map<String, Integer> map, String file) throws Exception{
		final Set<String> keys = map.keySet();
		
		final CSVWriter writer = new CSVWriter(file);
		
		for(String key : keys){
			writer.writeCell(key);
			writer.writeIntegerCell(map.get(key));
			writer.nextLine();
			writer.flush();
		}
		
		writer.close();
	}
	
	public static void main(String[] args) throws Exception{
		CSVWriter writer = new CSVWriter("resource/example/out.csv",";", "Cp1252");
		writer.writeCell("ja");
		// The int 1 is widened to 1.0, so the file holds "ja;1,0;\n" in Cp1252.
		writer.writeDoubleCell(1);
		writer.nextLine();
		writer.close();
	}
	
}
