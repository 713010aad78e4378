package de.dfki.km.exact.lucene;

import java.io.Reader;
import java.io.StringReader;

import org.apache.lucene.document.Field;

public class LUFieldFactory {

	/**
	 * 
	 * @param field
	 *            the field
	 * @param reader
	 *            the reader
	 * @return the field
	 */
	public static final Field getField(String field, Reader reader) {
		// Lucene makes a Reader field indexed and tokenized but never stored, so its text cannot
		// be read back from hits.
		return new Field(field, reader);
	}

	/**
	 * 
	 * @param field
	 *            the field
	 * @param content
	 *            the content
	 * @return the field
	 */
	public static final Field getField(String field, String content) {
		return getField(field, new StringReader(content));
	}

	/**
	 * 
	 * @param field
	 *            the field
	 * @param content
	 *            the content
	 * @return the field
	 */
	public static final Field getStoredAnalyzedField(String field, String content) {
		// Stored and tokenized by the analyzer.
		return new Field(field, content, Field.Store.YES, Field.Index.ANALYZED);
	}

	/**
	 * 
	 * @param field
	 *            the field
	 * @param content
	 *            the content
	 * @return the field
	 */
	public static final Field getStoredNonAnalyzedField(String field, String content) {
		// Stored and indexed as one untokenized term, for exact matching.
		return new Field(field, content, Field.Store.YES, Field.Index.NOT_ANALYZED);
	}

}
