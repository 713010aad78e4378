/*
 * Indexes HTML files, keeping only the text of elements whose given attribute has the given value.
 * analyze parses each file with jsoup, setContent joins the matching texts in the shared buffer,
 * and a document of file URI, name and that text goes to add.
 */
package de.dfki.km.exact.lucene.file;

import de.dfki.km.exact.misc.EULogger;

import java.io.File;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LUHTMLWriter extends LUFileWriter
{
	private StringBuffer sb = new StringBuffer();

	private String mAttribute;
	private String mValue;

	public LUHTMLWriter(String directory, String attribute, String value) throws Exception
	{
		super(directory);

		mAttribute = attribute;
		mValue = value;
	}

	@Override
	protected void analyze(File file)
	{
		String name = file.getName();
		// Any name ending in html in any case passes, e.g. page.HTML or page.xhtml.
		if (name.toLowerCase().endsWith("html"))
		{
			try
			{
				Document doc = Jsoup.parse(file, "UTF-8", "http://example.com/");

				Elements elements = doc.getElementsByAttributeValue(mAttribute, mValue);
				if (setContent(elements))
					add(LUFileFactory.getDocument(file.toURI().toString(), name, sb.toString()));
			}
			catch (Exception e)
			{
				EULogger.info("Can't parse file!");
			}
		}
	}

	private boolean setContent(Elements elements)
	{
		// The buffer is reused for every file, so calls on one instance must not overlap; with no
		// match the file is not indexed.
		sb.setLength(0);

		Element first = elements.first();
		if (first != null)
		{
			sb.append(first.text());
			for (int i = 1; i < elements.size(); i++)
			{
				sb.append(" ");
				sb.append(elements.get(i).text());
			}
			return true;
		}
		return false;
	}
}
