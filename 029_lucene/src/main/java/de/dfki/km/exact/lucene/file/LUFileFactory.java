/*
 * Builds the lower-casing analyzer and the Lucene documents that the HTML, PDF and XML writers
 * index.
 */
package de.dfki.km.exact.lucene.file;

import de.dfki.km.exact.lucene.analyzer.LUAnalyzer;
import de.dfki.km.exact.nlp.EUCharacter;
import de.dfki.km.exact.nlp.NLP;

import java.io.StringReader;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.util.Version;

public class LUFileFactory
{

	/**
	 * Uses Lucene 3.1 behaviour and its own copy of the special-sign set.
	 */
	public final static LUAnalyzer getFileAnalyzer(NLP.LANGUAGE lang)
	{
		LUAnalyzer analyzer = new LUAnalyzer(Version.LUCENE_31, EUCharacter.cloneSpecialSigns());
		analyzer.setLowerCase(true);

		return analyzer;
	}

	public final static Document getDocument(String fileURI, String label, String content)
	{
		Document document = new Document();
		document.add(new Field("label", label, Field.Store.YES, Field.Index.ANALYZED));
		document.add(new Field("label_na", label, Field.Store.YES, Field.Index.ANALYZED));
		document.add(new Field("uri", fileURI, Field.Store.YES, Field.Index.NOT_ANALYZED));
		// Content comes from a reader, so it is indexed with positions in its term vector but not
		// stored; the label is indexed twice under two names, and uri is kept as one whole term.
		document.add(new Field("content", new StringReader(content), Field.TermVector.WITH_POSITIONS));

		return document;
	}
}
