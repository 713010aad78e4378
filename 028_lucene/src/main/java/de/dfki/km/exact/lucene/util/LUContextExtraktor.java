/*
 * Computes significance-ranked cooccurrences of a term across the whole "content" field, without
 * any window verification. The constructor fixes the window size and the total window count once.
 * getContext then fetches the term's cooccurrences and drops those the filter rejects or whose
 * frequency class is under minFreqClass. It scores the rest with one of two formulas, chosen by
 * cooccurrence frequency.
 */
package de.dfki.km.exact.lucene.util;

import de.dfki.km.exact.lucene.LUCooccurrence;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.math.EUMath;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.nlp.analyser.EUAnalyserFactory;
import de.dfki.km.exact.nlp.analyser.EUComplexAnalyser;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class LUContextExtraktor
{
  public int size;
  public int windowSize;
  public int minFreqClass;
  public int windowNumber;
  public LUSearcher searcher;
  public LUMetaSearcher meta;
  public LUCoocurrencyFilter mFilter;
  
  public LUContextExtraktor(int size, int minFrequency, int minFreqClass, LUSearcher searcher, LUMetaSearcher meta)
  {
    this.size = size;
    this.meta = meta;
    this.searcher = searcher;
    this.minFreqClass = minFreqClass;
    // The term plus size words on each side, e.g. 15 for size 7.
    this.windowSize = 2 * size + 1;
    mFilter = getAnalyser(minFrequency);
    // Counted once here and reused by every getContext call as n in both formulas.
    this.windowNumber = searcher.getWindowNumber(windowSize);
    EULogger.info("window number: " + windowNumber);
  }

  public SortedSet <LUCooccurrence> getContext (String term)
  {
    int freqB = 0;
    LUCooccurrence cooc = null;
    int freqA = meta.getFrequency(term);
    
    SortedSet <LUCooccurrence> set = new TreeSet <LUCooccurrence> ();
    SortedSet <LUCooccurrence> list = searcher.getCoocurences(1,size,"content",term);
    
    for (Iterator<LUCooccurrence> iter = list.iterator();iter.hasNext();)
    {
      cooc = iter.next();
      if (mFilter.filter(cooc)) continue; 
      // Frequencies of 10 or more use the large-count formula; the rest, already at or above the
      // filter's minimum, use the small-count one.
      if (cooc.getFrequency() >= 10)
      {
        // Terms of a frequency class below minFreqClass, the common ones and those missing from
        // the meta index, are skipped.
        if (meta.getFrequencyClass(cooc.getTerm()) < minFreqClass) continue;
        freqB = meta.getFrequency(cooc.getTerm());
        cooc.setSignificance(getSignificance(cooc.getFrequency(),freqA,freqB,windowNumber));
        set.add(cooc);
      }
      else if (cooc.getFrequency() < 10)
      {
        if (meta.getFrequencyClass(cooc.getTerm()) < minFreqClass) continue;
        freqB = meta.getFrequency(cooc.getTerm());
        cooc.setSignificance(getSignificance2(cooc.getFrequency(),freqA,freqB,windowNumber));
        set.add(cooc);
      }
      
    }
    return set;
  }
  
  public static void main (String args[]) throws Exception
  {
    int size = 7;
    int minCoocFreq = 2;
    int minFreqClass = 7;
    String term = "depression";
    LUMetaSearcher meta = LULocal.getMetaSearcherWikipediaDE();
    LUSearcher searcher = LULocal.getSearcherWikipediaDE();
    LUContextExtraktor extractor = new LUContextExtraktor(size,minCoocFreq,minFreqClass,searcher,meta);
    Set <LUCooccurrence> set = extractor.getContext(term);
    
    for (LUCooccurrence cooc : set)
    {
      // Only cooccurrences whose word contains "pres" are logged.
      if (cooc.getTerm().contains("pres")) EULogger.info(cooc.toString());
    }
  }
  
  /**
   * Computes k*(ln k − ln λ − 1)/ln n with λ = freqA*freqB/n; e.g. k=20 and λ=20 reduce the result
   * to −20/ln n.
   */
  private static double getSignificance (int cooccurrence, int freqA, int freqB, int windowNumber)
  {    
    double toReturn = -1;
    double lambda = ((double) freqA * freqB) /(double) windowNumber;
    double nominator = cooccurrence * (Math.log(cooccurrence) - Math.log(lambda) - 1);
    double denominator = Math.log(windowNumber);
    
    toReturn = nominator/denominator;
    
    return toReturn;
  }
  
  /**
   * Computes (λ − k ln λ + ln k!)/ln n with the same λ; e.g. k=5, λ=2 and n=1000 give about 0.48.
   */
  private static double getSignificance2 (int cooccurrence, int freqA, int freqB, int windowNumber)
  {    
    double toReturn = -1;
    double lambda = ((double) freqA * freqB) /(double) windowNumber;
    double k = cooccurrence;
    double n = windowNumber;
    double nominator =  lambda - (k * Math.log(lambda)) + Math.log(EUMath.factorial(cooccurrence));
    double denominator = Math.log(n);
    
    toReturn = nominator/denominator;
    
    return toReturn;
  }
  
  /**
   * The two character sets differ only in that the second also holds the digits; the minimum
   * frequency goes to the filter itself.
   */
  private static LUCoocurrencyFilter getAnalyser (int minFrequency)
  {
    EUComplexAnalyser baseAnalyser = EUAnalyserFactory.getAnalyser(4,NLP.LANGUAGE.de," …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\"," …•‚”“„‘«»<>’,|0123456789`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\");
    return new LUCoocurrencyFilter(minFrequency,baseAnalyser);
  }
}
