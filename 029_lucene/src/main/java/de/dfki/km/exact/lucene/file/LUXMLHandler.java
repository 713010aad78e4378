/*
 * Collects, during a SAX parse, the character data inside elements whose qualified name is in a
 * tag set, optionally only those whose attribute equals a value. startElement opens a capture,
 * characters appends text while one is open, and endElement closes it. Text piles up in one buffer
 * across elements and parses until clear is called.
 */
package de.dfki.km.exact.lucene.file;

import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class LUXMLHandler extends DefaultHandler
{
	private String mValue;
	private StringBuffer sb;
	private String mCurrent = null;

	private Set<String> mTags;
	private String mAttribute;

	public LUXMLHandler(String[] tags)
	{
		sb = new StringBuffer();
		mTags = new HashSet<String>();
		for (String tag : tags)
			mTags.add(tag);
	}

	public LUXMLHandler(String[] tags, String attribute, String value)
	{
		sb = new StringBuffer();
		mAttribute = attribute;
		mValue = value;
		mTags = new HashSet<String>();
		for (String tag : tags)
			mTags.add(tag);
	}
	
	public void setCondition(String attribute, String value)
	{
		mAttribute = attribute;
		mValue = value; 
	}

	public final void clear()
	{
		sb.setLength(0);
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
	{
		if (mTags.contains(qName))
		{
			// A null attribute or value drops the condition, so any listed tag starts a capture;
			// setCondition can switch it either way between parses.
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
			// The trailing space keeps text chunks, including those of nested children, apart.
			sb.append(" ");
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		if (mCurrent != null && mCurrent.equals(qName))
			mCurrent = null;
	}

	public final String getContent()
	{
		return sb.toString();
	}
}
