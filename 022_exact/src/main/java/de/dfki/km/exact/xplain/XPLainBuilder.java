/*
 * Computes frequency-class scores, and optionally co-occurrence scores, for label literals and
 * writes them to an XPlain index. The constructor creates the index writer at once. build() reads
 * every literal of the given predicates from the triple store, lowercases and cleans it, and then
 * writes one SFC document per distinct literal. If enabled, it also writes SCC documents for label
 * pairs. The analyse methods do the same for one label or one pair and log failures instead of
 * throwing. close() releases the writer once writing is done.
 */
package de.dfki.km.exact.xplain;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.sfc.SemFreqClass;
import de.dfki.km.exact.sesame.EUTripleStore;

import java.util.HashMap;

import org.openrdf.model.Statement;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.repository.RepositoryResult;

public class XPLainBuilder
{

  /**
   * Number of analyzed labels between progress log lines. It must be non-zero, because build()
   * uses it as a modulo divisor.
   */
  private int mLogIndex;
  /**
   * When true, build() scores every pair of labels, so the work grows with the square of the label
   * count.
   */
  private boolean buildSCC;
  private XPlainIndexWriter mWriter;
  private SemFreqClass mSemFreqClass;
  private EUTripleStore mTripleStore;

  public XPLainBuilder(String directory, EUTripleStore store, SemFreqClass semFreqClass) throws Exception
  {
    mWriter = new XPlainIndexWriter(directory);
    mWriter.create();
    mSemFreqClass = semFreqClass;
    mTripleStore = store;
    buildSCC = false;
    mLogIndex = 500;
  }

  public void setLogIndex(int mLogIndex)
  {
    this.mLogIndex = mLogIndex;
  }

  public void setBuildSemCoocurences(boolean buildSCC)
  {
    this.buildSCC = buildSCC;
  }

  public void build(String[] labels) throws Exception
  {

    // Keys are the raw literals, which become the indexed values; values are their cleaned forms,
    // which are used only for scoring. A literal that appears several times is kept once.
    HashMap<String, String> mCleanMap = new HashMap<String, String>();
    for (String label : labels)
    {
      RepositoryResult<Statement> rr = mTripleStore.getStatements(null, new URIImpl(label), null);
      while (rr.hasNext())
      {
        Statement stmt = rr.next();
        mCleanMap.put(stmt.getObject().stringValue(), EUString.clean(stmt.getObject().stringValue().toLowerCase(),
          " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\"));
      }
      // Releases this predicate's result before the next predicate is queried.
      rr.close();
    }

    EULogger.info(mCleanMap.size() + " labels found...");

    int i = 0;
    for (String keyA : mCleanMap.keySet())
    {
      i++;
      if (buildSCC)
      {
        // The inner loop also visits keyA itself and reaches each pair from both sides, and each
        // visit writes two directions. With 3 labels that gives 9 visits and 18 SCC documents, and
        // (A,A) is written twice.
        for (String keyB : mCleanMap.keySet())
        {
          double scc = mSemFreqClass.getSemanticCoherency(mCleanMap.get(keyA), mCleanMap.get(keyB));
          mWriter.addSCC(keyA, keyB, scc);
          mWriter.addSCC(keyB, keyA, scc);
        }
      }
      // Scored on the cleaned text but indexed under the raw literal, which is what the searcher
      // must be given.
      double sfc = mSemFreqClass.getFreqClass4Str(mCleanMap.get(keyA));
      mWriter.addSFC(keyA, sfc);

      // With the default of 500, progress lines appear after label 500, 1000 and so on.
      if (i % mLogIndex == 0)
      {
        EULogger.info(i + " labels analyzed...");
        EULogger.info("sfc('" + keyA + "') = " + sfc + "...");
      }
    }


  }

  /**
   * Lowercasing and cleaning happen outside the try, so a null label still throws. Only scoring
   * and writing failures are logged and swallowed.
   */
  public final void analyse(String label)
  {
    String clean = EUString.clean(label.toLowerCase(),
      " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\");
    try
    {
      double sfc = mSemFreqClass.getFreqClass4Str(clean);
      EULogger.info("sfc('" + label + "') = " + sfc + "...");
      mWriter.addSFC(label, sfc);
    }
    catch (Exception e)
    {
      EULogger.warn(getClass(), "Could not determine sfc of " + label);
    }
  }

  /**
   * One score is computed from A to B and stored under both orders, so lookups succeed either way
   * round.
   */
  public final void analyse(String labelA, String labelB)
  {
    String cleanA = EUString.clean(labelA.toLowerCase(),
      " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\");
    String cleanB = EUString.clean(labelB.toLowerCase(),
      " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\");
    try
    {
      double scc = mSemFreqClass.getSemanticCoherency(cleanA, cleanB);
      EULogger.info("scc('" + labelA + "', '" + labelB + "') = " + scc + "...");
      mWriter.addSCC(labelA, labelB, scc);
      mWriter.addSCC(labelB, labelA, scc);
    }
    catch (Exception e)
    {
      EULogger.warn(getClass(), "Could not determine scc of " + labelA + " and " + labelB);
    }
  }

  public void close()
  {
    mWriter.close();
  }

}
