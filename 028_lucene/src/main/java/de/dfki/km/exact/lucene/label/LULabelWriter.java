/*
 * Indexes plain labels. Each label becomes a document holding it as an analyzed value and as an
 * exact unanalyzed value, plus its lower-cased character trigrams. The array and collection
 * variants add labels one by one.
 */
package de.dfki.km.exact.lucene.label;

import de.dfki.km.exact.lucene.LUWriter;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.NGram;

import java.util.Collection;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;

public class LULabelWriter extends LUWriter
{

	public LULabelWriter(String directory) throws Exception 
	{
		super(directory);
	}

	public LULabelWriter(String directory, Analyzer analyzer) throws Exception 
	{
		super(directory, analyzer);
	}

	public void add(String label)
	{
		Document document = new Document();
		
		// NGram.getNGrams gets length 3, the extend flag off and a string of separator characters;
		// the grams are joined, trimmed and lower-cased into one value for the analyzed trigram
		// field.
		String ngrams = EUString.append(NGram.getNGrams(3, false, label, " \u2026\u2022\u201A\u201D\u201C\u201E\u2018\u00AB\u00BB<>\u2019,|`.;:?!-_'/()[]{}@\u00A7$%&=^\u00B0*+~#\u00B4\"\\")).trim().toLowerCase();
		document.add(new Field("label" ,label,Field.Store.YES,Field.Index.ANALYZED));
		document.add(new Field("label_na" ,label,Field.Store.YES,Field.Index.NOT_ANALYZED));
		document.add(new Field("trigram", ngrams, Field.Store.YES, Field.Index.ANALYZED));
		
		add(document);
	}
	
	public void add(String[] labels)
	{
		for(String label : labels)
		{
			add(label);
		}
	}
	
	public void add(Collection<String> labels)
	{
		for(String label : labels)
		{
			add(label);
		}
	}

}
