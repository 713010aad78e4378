package de.dfki.km.exact.lucene.file;

import de.dfki.km.exact.misc.EULogger;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

/**
 * Indexes XML files: every element with the given tag becomes a document of its own (see
 * LUXMLHandler2).
 */
public class LUXMLWriter2 extends LUFileWriter
{
	private String[] mTags;

	public LUXMLWriter2(String directory, String tag) throws Exception
	{
		super(directory);
		// Kept as an array, the form LUXMLHandler2 takes.
		mTags = new String[] { tag };
	}

	@Override
	protected void analyze(File file)
	{
		try
		{
			SAXParserFactory.newInstance().newSAXParser().parse(file, new LUXMLHandler2(mTags, this));
		}
		catch (Exception e)
		{
			// A file that fails to parse is logged and skipped; the walk goes on.
			EULogger.warn(LUXMLWriter2.class, e);
		}
	}
}
