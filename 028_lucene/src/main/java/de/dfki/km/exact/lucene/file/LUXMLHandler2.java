/*
 * SAX callbacks that split an XML stream into indexed fragments. Collection starts when an element
 * with a configured tag name opens and, if an attribute condition is set, that attribute has the
 * required value. Its text is gathered until the same tag name closes, then passed to the writer
 * as a document named with a generated unique string.
 */
package de.dfki.km.exact.lucene.file;

import de.dfki.km.exact.misc.EUString;

import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The XML handler parses XML documents and indexes them
 * 
 *
 */
public class LUXMLHandler2 extends DefaultHandler 
{
    private String mValue;	
    private StringBuffer sb;
	/**
	 * Tag name of the element being collected, or null when outside any matching element.
	 */
	private String mCurrent = null;
	private Set<String> mTags;
	private String mAttribute;
	private LUXMLWriter2 mWriter;

	public LUXMLHandler2(String[] tags, LUXMLWriter2 writer)
	{
		sb = new StringBuffer();
		mTags = new HashSet<String>();
		for(String tag : tags)
		{
			mTags.add(tag);
		}
		mWriter = writer;
	}
	
	public LUXMLHandler2(String[] tags, String attribute, String value, LUXMLWriter2 writer)
	{
		sb = new StringBuffer();
		mAttribute = attribute;
		mValue = value;
		mTags = new HashSet<String>();
		for(String tag : tags)
		{
			mTags.add(tag);
		}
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
		if(mTags.contains(qName))
		{
			// The condition applies only when both attribute and value are set; otherwise every
			// configured tag qualifies.
			if(mAttribute != null && mValue != null)
			{
				if(mValue.equals(atts.getValue(mAttribute)))
				{
					mCurrent = qName;
				}
			}
			else
			{
				mCurrent = qName;
			}
		}
    }

    
    @Override
	public void characters(char ch[], int start, int length)
    {		
		if(mCurrent != null)
		{
			sb.append(new String(ch, start, length));
			// A space after each chunk keeps text from adjacent nodes apart; the trailing one is
			// trimmed later.
			sb.append(" ");
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) 
	{
		if((mCurrent != null) && mCurrent.equals(qName))
		{
			mCurrent = null;
			String name = EUString.newUniqueString();
			String content = sb.toString().trim();
			// Whitespace-only elements produce no document, but the buffer is still reset.
			if(content.length()>0)
			{
				mWriter.add(LUDcoumentFactory.getDocument(name, name, content));
			}
			sb.setLength(0);
		}
	}

}
