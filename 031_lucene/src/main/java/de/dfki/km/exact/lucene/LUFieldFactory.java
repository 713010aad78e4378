/*
 * Builds Lucene fields for indexing, using a FieldType to choose whether a value is stored,
 * tokenized by the analyzer, and kept with term vectors.
 */
package de.dfki.km.exact.lucene;

import java.io.Reader;

import org.apache.lucene.document.Field;
import org.apache.lucene.document.FieldType;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;

public class LUFieldFactory {

	/**
	 * TextField from a reader is tokenized and indexed but not stored, since a reader's content
	 * cannot be kept as a stored value.
	 */
	public static final Field getField(final String field, final Reader reader) {
		return new TextField(field, reader);
	}

	/**
	 * StringField indexes the whole value as one untokenized term, so it only matches exactly, and
	 * stores it for retrieval.
	 */
	public static final Field getField(final String field, final String value) {
		return new StringField(field, value, Field.Store.YES);
	}

	public static final Field getStoredAnalyzedField(final String field,
			final String value) {
		FieldType ft = new FieldType();
		ft.setStored(true);
		ft.setIndexed(true);
		ft.setTokenized(true);
		return new Field(field, value, ft);
	}

	/**
	 * Untokenized, the entire value becomes a single term, unlike the analyzed variant above.
	 */
	public static final Field getStoredNotAnalyzedField(final String field,
			final String value) {
		FieldType ft=new FieldType();
		ft.setStored(true);
		ft.setIndexed(true);
		ft.setTokenized(false);
		return new Field(field, value, ft);
	}

	public static final Field getNotStoredNotAnalyzedField(final String field,
			final String value) {
		FieldType ft = new FieldType();
		ft.setIndexed(true);
		ft.setStored(false);
		ft.setTokenized(false);
		return new Field(field, value,ft);
	}

	public static final Field getNotStoredAnalyzedField(final String field,
			final String value) {
		FieldType ft = new FieldType();
		ft.setIndexed(true);
		ft.setStored(false);
		ft.setTokenized(true);
		return new Field(field, value,ft);
	}
	
	/**
	 * Term vectors with positions are what LURecycler.recycle reads to rebuild the token order of
	 * a document.
	 */
	public static final Field getStoredAnalyzedFieldWithPositions(final String field,
			final String value) {
		FieldType ft = new FieldType();
		ft.setStored(true);
		ft.setIndexed(true);
		ft.setTokenized(true);
		ft.setStoreTermVectors(true);
		ft.setStoreTermVectorOffsets(true);
		ft.setStoreTermVectorPositions(true);
		return new Field(field, value, ft);
	}

	
}
