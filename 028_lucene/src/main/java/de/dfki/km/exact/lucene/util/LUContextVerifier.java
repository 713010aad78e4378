/*
 * Decides whether a bag of words belongs to a topic given as context terms. setContext builds an
 * idf weight map for the context terms and another for the rest of the "content" vocabulary, each
 * with its cosine denominator part. Both maps admit only terms above a frequency-class threshold.
 * isContext weights the input words by normalised frequency times idf and accepts them when their
 * cosine with the context map is positive and larger than their cosine with the rest map.
 * setThresholdFC must come before setContext to take effect, and setContext before isContext.
 */
package de.dfki.km.exact.lucene.util;

import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.lucene.LUDefaultTermFilter;
import de.dfki.km.exact.lucene.LUQueryFactory;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUTermFrequency;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.lucene.voc.DEFAULT;
import de.dfki.km.exact.math.EUMath;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.nlp.similarity.EUCosineSimilarity;
import de.dfki.km.exact.time.Watch;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.util.BytesRef;

public class LUContextVerifier
{
  /**
   * A term needs a frequency class above this to enter either map; 12 by default.
   */
  private int mThresholdFC;
  /**
   * The index's maxDoc, used as N in every idf.
   */
  private double mMaxDocNumber;
  private double mRestDenoPart;
  private double mContextDenoPart;
  private LUMetaSearcher mMeta;
  private LUSearcher mSearcher;
  private double mSimilarityValue;
  private LUDefaultTermFilter mFilter;
  private HashMap <String,Double> mContextWeightMap;
  private HashMap <String,Double> mRestWeightMap;
  
  public LUContextVerifier (LUSearcher searcher, LUMetaSearcher meta) throws Exception
  {
    mMeta = meta;
    mThresholdFC = 12;
    mSearcher = searcher;
    // Sets the hit limit on the passed searcher itself, so other users of that searcher see it
    // too.
    mSearcher.setHitNumber(DEFAULT.MAX_HIT_NUMBER);
    mFilter = new LUDefaultTermFilter(NLP.LANGUAGE.de);
    mContextWeightMap = new HashMap <String,Double> ();
    mRestWeightMap = new HashMap <String,Double> ();
    mMaxDocNumber = searcher.getIndexSearcher().getIndexReader().maxDoc();
  }
  
  public LUContextVerifier (LUSearcher searcher, LUMetaSearcher meta, List <String> terms) throws Exception
  {
    this(searcher,meta);
    this.setContext(terms);
  }
  
  public void setThresholdFC (int thresholdFC)
  {
    mThresholdFC = thresholdFC;
  }
  
  public void setContext (String [] terms)
  {
    this.setContextdMap(terms);
    this.setRestMap();
  }
  
  private void setContextdMap (String [] context)
  {
    // Cleared so that a second setContext replaces the context rather than merging with it.
    mContextWeightMap.clear();
    for (String term : context)
    {
      this.setWeightMap(mContextWeightMap,term,true);
    }
    EULogger.info("ContextMap-Size: " + mContextWeightMap.size());
  }
  
  public void setContext (Collection <String> terms)
  {
    setContext(terms.toArray(new String [terms.size()]));
  }
  
  private void setRestMap ()
  {
    mRestWeightMap.clear();
    TermsEnum termsEnum = mSearcher.getTermsEnum("content");
    try
    {
      BytesRef bytesRef;
      while ((bytesRef = termsEnum.next()) != null)
      {
        String term = bytesRef.utf8ToString();
        // Context terms are excluded here, so the two maps never share a term; this needs the
        // context map rebuilt first.
        if (!mContextWeightMap.containsKey(term) && !mFilter.filter(term))
        {
          this.setWeightMap(mRestWeightMap,term,true);
        }
      }
      // On an IOException these denominators keep their previous values.
      mRestDenoPart = EUCosineSimilarity.getDenominatorPart(mRestWeightMap);
      mContextDenoPart = EUCosineSimilarity.getDenominatorPart(mContextWeightMap);
      EULogger.info("contextDenoPart: " + mContextDenoPart);
      EULogger.info("restDenoPart: " + mRestDenoPart);
    }
    catch (IOException e)
    {
      EULogger.warn(e);
    }
    EULogger.info("RestMap-Size: " + mRestWeightMap.size());
  }
  
  private void setWeightMap (HashMap <String,Double> map, String term, boolean cutFC)
  {
    int fc;
    double tWeight;
    // A term already present keeps its first weight.
    if (!map.containsKey(term))
    {
      if (cutFC)
      {
        fc = mMeta.getFrequencyClass(term);
        // With the default 12, a term of class 12 is left out and one of class 13 is kept; the
        // threshold −1 admits every class from 0 up.
        if (fc > mThresholdFC)
        {
          tWeight = this.getTermWeight(mMeta.getDocFrequency(term));
          map.put(term,tWeight);
        }
      }
      else
      {
        tWeight = this.getTermWeight(mMeta.getDocFrequency(term));
        map.put(term,tWeight);
      }
      
    }
  }
  
  public double getTermWeight (int dFrequency)
  {
    // A negative document frequency counts as 0, and the added 1 keeps the divisor positive; e.g.
    // maxDoc 1000 and df 99 give log10(1000/100) = 1.
    if (dFrequency < 0) dFrequency = 0;
    double docFreq = 1+dFrequency;
    return EUMath.log10(mMaxDocNumber / docFreq);
  }
  
  public double getTermWeight (int tFrequency, int dFrequency, int mFrequency)
  {
    if (dFrequency < 0) dFrequency = 0;
    double docFreq = 1+dFrequency;
    double idf = EUMath.log10(mMaxDocNumber / docFreq);
    // The term frequency divided by the reference frequency, e.g. tf 3 and reference 6 give half
    // the idf.
    double nf = tFrequency/(double)mFrequency;
    return nf * idf;
  }
  
  public void log (String term)
  {
    try
    {
      int counter = 0;
      EULogger.info("Terms: " + mRestWeightMap.size());
      ScoreDoc [] docs = mSearcher.search(LUQueryFactory.getTermQuery("content",term));
      EULogger.info("All Docs: " + docs.length);
      for (ScoreDoc doc : docs)
      {
        // The terms of the document's "content" term vector, or of its stored text.
        String terms [] = mSearcher.getSingleWordTerms(doc.doc,"content").toArray(new String [0]);
        if (this.isContext(terms)) {counter++;}
      }
      EULogger.info("Context Docs: " + counter);
    }
    catch (Exception e)
    {
      EULogger.warn(e);
    }
  }
  
  public boolean isContext (String terms [])
  {
    HashMap <String,Integer> map = new HashMap <String,Integer> ();
    for (String term : terms)
    {
      // Counts each distinct word; the resulting list follows the HashMap's iteration order.
      if (map.containsKey(term)) map.put(term,map.get(term)+1); else map.put(term,1);
    }
    LinkedList <LUTermFrequency> list = new LinkedList <LUTermFrequency> ();
    for (String term : map.keySet()) list.add(new LUTermFrequency(map.get(term),term));
    return isContext(list);
  }
  
  public boolean isContext (LinkedList <LUTermFrequency> frequencies)
  {
    HashMap <String, Double> docMap = new HashMap <String, Double> ();
    double b;
    // The first entry's frequency is the divisor for every term, and an empty list makes getFirst
    // throw NoSuchElementException.
    int mFrequency = frequencies.getFirst().getFrequency();
    for (LUTermFrequency f : frequencies)
    {
      String term = f.getTerm();
      // Words in neither map are left out of the document vector.
      if (mRestWeightMap.containsKey(term))
      {
        docMap.put(term,this.getTermWeight(f.getFrequency(),mMeta.getDocFrequency(term),mFrequency));
      }
      else if (mContextWeightMap.containsKey(term))
      {
        docMap.put(term,this.getTermWeight(f.getFrequency(),mMeta.getDocFrequency(term),mFrequency));
      }
    }
                
    // context if more similar to the context terms than to the remaining vocabulary
    mSimilarityValue = new EUCosineSimilarity(docMap,mContextWeightMap).calculate();
    // The rest similarity is skipped when the context similarity isn't positive, and a tie with
    // the rest also returns false.
    if (mSimilarityValue <= 0) return false;
    b = new EUCosineSimilarity(docMap,mRestWeightMap).calculate();
    if (mSimilarityValue > b) return true;
    return false;
  }
  
  /**
   * The context similarity of the latest isContext call, overwritten by each call, including those
   * made from log.
   */
  public double getLastSimilarityValue ()
  {
    return mSimilarityValue;
  }
  
  public static void main (String args[]) throws Exception
  {
    Watch w = new Watch();
    w.start();
    LUContextVerifier context = new LUContextVerifier(LULocal.getSearcherSpiegel(),LULocal.getMetaSearcherSpiegel());
    List <String> lines = EUFileReader.getLines("resource/example/medicine-context.txt");
    context.setContext(lines);
    w.stop(); w.logDurationInS();
    
    w.start();
    context.log("atlas");
    w.stop(); w.logDurationInS();
  }
  
}
