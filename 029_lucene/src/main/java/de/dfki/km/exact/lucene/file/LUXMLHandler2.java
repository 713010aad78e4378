/*
 * Turns each captured element of a SAX parse into its own indexed document. Like LUXMLHandler it
 * captures text inside listed tags, optionally only where an attribute has a given value. On the
 * matching end tag it hands the text to the writer and empties the buffer.
 */
package de.dfki.km.exact.lucene.file;

import de.dfki.km.exact.misc.EUString;

import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class LUXMLHandler2 extends DefaultHandler
{
	private String mValue;
	private StringBuffer sb;
	private String mCurrent = null;

	private Set<String> mTags;
	private String mAttribute;

	private LUXMLWriter2 mWriter;

	public LUXMLHandler2(String[] tags, LUXMLWriter2 writer)
	{
		sb = new StringBuffer();
		mTags = new HashSet<String>();
		for (String tag : tags)
			mTags.add(tag);

		mWriter = writer;
	}

	public LUXMLHandler2(String[] tags, String attribute, String value, LUXMLWriter2 writer)
	{
		sb = new StringBuffer();
		mAttribute = attribute;
		mValue = value;
		mTags = new HashSet<String>();
		for (String tag : tags)
			mTags.add(tag);

		mWriter = writer;
	}

	public void setCondition(String attribute, String value)
	{
		mAttribute = attribute;
		mValue = value;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
	{
		if (mTags.contains(qName))
		{
			if (mAttribute != null && mValue != null)
			{
				if (mValue.equals(atts.getValue(mAttribute)))
				{
					mCurrent = qName;
				}
			}
			else
				mCurrent = qName;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		if (mCurrent != null)
		{
			sb.append(new String(ch, start, length));
			// Each chunk gets a trailing space, so text from nested children stays separated.
			sb.append(" ");
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		if (mCurrent != null && mCurrent.equals(qName))
		{
			mCurrent = null;
			// A fresh unique string serves as both URI and label; whitespace-only text is skipped,
			// and the buffer is cleared either way so the next element starts empty.
			String name = EUString.newUniqueString();
			String content = sb.toString().trim();
			if (content.length() > 0)
				mWriter.add(LUFileFactory.getDocument(name, name, content));
			sb.setLength(0);
		}
	}
}
