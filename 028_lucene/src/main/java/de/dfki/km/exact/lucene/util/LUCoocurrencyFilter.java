/*
 * Decides which cooccurrences to drop: filter returns true when the analyser rejects the term by
 * returning null, or when its frequency is below the minimum.
 */
package de.dfki.km.exact.lucene.util;

import de.dfki.km.exact.lucene.LUCooccurrence;
import de.dfki.km.exact.nlp.analyser.EUComplexAnalyser;

public class LUCoocurrencyFilter
{
  public EUComplexAnalyser mBaseAnalyser;
  private int mMinFrequency;
  
  public LUCoocurrencyFilter (int minFrequency, EUComplexAnalyser complexAnalyser)
  {
    mMinFrequency = minFrequency;
    mBaseAnalyser = complexAnalyser;
  }
  
  public boolean filter (LUCooccurrence cooccurrence)
  {
    if (mBaseAnalyser.process(cooccurrence.getTerm()) == null) return true;
    // E.g. a minimum of 2 drops frequency 1 but keeps 2.
    if (cooccurrence.getFrequency() < mMinFrequency) return true;
    return false;
  }
}
