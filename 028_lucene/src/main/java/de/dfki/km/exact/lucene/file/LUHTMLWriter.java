/*
 * Indexes HTML files passed in by the base file writer. Jsoup parses each file, and the elements
 * whose configured attribute equals the configured value are joined into one text. A document is
 * added only when something matched.
 */
package de.dfki.km.exact.lucene.file;

import de.dfki.km.exact.misc.EULogger;

import java.io.File;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The HTML Writer parses HTML documents and indexes them
 * 
 *
 */
public class LUHTMLWriter extends LUFileWriter
{
	private StringBuffer sb;
	private String mAttribute;
	private String mValue;
	
	public LUHTMLWriter(String directory, String attribute, String value) throws Exception
	{
		super(directory);
		sb = new StringBuffer();
		mAttribute = attribute;
		mValue = value;
	}

	@Override
	protected void analyze(File file) 
	{
		String name = file.getName();
		// Any name ending in html, in any case, qualifies, so .xhtml does too, but .htm does not.
		if (name.toLowerCase().endsWith("html"))
		{
			Document doc;
			try
			{
				doc = Jsoup.parse(file, "UTF-8", "http://example.com/");
				Elements elements = doc.getElementsByAttributeValue(mAttribute, mValue);
		
				if(setContent(elements))
				{
					add(LUDcoumentFactory.getDocument(file.toURI().toString(), name, sb.toString()));
				}
			}
			catch(Exception e)
			{
				EULogger.info("Can't parse file!");
			}
		}
	}

	private boolean setContent(Elements elements)
	{
		// The shared buffer is cleared first, so text from an earlier file never leaks in; matched
		// elements are joined by single spaces.
		sb.setLength(0);
		Element first = elements.first();
		if(first != null)
		{
			sb.append(first.text());
			for(int i=1; i<elements.size();++i)
			{
				sb.append(" ");
				sb.append(elements.get(i).text());
			}
			return true;
		}
		return false;
	}
}
