/*
 * Field names and the category value shared by the file observation documents that UserObservation
 * writes.
 */
package de.dfki.km.exact.lucene.observation;

public interface UOVOC
{
	public static final String LABEL = "label";
	public static final String TOKENS = "tokens";
	public static final String CATEGORY = "category";
	public static final String FILE = "file";
}
