/*
 * Builds a Lucene index from a wiki XML dump. analyze runs a SAX parser over the dump file and
 * registers this object as the page callback, so the parser calls process once per page. process
 * turns each regular, titled page into a document holding its URI, title, categories and text, and
 * hands it to the inherited add. The constructor picks a URI prefix and an analyzer for the chosen
 * language. main shows the required order of create, add and close.
 */
package de.dfki.km.exact.lucene.wiki;

import de.dfki.km.exact.lucene.file.LUFileFactory;
import de.dfki.km.exact.lucene.file.LUFileWriter;
import de.dfki.km.exact.lucene.voc.DEFAULT;
import de.dfki.km.exact.lucene.voc.FIELD;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.NLP;

import edu.jhu.nlp.wikipedia.PageCallbackHandler;
import edu.jhu.nlp.wikipedia.WikiPage;
import edu.jhu.nlp.wikipedia.WikiXMLParser;
import edu.jhu.nlp.wikipedia.WikiXMLParserFactory;

import java.io.File;
import java.io.StringReader;
import java.util.Vector;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;

public class LUWikiWriter extends LUFileWriter implements PageCallbackHandler
{
	private String m_UriPrefix;

	public LUWikiWriter(String directory, NLP.LANGUAGE language) throws Exception
	{
		super(directory);

		// German and English map to their own wiki hosts; any other language gets a generic
		// prefix.
		if (language == NLP.LANGUAGE.de)
		{
			m_UriPrefix = "http://de.wikipedia.org/wiki/";
		} else if (language == NLP.LANGUAGE.en)
		{
			m_UriPrefix = "http://en.wikipedia.org/wiki/";
		} else
		{
			m_UriPrefix = "http://any.wikipedia.org/wiki/";
		}

		setAnalyzer(LUFileFactory.getFileAnalyzer(language));
		setLogIndex(DEFAULT.LOG_INDEX);
	}

	/**
	 * Builds the article URI from the title, blanks replaced by underscores
	 * 
	 * @param title
	 * @return
	 */
	private final String getURI(String title)
	{
		// For example, the title "Red Sea" becomes the prefix followed by "Red_Sea".
		return m_UriPrefix + title.replace(' ', '_');
	}

	@Override
	protected void analyze(File file)
	{
		WikiXMLParser wxsp = WikiXMLParserFactory.getSAXParser(file.toString());
		try
		{
			wxsp.setPageCallback(this);
			// setPageCallback comes first so that parse delivers each page to process; a parse
			// error is logged and not rethrown, so the caller does not see it.
			wxsp.parse();
		} catch (Exception e)
		{
			EULogger.warn(e);
		}
	}

	@Override
	public void process(WikiPage page)
	{
		// Skip special pages, stubs and unnamed articles
		if (!page.isSpecialPage() && !page.isStub())
		{
			String title = page.getTitle();
			if (title != null)
			{
				// Titles are trimmed and blank titles are skipped, so no document gets an empty
				// URI or label.
				title = title.trim();
			}
			if (title != null && !title.equals(""))
			{
				Document document = new Document();
				// The URI is stored without analysis, so getFirstDoc in LUWikiSearcher can find an
				// article by its exact URI.
				document.add(new Field(FIELD.URI, getURI(title), Field.Store.YES, Field.Index.NOT_ANALYZED));
				document.add(new Field(FIELD.LABEL, title, Field.Store.YES, Field.Index.ANALYZED));
				document.add(new Field(FIELD.LABEL_NA, title, Field.Store.YES, Field.Index.NOT_ANALYZED));

				Vector<String> categories = page.getCategories();
				if (categories != null && categories.size() > 0)
				{
					// The category field is added only when the page lists at least one category.
					document.add(new Field(FIELD.CATEGORY, EUString.append(categories), Field.Store.YES, Field.Index.ANALYZED));
				}

				if (page.getText() != null)
				{
					// The content comes from a Reader, so it is indexed but not stored;
					// recylceByDocID later casts this positional term vector to TermPositionVector
					// to rebuild the text.
					document.add(new Field(FIELD.CONTENT, new StringReader(page.getText()), Field.TermVector.WITH_POSITIONS));
				}
				
				add(document);
			}
		}
	}

	/**
	 * Arguments: index directory, wiki dump file, language
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception
	{
		// The language name must match an NLP.LANGUAGE constant exactly, or valueOf throws
		// IllegalArgumentException; create must come before add, and close after it.
		LUWikiWriter w = new LUWikiWriter(args[0], NLP.LANGUAGE.valueOf(args[2]));
		w.create();
		w.add(new File(args[1]));
		w.close();
	}
}
