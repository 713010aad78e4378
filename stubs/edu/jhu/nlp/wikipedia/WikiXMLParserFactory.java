/*
 * Stand-in for wikixmlj (edu.jhu.nlp.wikipedia), which no registry serves: the called members only.
 */
package edu.jhu.nlp.wikipedia;

public class WikiXMLParserFactory
{
	/** A parser for a MediaWiki XML export; the file may be plain, .gz or .bz2. */
	public static WikiXMLParser getSAXParser(String fileName)
	{
		return new WikiXMLParser(fileName);
	}
}
