/*
 * Builds a context of weighted terms from Wikipedia articles held in a Lucene index. Each added
 * label becomes an article URI, and the first document with that URI is looked up. The terms of
 * that document's content field are weighted by an LUTermExtractor and merged into one sorted set
 * kept across calls. getContext reads the accumulated set and keeps only term strings whose score
 * reaches a threshold. main shows the expected order: construct, add many labels, then query.
 */
package de.dfki.km.exact.lucene.util;

import de.dfki.km.exact.file.EUFileWriter;
import de.dfki.km.exact.lucene.LUDefaultTermFilter;
import de.dfki.km.exact.lucene.LUDefaultWeighter;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUWeightedTerm;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUPrinter;
import de.dfki.km.exact.nlp.NLP;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class LUWikiContext
{
  /**
   * Prefix joined directly to each label in add, chosen once from the language in the constructor.
   */
  private String mURIPrefix;
  private NLP.LANGUAGE mLanguage;
  private LUSearcher mSearcher;
  private LUTermExtractor mExtractor;
  /**
   * Accumulates terms from every successful add and is never cleared. getContextTree hands it out
   * directly, so changes made by callers show up in later getContext results.
   */
  private TreeSet<LUWeightedTerm> mContextTree;

  public LUWikiContext(NLP.LANGUAGE language, String index) throws Exception
  {
    mLanguage = language;
    mSearcher = new LUSearcher(index);
    mContextTree = new TreeSet<LUWeightedTerm>();
    // Filter, weighter and extractor share the one searcher opened above, so weights come from the
    // same index that add searches.
    mExtractor = new LUTermExtractor(new LUDefaultTermFilter(language), new LUDefaultWeighter(mSearcher), mSearcher);
    setURIPrefix();
  }

  private void setURIPrefix()
  {
    // Only German selects the German prefix; every other language falls back to the English one.
    if (mLanguage == NLP.LANGUAGE.de)
    {
      mURIPrefix = "http://de.wikipedia.org/wiki/";
    }
    else
    {
      mURIPrefix = "http://en.wikipedia.org/wiki/";
    }
  }

  /**
   * @return The context vector of concepts / terms
   */
  public Set<String> getContext(double threshold)
  {
    // Scores equal to the threshold are kept: with 0.1, a term scored 0.1 is returned and one
    // scored 0.09 is not. If the tree holds the same term string more than once, the HashSet keeps
    // it once.
    HashSet<String> toReturn = new HashSet<String>();
    for (LUWeightedTerm wTerm : mContextTree)
    {
      if (wTerm.getScore() >= threshold)
      {
        toReturn.add(wTerm.getTerm());
      }
    }
    return toReturn;
  }

  /**
   * Adds a new Token (Wikipedia Label) to the context. Multiple Labels can be
   * added to build a context vector using different tokens.
   * 
   * @param label the Wikipedia page label
   */
  public void add(String label)
  {
    // The label is appended unchanged, so it must match the stored uri field exactly, as the
    // underscored labels in main do.
    String uri = mURIPrefix + label;
    try
    {
      int docID = mSearcher.getFirstDoc("uri", uri);
      Set<LUWeightedTerm> get = mExtractor.getRelevantSingleWordTerms("content", docID);
      mContextTree.addAll(get);
    }
    catch (Exception e)
    {
      // A label whose lookup or extraction throws is logged together with the label and skipped,
      // leaving the context unchanged.
      EULogger.warn(LUWikiContext.class,e.toString()+" ---  "+label);
    }
  }

  public TreeSet<LUWeightedTerm> getContextTree()
  {
    return mContextTree;
  }

  public static void main(String[] args) throws Exception
  {
    LUWikiContext wikiContext = new LUWikiContext(NLP.LANGUAGE.de, LULocal.getIndexWikipediaDE());
    wikiContext.add("Kurbelwelle");
    wikiContext.add("Riemenscheibe");
    wikiContext.add("Industriezweig");
    wikiContext.add("Schaltgetriebe");
    wikiContext.add("Antriebsrad");
    wikiContext.add("Kraftübertragung");
    wikiContext.add("Konstruieren_(Technik)");
    wikiContext.add("Modellbau");
    wikiContext.add("Drehrichtung");
    wikiContext.add("Bewegung_(Physik)");
    wikiContext.add("Sägeblatt");
    wikiContext.add("Mutter_(Technik)");
    wikiContext.add("Hobel");
    wikiContext.add("Kreissäge");
    wikiContext.add("Koppelgetriebe");
    wikiContext.add("Getriebe");
    wikiContext.add("Motor");
    wikiContext.add("Reibung");
    wikiContext.add("Antriebswelle");
    wikiContext.add("Zahnrad");
    wikiContext.add("Dynamo");
    wikiContext.add("Kurbeltrieb");
    wikiContext.add("Fahrzeugbau");
    wikiContext.add("Differentialgetriebe");
    wikiContext.add("Werkzeug");
    wikiContext.add("Liste_der_Werkzeuge");
    wikiContext.add("Hebebühne");
    wikiContext.add("Schraube");
    wikiContext.add("Gleitlager");
    wikiContext.add("Rad");
    wikiContext.add("Sperrklinke");
    wikiContext.add("Riemengetriebe");
    wikiContext.add("Bohrmaschine");
    wikiContext.add("Nähmaschine");
    wikiContext.add("Seilwinde");
    wikiContext.add("Druckfeder");
    wikiContext.add("Wellenkopplung");
    wikiContext.add("Gleichstrom");
    wikiContext.add("Werkstoff");
    wikiContext.add("Schneckengetriebe");
    wikiContext.add("Maschine");
    wikiContext.add("Antrieb");
    wikiContext.add("Kurbel");
    wikiContext.add("Gewinde");
    wikiContext.add("Automatisierung");
    wikiContext.add("Mechanik");
    wikiContext.add("Hebel_(Physik)");
    wikiContext.add("Bauteil_(Technik)");
    wikiContext.add("Dichtung_(Technik)");
    wikiContext.add("Dieselmotor");
    wikiContext.add("Kolbenmaschine");
    wikiContext.add("Windenergie");
    wikiContext.add("Wasserkraft");
    wikiContext.add("Schraubendreher");
    wikiContext.add("Zange");
    wikiContext.add("Gelenk_(Technik)");
    wikiContext.add("Hammer");
    wikiContext.add("Fabrik");
    wikiContext.add("Technische_Mechanik");
    wikiContext.add("Elektrotechnik");
    wikiContext.add("Produktionsprozess");
    wikiContext.add("Materialwissenschaft_und_Werkstofftechnik");
    wikiContext.add("Mathematik");
    wikiContext.add("Thermodynamik");
    wikiContext.add("Kinematik");
    wikiContext.add("Drehmoment");
    wikiContext.add("Belastung_(Physik)");
    wikiContext.add("Fertigungstechnik");
    wikiContext.add("Strömungslehre");
    wikiContext.add("Messtechnik");
    wikiContext.add("Keilriemen");
    wikiContext.add("Schrittmotor");
    wikiContext.add("Drehstrom-Synchronmaschine");
    wikiContext.add("Linearmotor");
    wikiContext.add("Welle_(Mechanik)");
    wikiContext.add("Technisches_Zeichnen");
    wikiContext.add("Konstrukteur");
    wikiContext.add("Produkt_(Wirtschaft)");

    // Keeps terms from the merged context scoring at least 0.1, then prints them, logs their count
    // and writes them one per line to the file.
    Set<String> context = wikiContext.getContext(0.1);
    EUPrinter.printLines(context);
    EULogger.info("Size: " + context.size());
    // Write to file
    EUFileWriter.writeAsLines("resource/example/baukasten.txt", context);

  }

}
