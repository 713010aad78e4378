/*
 * Stand-in for wikixmlj (edu.jhu.nlp.wikipedia), which no registry serves: the called members only.
 */
package edu.jhu.nlp.wikipedia;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * Streams the pages of a MediaWiki XML export (siteinfo, then page elements with title, ns and
 * revision/text) to a PageCallbackHandler, one page at a time.
 */
public class WikiXMLParser
{
	private final String mFileName;
	private PageCallbackHandler mHandler;

	WikiXMLParser(String fileName)
	{
		mFileName = fileName;
	}

	public void setPageCallback(PageCallbackHandler handler)
	{
		mHandler = handler;
	}

	public void parse() throws Exception
	{
		InputStream in = new BufferedInputStream(new FileInputStream(mFileName));
		if (mFileName.endsWith(".bz2"))
		{
			in = new BZip2CompressorInputStream(in, true);
		}
		else if (mFileName.endsWith(".gz"))
		{
			in = new GZIPInputStream(in);
		}
		XMLInputFactory factory = XMLInputFactory.newInstance();
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		XMLStreamReader reader = factory.createXMLStreamReader(in, "UTF-8");
		// namespace name -> key, from the siteinfo; key 0 is the article namespace
		Map<String, Integer> namespaces = new HashMap<String, Integer>();
		String category = "Category";
		String title = null, text = null, ns = null, element = null;
		Integer key = null;
		StringBuilder sb = new StringBuilder();
		try
		{
			while (reader.hasNext())
			{
				int event = reader.next();
				if (event == XMLStreamConstants.START_ELEMENT)
				{
					element = reader.getLocalName();
					sb.setLength(0);
					if (element.equals("page"))
					{
						title = text = ns = null;
					}
					else if (element.equals("namespace"))
					{
						key = Integer.valueOf(reader.getAttributeValue(null, "key"));
					}
				}
				else if (event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA)
				{
					sb.append(reader.getText());
				}
				else if (event == XMLStreamConstants.END_ELEMENT)
				{
					String name = reader.getLocalName();
					if (name.equals("namespace") && sb.length() > 0)
					{
						namespaces.put(sb.toString(), key);
						if (key == 14)
						{
							category = sb.toString();
						}
					}
					else if (name.equals("title"))
					{
						title = sb.toString();
					}
					else if (name.equals("ns"))
					{
						ns = sb.toString().trim();
					}
					else if (name.equals("text"))
					{
						text = sb.toString();
					}
					else if (name.equals("page") && mHandler != null && title != null)
					{
						boolean special;
						if (ns != null)
						{
							special = !ns.equals("0");
						}
						else
						{
							int colon = title.indexOf(':');
							Integer prefix = colon > 0 ? namespaces.get(title.substring(0, colon)) : null;
							special = prefix != null && prefix != 0;
						}
						mHandler.process(new WikiPage(title, text, special, category));
					}
					sb.setLength(0);
				}
			}
		}
		finally
		{
			reader.close();
			in.close();
		}
	}
}
