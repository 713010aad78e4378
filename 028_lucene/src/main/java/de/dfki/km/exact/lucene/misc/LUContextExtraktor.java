/*
 * Ranks words that cooccur with a fixed term inside windows the context verifier accepts, and
 * prints them. main loads the searcher, meta searcher and a context term list, then keeps only
 * those windows around the term whose words look like the context. It counts cooccurrences within
 * the kept windows only. Each surviving word is scored by getSignificance for frequent
 * cooccurrences or getSignificance2 for rarer ones, from the term's and the word's meta
 * frequencies and the total window count.
 */
package de.dfki.km.exact.lucene.misc;

import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.lucene.LUCooccurrence;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUWindow;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.util.LUContextVerifier;
import de.dfki.km.exact.lucene.util.LULocal;
import de.dfki.km.exact.math.EUMath;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUPrinter;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUCharacter;
import de.dfki.km.exact.nlp.EUDigit;
import de.dfki.km.exact.nlp.EUStopWord;
import de.dfki.km.exact.nlp.NLP;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class LUContextExtraktor 
{
  /**
   * Words taken on each side of the term in a window.
   */
  private static int size = 10;
  private static String term = "trauma";
  private static String CONTEXT_FILE = "resource/example/psy-context.txt";
    
  public static void main (String args[]) throws Exception
  {
    LUSearcher searcher = LULocal.getSearcherSpiegel();
    LUMetaSearcher meta = LULocal.getMetaSearcherSpiegel();
    List <String> contextTerms = EUFileReader.getLines(CONTEXT_FILE);
    LUContextVerifier contextVerifier = new LUContextVerifier(searcher,meta);
    // every frequency class of the small Spiegel corpus is low
    contextVerifier.setThresholdFC(-1);
    // Must follow setThresholdFC, because setContext builds the weight maps with whatever
    // threshold is set at that moment.
    contextVerifier.setContext(contextTerms);

    
    // Window length in words is size on each side plus the term's own words, e.g. 2*10+1 = 21 for
    // "trauma".
    int senSize = 2*size + EUString.split(term).length;
    int windowNumber = searcher.getWindowNumber(senSize);
    EULogger.info("AbsWindowNumber: " + windowNumber);
    List <LUWindow> windows = searcher.getWindows(size,LUSearcher.WINDOW.both,"content",term);

    SortedSet <LUCooccurrence> set = new TreeSet <LUCooccurrence> ();
    List <LUWindow> contextWindows = new LinkedList <LUWindow> ();
    for (LUWindow window : windows)
    {
      if (contextVerifier.isContext(window.getTerms()))
      {
        contextWindows.add(window);
      }
    }
    EULogger.info("WindowNumber: " + windows.size());
    EULogger.info("ContextWindowNumber: " + contextWindows.size());
    SortedSet <LUCooccurrence> list = searcher.getCooccurences(1,term,contextWindows);
    LUCooccurrence cooc = null;
    int freqA = 0;
    int freqB = 0;
    
    freqA = meta.getFrequency(term);
    for (Iterator<LUCooccurrence> iter = list.iterator();iter.hasNext();)
    {
      cooc = iter.next();
      // German stop words, words containing digits or special characters, and words of three or
      // fewer characters are dropped before any frequency lookup.
      if (EUStopWord.isStopWord(cooc.getTerm(),NLP.LANGUAGE.de)) continue; else if (EUDigit.hasDigit(cooc.getTerm())) continue; else if (EUCharacter.hasSpecialCharacter(cooc.getTerm())) continue; else if (cooc.getTerm().length() <= 3) continue;
      if (cooc.getFrequency() >= 10)
      {
        freqB = meta.getFrequency(cooc.getTerm());
        // A word missing from the meta index would make lambda zero and its logarithm infinite, so
        // it is skipped.
        if (freqB < 1) continue;
        cooc.setSignificance(getSignificance(cooc.getFrequency(),freqA,freqB,windowNumber));
        set.add(cooc);
      }
      else if (cooc.getFrequency() < 10 && cooc.getFrequency() > 3)
      {
        freqB = meta.getFrequency(cooc.getTerm());
        if (freqB < 1) continue;
        cooc.setSignificance(getSignificance2(cooc.getFrequency(),freqA,freqB,windowNumber));
        set.add(cooc);
      }
    }
    
    EUPrinter.printLines(set);
  }
  
  /**
   * Scores k*(ln k − ln λ − 1)/ln n with λ = freqA*freqB/n; e.g. k=20, freqA=100, freqB=200 and
   * n=1000 give λ=20 and (20*(−1))/6.91 ≈ −2.90.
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
   * Scores (λ − k ln λ + ln k!)/ln n with the same λ; e.g. k=5, λ=2 and n=1000 give (2 − 3.47 +
   * 4.79)/6.91 ≈ 0.48.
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
}
