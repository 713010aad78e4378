/*
 * Looks up locally configured corpus paths and index locations by key through EULocal, and opens
 * searchers on those indexes. Each method catches any exception, logs it as a warning and returns
 * null. Callers must therefore check for null rather than catch an exception.
 */
package de.dfki.km.exact.lucene.util;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;

public class LUDataUtil
{
	public static String getSpiegelPlain()
	{
		try
		{
			return EULocal.getValue("plain-spiegel");
		} catch (Exception e)
		{
			EULogger.warn(e);
			return null;
		}
	}

	public static String getPlainAbstractDeWiki()
	{
		try
		{
			return EULocal.getValue("plain-abstract-de-wiki");
		} catch (Exception e)
		{
			EULogger.warn(e);
			return null;
		}
	}

	/**
	 * Reads the same key as getReferenceSearcher, so both methods refer to one index location.
	 */
	public static String getReferenceIndex()
	{
		try
		{
			return EULocal.getValue("index-reference");
		} catch (Exception e)
		{
			EULogger.warn(e);
			return null;
		}
	}

	public static LUSearcher getDEWikiSearcher()
	{
		try
		{
			return new LUSearcher(EULocal.getValue("index-wiki"));
		} catch (Exception e)
		{
			EULogger.warn(e);
			return null;
		}
	}

	public static LUSearcher getReferenceSearcher()
	{
		try
		{
			return new LUSearcher(EULocal.getValue("index-reference"));
		} catch (Exception e)
		{
			EULogger.warn(e);
			return null;
		}
	}

	public static LUSearcher getSpiegelSearcher()
	{
		try
		{
			return new LUSearcher(EULocal.getValue("index-spiegel"));
		} catch (Exception e)
		{
			EULogger.warn(e);
			return null;
		}
	}
}
