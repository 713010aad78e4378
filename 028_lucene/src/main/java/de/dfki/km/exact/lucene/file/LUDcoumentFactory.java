/*
 * Turns a URI, a label and extracted text into a Lucene document; the HTML, PDF and XML indexers
 * all call it before adding.
 */
package de.dfki.km.exact.lucene.file;

import java.io.StringReader;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;

public class LUDcoumentFactory
{	
	
	public static final Document getDocument(String fileURI, String label, String content)
	{
		Document document = new Document();	
		document.add(new Field("label", label, Field.Store.YES,Field.Index.ANALYZED));
		document.add(new Field("label_na", label, Field.Store.YES,Field.Index.ANALYZED));
		document.add(new Field("uri", fileURI, Field.Store.YES,Field.Index.NOT_ANALYZED));
		// Content given as a Reader is indexed with positional term vectors but is not stored.
		document.add(new Field("content", new StringReader(content), Field.TermVector.WITH_POSITIONS));
		return document;
	}
	
}
