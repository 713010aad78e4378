/*
 * Looks up locally configured index and plain-text locations by fixed key through EULocal, and
 * opens Lucene searchers and meta searchers on the locations those keys name. Each accessor
 * catches any exception, logs it as a warning and returns null, so callers receive null instead of
 * an exception and must check for it before use.
 */
package de.dfki.km.exact.lucene.util;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;

public class LULocal
{

  public static String getPlainSpiegel()
  {
    try
    {
      return EULocal.getValue("plain-spiegel");
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return null;
    }
  }

  public static String getPlainWikipediaDE()
  {
    try
    {
      return EULocal.getValue("plain-wikipedia-de");
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return null;
    }
  }

  public static String getIndexWikipediaTitlesDE()
  {
    try
    {
      return EULocal.getValue("index-de-titles-wikipedia");
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return null;
    }
  }

  public static String getPlainWikipediaTitlesDE()
  {
    try
    {
      return EULocal.getValue("plain-de-titles-wikipedia");
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return null;
    }
  }

  public static LUSearcher getSearcherWikipediaTitlesDE()
  {
    try
    {
      // Goes through getIndexWikipediaTitlesDE rather than EULocal directly, so a failed lookup
      // has already been logged there and its null is then passed into the LUSearcher constructor.
      return new LUSearcher(LULocal.getIndexWikipediaTitlesDE());
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return null;
    }
  }

  public static String getIndexWikipediaDE()
  {
    try
    {
      return EULocal.getValue("index-wikipedia-de");
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return null;
    }
  }

  public static String getPlainWikipediaAbstractDE()
  {
    try
    {
      return EULocal.getValue("plain-wikipedia-abstract-de");
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return null;
    }
  }

  public static String getIndexReference()
  {
    try
    {
      return EULocal.getValue("index-reference");
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return null;
    }
  }

  public static LUSearcher getSearcherWikipediaDE()
  {
    try
    {
      // Reads the same key as getIndexWikipediaDE but directly, so a failed lookup and a failure
      // to open the index are both caught and logged here.
      return new LUSearcher(EULocal.getValue("index-wikipedia-de"));
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return null;
    }
  }

  public static LUSearcher getSearcherReference()
  {
    try
    {
      return new LUSearcher(EULocal.getValue("index-reference"));
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return null;
    }
  }

  public static LUSearcher getSearcherSpiegel()
  {
    try
    {
      return new LUSearcher(EULocal.getValue("index-spiegel"));
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return null;
    }
  }

  public static LUMetaSearcher getMetaSearcherReference()
  {
    try
    {
      // Meta searchers are built from their own meta-* keys, separate from the index-* keys used
      // for the plain searchers.
      return new LUMetaSearcher(EULocal.getValue("meta-reference"));
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return null;
    }
  }

  public static LUMetaSearcher getMetaSearcherSpiegel()
  {
    try
    {
      return new LUMetaSearcher(EULocal.getValue("meta-spiegel"));
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return null;
    }
  }

  public static LUMetaSearcher getMetaSearcherWikipediaDE()
  {
    try
    {
      return new LUMetaSearcher(EULocal.getValue("meta-wikipedia-de"));
    }
    catch (Exception e)
    {
      EULogger.warn(e);
      return null;
    }
  }
}
