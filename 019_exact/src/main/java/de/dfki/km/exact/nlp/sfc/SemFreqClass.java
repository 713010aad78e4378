/*
 * Scores how strongly words and phrases are tied to a topic by counting their occurrences in a
 * Lucene reference index, optionally keeping only text windows that match a context query. Word
 * variants come from getForms, which merges similar index terms and optional Wiktionary forms and
 * caches them. getFreqClass4Term turns a window count into a frequency class against the largest
 * term frequency in the index. The coocurrence methods measure how often phrase B's forms occur in
 * phrase A's windows. Call setContext before any method that searches mContextQuery; the adjacency
 * fields are scratch state rebuilt by each such call.
 */
package de.dfki.km.exact.nlp.sfc;

import de.dfk.km.exact.nlp.wkt2j.api.Lexem;
import de.dfk.km.exact.nlp.wkt2j.api.Lexicon;
import de.dfk.km.exact.nlp.wkt2j.api.Wiktionary;
import de.dfk.km.exact.nlp.wkt2j.impl.WiktionaryFactory;
import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.lucene.LUCooccurrence;
import de.dfki.km.exact.lucene.LUFieldFactory;
import de.dfki.km.exact.lucene.LUQueryFactory;
import de.dfki.km.exact.lucene.LURAMWriter;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.lucene.LUWeightedTerm;
import de.dfki.km.exact.lucene.LUWindow;
import de.dfki.km.exact.lucene.LUWriter;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.meta.LUTermSearcher;
import de.dfki.km.exact.lucene.wiki.LUWikiSearcher;
import de.dfki.km.exact.math.Average;
import de.dfki.km.exact.math.VMATH;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.CoocurencyClass;
import de.dfki.km.exact.nlp.EUPhrase;
import de.dfki.km.exact.nlp.EUPhraser;
import de.dfki.km.exact.nlp.EUStopWord;
import de.dfki.km.exact.nlp.EUTerm;
import de.dfki.km.exact.nlp.FrequencyClass;
import de.dfki.km.exact.nlp.NLP;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.RAMDirectory;

public class SemFreqClass
{
  private String mField;

  private int mTermSize = 3;

  private int mMinFC;

  /**
   * Threshold applied to hit scores only when mUseMinScore is true.
   */
  private float mMinScore = 0.1f;

  /**
   * Number of terms taken on each side of a hit when windows are cut from the reference index.
   */
  private int mWindowSize;

  /**
   * Frequency of the most frequent term, used as the reference value in every FrequencyClass and
   * CoocurencyClass calculation.
   */
  private int mMaxFrequency;

  /**
   * Class returned for a term with no counted occurrence; setMaxFrequency sets it one above the
   * class of a frequency-1 term.
   */
  private int mMaxFreqClass;

  private int mSecondLargestFrequency;

  private double mSimilarity;

  private NLP.LANGUAGE mLanguage;

  private Query mContextQuery;

  private LUSearcher mSearcher;

  private VMATH.AVGTYPE mAvgType;

  /**
   * Scratch state for one in-memory window index: each semantic-window or frequency call replaces
   * it and most paths null it again afterwards.
   */
  private ScoreDoc[] mScoreDocs;

  private LUSearcher mAdjacencySearcher;

  private LUWikiSearcher mWikiSearcher;

  private LUTermSearcher mTermSearcher;

  private LUMetaSearcher mMetaSearcher;

  private LUWriter mAdjacenceWriter;

  private RAMDirectory mAdjacenceDirectory;

  /**
   * Cache of getForms results keyed by the term as passed in; the cached sets are the ones handed
   * to callers.
   */
  private Map<String, Set<String>> mWordFormMap;

  /**
   * Cache of isConcept results keyed by the space-joined words of a multi-word term.
   */
  private Map<String, Boolean> mConceptMap = new HashMap<String, Boolean>();

  /**
   * Cache of getFreqClass4Term results keyed by the term as passed, before lowercasing and
   * trimming.
   */
  private Map<String, Integer> mSFCMap;

  private String[] mMaxTerms;

  private boolean mUseMinScore;

  private boolean mUseContext;

  private boolean mUseForms;

  private Set<String> mToIgnor = new HashSet<String>();

  private Wiktionary mWiktionary;

  public SemFreqClass(NLP.LANGUAGE pLanguage, LUTermSearcher pTermSearcher, LUWikiSearcher pWikiSearcher) throws Exception
  {
    this(pLanguage, pTermSearcher, pWikiSearcher, new String[] {});

  }

  /**
   * Sets defaults, then calls setMaxFrequency last because it reads mSearcher and mField; with
   * fewer than two pMaxTerms the top two terms are taken from the index instead.
   */
  public SemFreqClass(NLP.LANGUAGE pLanguage, LUTermSearcher pTermSearcher, LUWikiSearcher pWikiSearcher, String[] pMaxTerms) throws Exception
  {
    super();
    this.mUseContext = true;
    this.mWindowSize = 300;
    this.mMinFC = 7;
    this.mMaxFreqClass = 25;
    // Placeholder of 24 that stays in effect if setMaxFrequency finds only one term.
    this.mSecondLargestFrequency = mMaxFreqClass - 1;
    this.mUseMinScore = false;
    this.mSimilarity = 0.85;
    this.mLanguage = pLanguage;
    this.mField = "content";
    this.mTermSearcher = pTermSearcher;
    this.mWikiSearcher = pWikiSearcher;
    this.mAvgType = VMATH.AVGTYPE.ARITH;
    this.mSearcher = mTermSearcher.getIndexSearcher();
    this.mMetaSearcher = mTermSearcher.getMetaSearcher();
    this.mWordFormMap = new HashMap<String, Set<String>>();
    this.mUseForms = true;
    this.mMaxTerms = pMaxTerms;
    this.mSFCMap = new HashMap<String, Integer>();

    setMaxFrequency(mMaxTerms);

  }

  public void setWiktionary(String pDB)
  {
    mWiktionary = WiktionaryFactory.getWiktionary(pDB);
  }

  public void setWindowSize(int pWindowSize)
  {
    this.mWindowSize = pWindowSize;
  }

  public void setUseForms(boolean pUseForms)
  {
    this.mUseForms = pUseForms;
  }

  public void setSimilarity(double pSimilarity)
  {
    this.mSimilarity = pSimilarity;

  }

  public int getSecondLargestFrequency()
  {
    return this.mSecondLargestFrequency;
  }

  public void setUseContext(boolean pUseContext)
  {
    this.mUseContext = pUseContext;
  }

  public void setUseMinScore(boolean pUseMinScore)
  {
    this.mUseMinScore = pUseMinScore;
  }

  /**
   * Replaces the searcher and recomputes the maximum frequencies from it; failures are only
   * logged, so if the searcher opens but the recomputation throws, the new searcher stays with the
   * old frequency values.
   */
  public void setReferenceIndex(String pDirectory)
  {
    try
    {
      this.mSearcher = new LUSearcher(pDirectory);

      setMaxFrequency(mMaxTerms);
    }
    catch (Exception e)
    {
      EULogger.info("Could not set reference index!");
    }
  }

  /**
   * Reads the two most frequent single-word terms of the content field: the first gives
   * mMaxFrequency, the second mSecondLargestFrequency, and the loop stops there.
   */
  private final void setMaxFrequency() throws Exception
  {
    SortedSet<LUTermInfo> maxFreqTerms = mSearcher.getMaxSingleWordTerms(2, new String[] { "content" });

    int i = 0;
    for (LUTermInfo ti : maxFreqTerms)
    {
      if (i == 0)
      {
        mMaxFrequency = ti.getFrequency();

        EULogger.info("Largest frequency: " + ti.getTerm());
      }
      else if (i == 1)
      {
        mSecondLargestFrequency = ti.getFrequency();

        EULogger.info("Second largest frequency: " + ti.getTerm());

        break;
      }
      else
      {
        break;
      }

      i++;
    }

    // The +1 puts unseen terms one class above a term that occurs once.
    mMaxFreqClass = FrequencyClass.calculate(mMaxFrequency, 1) + 1;
  }

  /**
   * Uses the two given terms as the most and second most frequent terms when at least two are
   * supplied, avoiding the index-wide scan.
   */
  private final void setMaxFrequency(String[] pMaxTerms) throws Exception
  {
    if (pMaxTerms.length < 2)
    {
      setMaxFrequency();
    }
    else
    {
      LUTermInfo first = mSearcher.getSingleWordTermInfo(pMaxTerms[0], new String[] { this.mField });
      LUTermInfo second = mSearcher.getSingleWordTermInfo(pMaxTerms[1], new String[] { this.mField });

      mMaxFrequency = first.getFrequency();
      mSecondLargestFrequency = second.getFrequency();
      mMaxFreqClass = FrequencyClass.calculate(mMaxFrequency, 1) + 1;
    }
  }

  /**
   * Builds the variant set once per term: stop words and disabled form lookup give only the term
   * itself, otherwise the meta searcher supplies similar terms (limit 5, threshold mSimilarity);
   * the term is always added and, with a Wiktionary set, all German lexeme forms are added
   * lowercased.
   */
  public final Set<String> getForms(String pTerm) throws Exception
  {
    Set<String> toReturn = mWordFormMap.get(pTerm);

    if (toReturn == null)
    {
      if (mUseForms)
      {
        if (EUStopWord.isStopWord(pTerm, mLanguage))
        {
          toReturn = new HashSet<String>();
        }
        else
        {
          toReturn = mMetaSearcher.getSimiliarTerms(pTerm, 5, mSimilarity);
        }
      }
      else
      {
        toReturn = new HashSet<String>();
      }

      toReturn.add(pTerm);

      if (mWiktionary != null)
      {
        Set<Lexem> entries = mWiktionary.getEntrySet(Lexicon.Language.de, pTerm);
        if (entries != null)
        {
          for (Lexem lexem : entries)
          {
            for (String form : lexem.getForms())
            {
              toReturn.add(form.toLowerCase());
            }
          }
        }
      }

      mWordFormMap.put(pTerm, toReturn);
    }

    return toReturn;
  }

  public Map<String, Set<String>> getWordFormMap()
  {
    return mWordFormMap;
  }

  public final void setMinFC(int pMinFC)
  {
    this.mMinFC = pMinFC;
  }

  public void setAVGTYPE(VMATH.AVGTYPE pAvgType)
  {
    this.mAvgType = pAvgType;
  }

  /**
   * Duplicates in the array collapse into the set before the query is built.
   */
  public final void setContext(String[] pTerms) throws Exception
  {
    HashSet<String> set = new HashSet<String>();
    for (String term : pTerms)
    {
      set.add(term);
    }
    setContext(set);

  }

  /**
   * Joins the terms into one string, asks the term searcher for its relevant weighted single-word
   * terms and ORs them into one query on mField; every later context filter matches against this
   * query.
   */
  public void setContext(Collection<String> pTerms) throws Exception
  {
    Set<LUWeightedTerm> weightedTerms = mTermSearcher.getRelevantSingleWordTerms(EUString.append(pTerms));

    mContextQuery = LUQueryFactory.getBooleanQuery(mField, BooleanClause.Occur.SHOULD, false, weightedTerms);
  }

  /**
   * Counts occurrences as windows around every form of the term; with context on, only windows
   * that hit the context query count, and with mUseMinScore only hits scoring at least mMinScore.
   */
  public final int getFreqClass4Term(String pTerm) throws Exception
  {
    Integer toReturn = mSFCMap.get(pTerm);

    if (toReturn != null) return toReturn;

    int frequency = 0;

    String toWork = pTerm.toLowerCase().trim();

    List<LUWindow> windows = getWindows(toWork);

    // Windows are only built into an index when there are some, so an unseen term skips the search
    // and falls through with frequency 0.
    if (windows != null && windows.size() > 0)
    {
      if (mUseContext)
      {
        setAdjacenceDirectory(windows);
        int size = windows.size();
        // The size is saved before clearing because it bounds the number of hits, one document per
        // window.
        windows.clear();

        mAdjacencySearcher = new LUSearcher(mAdjacenceDirectory);
        mScoreDocs = mAdjacencySearcher.search(size, mContextQuery);

        if (mUseMinScore)
        {
          for (ScoreDoc scoreDoc : mScoreDocs)
          {
            if (mUseMinScore && scoreDoc.score >= mMinScore)
            {
              frequency++;
            }
          }

        }
        else
        {
          frequency = mScoreDocs.length;
        }
      }
      else
      {
        frequency = windows.size();
      }
    }

    // Zero counts return the maximum class directly; this result is not cached and the scratch
    // fields are not cleared.
    if (frequency == 0) { return mMaxFreqClass; }

    mScoreDocs = null;
    mAdjacencySearcher = null;
    mAdjacenceDirectory = null;

    toReturn = FrequencyClass.calculate(mMaxFrequency, frequency);

    mSFCMap.put(pTerm, toReturn);

    return toReturn;
  }

  /**
   * Collects windows of mWindowSize on both sides of each hit for every form, concatenated form by
   * form.
   */
  public final List<LUWindow> getWindows(String pTerm) throws Exception
  {
    List<LUWindow> toReturn = new LinkedList<LUWindow>();

    Set<String> forms = getForms(pTerm);

    for (String form : forms)
      toReturn.addAll(mSearcher.getWindows(mWindowSize, LUSearcher.WINDOW.both, mField, form));

    return toReturn;
  }

  public final List<LUWindow> getSemanticWindows(String pWord) throws Exception
  {
    return getSemanticWindows(getWindows(pWord));
  }

  /**
   * Same filtering as getSemanticWindows but streaming: each window gets its own one-document
   * index and is kept if the context query hits it.
   */
  public final List<LUWindow> getSemanticWindows2(String pWord) throws Exception
  {
    List<LUWindow> toReturn = new LinkedList<LUWindow>();

    Set<String> forms = getForms(pWord);

    for (String form : forms)
    {
      toReturn.addAll(getSemanticWindows3(mSearcher.getWindowIterator(mWindowSize, LUSearcher.WINDOW.both, mField, form)));
    }

    return toReturn;
  }

  /**
   * With a single document, the search limit of 1 suffices and hit presence alone decides, so the
   * fixed uri value is never read here.
   */
  public final List<LUWindow> getSemanticWindows3(Iterator<LUWindow> pWindows) throws Exception
  {
    List<LUWindow> toReturn = new LinkedList<LUWindow>();

    LUWindow window;
    while (pWindows.hasNext())
    {
      window = pWindows.next();

      setAdjacenceDirectory(window);

      mAdjacencySearcher = new LUSearcher(mAdjacenceDirectory);
      mScoreDocs = mAdjacencySearcher.search(1, mContextQuery);

      if (mUseMinScore)
      {
        if (mScoreDocs.length != 0 && mScoreDocs[0].score >= mMinScore)
        {
          toReturn.add(window);
        }
      }
      else if (mScoreDocs.length != 0)
      {
        toReturn.add(window);
      }

      mScoreDocs = null;
      mAdjacencySearcher = null;
      mAdjacenceDirectory = null;
    }

    return toReturn;
  }

  /**
   * Indexes all windows at once, each document's uri holding its position in pWindows, and maps
   * every hit back to its window through that position; results follow hit order, not input order.
   */
  public final List<LUWindow> getSemanticWindows(List<LUWindow> pWindows) throws Exception
  {
    List<LUWindow> toReturn = new LinkedList<LUWindow>();

    if (pWindows.size() == 0) return toReturn;

    setAdjacenceDirectory(pWindows);

    mAdjacencySearcher = new LUSearcher(mAdjacenceDirectory);
    mScoreDocs = mAdjacencySearcher.search(pWindows.size(), mContextQuery);

    String value;
    int index;

    if (mUseMinScore)
    {
      for (ScoreDoc scoreDoc : mScoreDocs)
      {
        if (mUseMinScore && scoreDoc.score >= mMinScore)
        {
          value = mAdjacencySearcher.getValue(scoreDoc.doc, "uri");

          index = Integer.valueOf(value);

          toReturn.add(pWindows.get(index));
        }
      }
    }
    else
    {
      for (ScoreDoc scoreDoc : mScoreDocs)
      {
        value = mAdjacencySearcher.getValue(scoreDoc.doc, "uri");

        index = Integer.valueOf(value);

        toReturn.add(pWindows.get(index));
      }

    }

    mScoreDocs = null;
    mAdjacencySearcher = null;
    mAdjacenceDirectory = null;

    return toReturn;
  }

  public final double getSemanticCoherency(String pPhraseA, String pPhraseB) throws Exception
  {
    return getSemanticCoherency(str2phrase(pPhraseA), str2phrase(pPhraseB));
  }

  /**
   * Averages, with mAvgType, the coefficient of every pair of terms from A and B, so two terms
   * against three give six values.
   */
  public final double getSemanticCoherency(EUPhrase pPhraseA, EUPhrase pPhraseB) throws Exception
  {
    List<Double> list = new LinkedList<Double>();

    for (EUTerm wordA : pPhraseA.getTerms())
    {
      for (EUTerm wordB : pPhraseB.getTerms())
      {
        list.add(getCoocurencyCoefficient(wordA, wordB));
      }
    }

    return Average.getAverage(mAvgType, list);
  }

  public final List<Double> getSemanticCoocurencyClasses(String pPhraseA, String pPhraseB) throws Exception
  {
    return getSemanticCoocurencyClasses(str2phrase(pPhraseA), str2phrase(pPhraseB));
  }

  /**
   * Computes A's semantic windows once per usable term and reuses them for every usable B term
   * that is not one of A's own forms.
   */
  public final List<Double> getSemanticCoocurencyClasses(EUPhrase pPhraseA, EUPhrase pPhraseB) throws Exception
  {
    List<Double> list = new LinkedList<Double>();

    try
    {
      for (EUTerm wordA : pPhraseA.getTerms())
      {
        if (!isUseable(wordA))
          continue;

        List<LUWindow> windows = getSemanticWindows(wordA.toString());

        for (EUTerm wordB : pPhraseB.getTerms())
        {
          if (!isUseable(wordB) || !isCombineable(wordA, wordB))
            continue;

          list.add(getCoocurencyCoefficient(windows, wordA.toString(), wordB.toString()));
        }
      }
    }
    catch (Exception e)
    {
      EULogger.warn(this.getClass(), "Could not determine scc!");
    }

    // An empty result becomes a single 0.0 so callers always receive at least one value.
    if (list.size() == 0)
    {
      list.add(new Double(0.0));
    }

    return list;
  }

  /**
   * A term paired with one of its own variants would trivially coocur, so such pairs are rejected.
   */
  private final boolean isCombineable(EUTerm pWordA, EUTerm pWordB) throws Exception
  {
    if (getForms(pWordA.toString()).contains(pWordB.toString())) return false;

    return true;
  }

  /**
   * Only single-word terms are screened; stop words and words passed to ignor are dropped.
   */
  private final boolean isUseable(EUTerm pWord) throws Exception
  {
    if (pWord.getWords().length == 1)
    {
      if (EUStopWord.isStopWord(pWord.getWords()[0], mLanguage)) return false;

      if (mToIgnor.contains(pWord.getWords()[0])) return false;
    }

    return true;
  }

  public final double getCoocurencyCoefficient(EUTerm pWordA, EUTerm pWordB) throws Exception
  {
    String wordAStr = pWordA.toString();
    String wordBStr = pWordB.toString();

    return getCoocurencyCoefficient(wordAStr, wordBStr);
  }

  /**
   * Counts the windows containing at least one form of pWordB; the break stops a window from being
   * counted twice when several forms occur in it.
   */
  public final double getCoocurencyCoefficient(List<LUWindow> pWindows, String pWordA, String pWordB) throws Exception
  {
    int freq = 0;
    int size = pWindows.size();

    Set<String> forms = getForms(pWordB);

    for (LUWindow window : pWindows)
    {
      for (String form : forms)
      {
        if (window.contains(form))
        {
          freq++;
          break;
        }
      }
    }

    EULogger.info("size('" + pWordA + "') = " + size);
    EULogger.info("freq('" + pWordB + "') = " + freq);
    double toReturn = CoocurencyClass.calculate(mMaxFrequency, size, freq);
    EULogger.info("cc = " + toReturn);

    return toReturn;
  }

  /**
   * Returns (freq/size) to the power 0.1: 8 of 32 windows gives 0.25^0.1, about 0.871, and no
   * windows gives 0.
   */
  public final double getCoocurencyCoefficient(String pWordA, String pWordB) throws Exception
  {
    List<LUWindow> windows = getSemanticWindows2(pWordA);

    Set<String> forms = getForms(pWordB);

    int freq = 0;
    int size = windows.size();

    for (LUWindow window : windows)
    {
      for (String form : forms)
      {
        if (window.contains(form))
        {
          freq++;
          break;
        }
      }
    }

    double toReturn;

    EULogger.info("freq(" + pWordB + ") = " + freq);
    EULogger.info("size(" + pWordA + ") = " + size);

    if (windows.size() == 0)
    {
      toReturn = 0;
    }
    else
    {
      toReturn = Math.pow(freq, 0.1) / Math.pow(size, 0.1);

    }

    return toReturn;

  }

  public final Set<LUCooccurrence> getSemanticCooccurences(String pWord) throws Exception
  {
    getSemanticWindows(pWord);

    return null;
  }

  /**
   * Returns -1 when the string yields no phrase or any step throws.
   */
  public final double getFreqClass4Str(String pStr)
  {
    try
    {
      EUPhrase phrase = str2phrase(pStr);

      if (phrase == null) return -1.0d;

      return getFreqClass4Phrase(phrase);
    }
    catch (Exception e)
    {
      EULogger.warn(this.getClass(), "Could not determine fc!");

      return -1.0d;
    }
  }

  /**
   * On failure or a null phrase, returns a one-element list holding -1.
   */
  public final List<Double> getFreqClasses4Str(String pLabel) throws Exception
  {
    try
    {
      EUPhrase phrase = str2phrase(pLabel);

      if (phrase != null) return getFreqClasses4Phrase(phrase);
    }
    catch (Exception e)
    {
      EULogger.warn(this.getClass(), "Could not determine sfc!");
    }

    LinkedList<Double> list = new LinkedList<Double>();
    list.add(new Double(-1));

    return list;
  }

  /**
   * Lowercases the label, splits it on the listed delimiter characters into candidate phrasings,
   * sorts them, and returns the first whose multi-word terms are all known concepts, else the last
   * one in sorted order.
   */
  public final EUPhrase str2phrase(String pLabel) throws Exception
  {

    List<EUPhrase> list = EUPhraser.permute(pLabel.toLowerCase(),
        " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00AB\u00BB<>\u2019,|`.;:?!-_'/()[]{}@\u00A7$%&=^\u00B0*+~#\u00B4\"\\\u2192\u201E\u201C");
    Collections.sort(list);

    for (EUPhrase phrase : list)
    {
      if (checkPhrase(phrase))
      {
        return phrase;
      }
    }

    return list.get(list.size() - 1);
  }

  private double getFreqClass4Phrase(EUPhrase pPhrase) throws Exception
  {
    return Average.getAverage(mAvgType, getFreqClasses4Phrase(pPhrase));
  }

  /**
   * Collects the class of each non-stop-word term, leaving out classes below mMinFC.
   */
  private List<Double> getFreqClasses4Phrase(EUPhrase pPhrase) throws Exception
  {
    List<Double> list = new LinkedList<Double>();

    for (EUTerm word : pPhrase.getTerms())
    {
      String toAdd = word.toString();

      if (EUStopWord.isStopWord(toAdd, mLanguage))
        continue;

      Set<String> forms = getForms(toAdd);

      double fc = 0;

      for (String form : forms)
      {
        fc = mMetaSearcher.getFrequencyClass(form, false);

        if (fc > 0 && fc < mMinFC)
        {
        }

      }

      fc = getFreqClass4Term(toAdd);
      if (fc < mMinFC)
        continue;
      list.add(fc);
    }

    return list;
  }

  /**
   * Single-word terms always pass; each multi-word term must be confirmed by isConcept.
   */
  private boolean checkPhrase(EUPhrase pPhrase) throws Exception
  {
    for (EUTerm word : pPhrase.getTerms())
    {
      if ((word.getWords().length) > 1)
      {
        if (!isConcept(word.getWords())) return false;
      }
    }

    return true;
  }

  /**
   * ORs the non-stop-word forms of each word into a query on the label field of the wiki index,
   * then looks for an article whose label, cut before its first '(', equals a form of the joined
   * phrase; for example "motorik (medizin)" is compared as "motorik".
   */
  private boolean isConcept(String[] pTerms) throws Exception
  {
    BooleanQuery bq = new BooleanQuery();

    String concept = EUString.append(pTerms);

    Boolean isConcept = mConceptMap.get(concept);

    if (isConcept != null) return isConcept;

    for (String term : pTerms)
    {
      Set<String> forms = getForms(term);

      for (String form : forms)
      {
        if (!EUStopWord.isStopWord(form, mLanguage))
        {
          bq.add(new TermQuery(new Term("label", form)), BooleanClause.Occur.SHOULD);
        }
      }
    }

    Set<String> forms = getForms(concept);

    ScoreDoc[] scoreDocs = mWikiSearcher.getTermSearcher().getIndexSearcher().search(bq);

    for (ScoreDoc scoreDoc : scoreDocs)
    {
      String label = mWikiSearcher.getAricleLabelByDocID(scoreDoc.doc).toLowerCase().trim();

      int i = label.indexOf('(');
      if (i > -1)
      {
        label = label.substring(0, i).trim();
      }

      for (String form : forms)
      {
        if (label.equals(form))
        {

          mConceptMap.put(concept, true);

          return true;
        }
      }
    }

    mConceptMap.put(concept, false);

    return false;
  }

  /**
   * Builds a fresh in-memory index with one document per window, uri holding the zero-based
   * position in the collection's iteration order, which getSemanticWindows relies on to map hits
   * back.
   */
  public void setAdjacenceDirectory(Collection<LUWindow> pWindows) throws Exception
  {
    int index = -1;

    mAdjacenceDirectory = new RAMDirectory();
    mAdjacenceWriter = new LURAMWriter(mAdjacenceDirectory);
    mAdjacenceWriter.setLogIndex(Integer.MAX_VALUE);
    mAdjacenceWriter.create();

    for (LUWindow window : pWindows)
    {
      index++;

      Document document = new Document();
      document.add(LUFieldFactory.getStoredNotAnalyzedField("uri", String.valueOf(index)));
      document.add(LUFieldFactory.getNotStoredAnalyzedField(mField, EUString.append(window.getTerms())));
      mAdjacenceWriter.add(document);
    }

    mAdjacenceWriter.close();
  }

  /**
   * Single-window variant; the uri is fixed because callers only check for a hit.
   */
  public void setAdjacenceDirectory(LUWindow pWindow) throws Exception
  {
    mAdjacenceDirectory = new RAMDirectory();
    mAdjacenceWriter = new LURAMWriter(mAdjacenceDirectory);
    mAdjacenceWriter.setLogIndex(Integer.MAX_VALUE);
    mAdjacenceWriter.create();

    Document document = new Document();
    document.add(LUFieldFactory.getStoredNotAnalyzedField("uri", "1"));
    document.add(LUFieldFactory.getNotStoredAnalyzedField(mField, EUString.append(pWindow.getTerms())));
    mAdjacenceWriter.add(document);

    mAdjacenceWriter.close();
  }

  /**
   * Words added here are skipped by isUseable when they form a single-word term.
   */
  public void ignor(String pToIgnor)
  {
    mToIgnor.add(pToIgnor);
  }

  /**
   * Example run: opens German Wikipedia searchers from local settings, fixes "die" and "der" as
   * the most frequent terms, switches to a reference index, loads a medical context and prints the
   * coocurrence classes of two phrases.
   */
  public static void main(String[] args) throws Exception
  {
    String meta = EULocal.getValue("meta-wikipedia-de");
    String index = EULocal.getValue("index-wikipedia-de");

    EULogger.info("init calculator...");

    LUTermSearcher termSearcher = new LUTermSearcher(index, meta, NLP.LANGUAGE.de);
    LUWikiSearcher wikiSearcher = new LUWikiSearcher(index, meta, NLP.LANGUAGE.de);

    SemFreqClass calculator = new SemFreqClass(NLP.LANGUAGE.de, termSearcher, wikiSearcher, new String[] { "die", "der" });
    calculator.setReferenceIndex(EULocal.getValue("index-reference"));

    EULogger.info("set context...");
    calculator.setContext(EUFileReader.getLines("resource/example/medicine-context.csv"));

    calculator.ignor("äußeren");

    EULogger.info("value...");

    String phraseA = "";
    String phraseB = "";

    phraseA = "entwicklungsstörungen";
    phraseB = "umschriebene entwicklungsstörung der motorischen funktionen";

    calculator.setWiktionary(EULocal.getValue("database-de-wiktionary"));

    List<Double> list = calculator.getSemanticCoocurencyClasses(phraseA, phraseB);
    EULogger.info("result: " + list);
  }

}
