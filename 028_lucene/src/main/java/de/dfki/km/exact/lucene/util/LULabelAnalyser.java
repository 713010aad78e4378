/*
 * Matches labels against an index of concepts by spelling. getConceptDocs looks up a term's
 * character trigrams in the "trigram" field and keeps the hits whose stored "label" reaches the
 * similarity threshold. analyse tries the permutations of a label in sorted order and returns the
 * first one whose multi-word terms each match some document.
 */
package de.dfki.km.exact.lucene.util;

import de.dfki.km.exact.lucene.LUQueryFactory;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUPrinter;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUPhrase;
import de.dfki.km.exact.nlp.EUPhraser;
import de.dfki.km.exact.nlp.EUTerm;
import de.dfki.km.exact.nlp.NGram;
import de.dfki.km.exact.nlp.similarity.EUStringSimilarity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.ScoreDoc;

public class LULabelAnalyser 
{
  private int mHitNumber = 10;
  private double mThreshold;
  private LUSearcher mSearcher;
  private EUStringSimilarity mSimilarity;

  public LULabelAnalyser (String index) throws Exception
  {
    // The threshold is 0.7 by default.
    this(0.7,index);
  }
  
  public LULabelAnalyser (double threshold, String index) throws Exception
  {
    this(threshold,new LULabelSimilarity(),new LUSearcher(index));
  }
  
  public LULabelAnalyser (double threshold, EUStringSimilarity similiarty, LUSearcher searcher)
  {
    mSearcher = searcher;
    mThreshold = threshold;
    mSimilarity = similiarty;
    mSearcher.setHitNumber(mHitNumber);
    // Replaces the scoring similarity of the searcher's IndexSearcher for every query run on it.
    mSearcher.getIndexSearcher().setSimilarity(new LUIndexSimilarity());
  }
  
  public LUSearcher getSearcher()
  {
    return mSearcher;
  }
  
  public EUPhrase analyse (String label)
  {
    List <EUPhrase> list = EUPhraser.permute(label," …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\");
    Collections.sort(list);
    for (EUPhrase phrase : list)
    {
      if (this.analyse(phrase))
      {
        return phrase;
      }
    }
    // When no permutation passes, the last one in sorted order is returned; an empty permutation
    // list would make get(-1) throw.
    return list.get(list.size()-1);
  }
  
  public void setmHitNumber (int hitNumber)
  {
    // Only the field changes; the searcher keeps the limit set in the constructor.
    mHitNumber = hitNumber;
  }
  
  private boolean analyse (EUPhrase phrase)
  {
    for (EUTerm term : phrase.getTerms())
    {
      // Single-word terms always pass; a multi-word term fails the phrase when no document matches
      // it.
      if (term.getWords().length > 1 && this.getConceptDocs(term).size() == 0)
      {        
        return false;
      }
    }
    return true;
  }
  
  public boolean isConcept (String term)
  {
    List <Integer> list = this.getConceptDocs(new EUTerm(EUString.split(term," …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\")));
    if (list.size() == 0) return false; else return true;
  }

  public List <Integer> getConceptDocs (String term)
  {
    return this.getConceptDocs(new EUTerm(EUString.split(term," …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\")));
  }
  
  public List <Integer> getConceptDoc (String [] words)
  {
    return this.getConceptDocs(new EUTerm(words));
  }
  
  public boolean isConcept (String [] words)
  {
    List <Integer> list = this.getConceptDocs(new EUTerm(words));
    if (list.size() == 0) return false; else return true;
  }
  
  private List <Integer> getConceptDocs (EUTerm term)
  {
    List <Integer> toReturn = new LinkedList <Integer> ();
    ScoreDoc [] scoreDocs;
    BooleanQuery query;
    String toCompare;
    double simValue;
    String toAnalyze = term.toString().toLowerCase().trim();
    String ngrams [] = NGram.getNGrams(3,false,toAnalyze," …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\");
    try
    {
      // SHOULD clauses make any shared trigram a hit, so the label similarity below does the
      // selection.
      query = LUQueryFactory.getBooleanQuery("trigram",BooleanClause.Occur.SHOULD,ngrams);
      scoreDocs = mSearcher.search(query);
      for (ScoreDoc scoreDoc : scoreDocs)
      {
        toCompare = mSearcher.getValue(scoreDoc.doc,"label").toLowerCase().trim();
        simValue = mSimilarity.getValue(toAnalyze,toCompare);
        // The test is inclusive: a similarity of exactly 0.7 passes the default threshold.
        if (simValue >= mThreshold)
        {
          toReturn.add(scoreDoc.doc);
        }
      }
    }
    catch (Exception e)
    {
      // Errors are logged, and the documents matched so far are returned.
      EULogger.warn(e);
    }
    return toReturn;
  }

  public static void main (String args[]) throws Exception
  {
    LULabelAnalyser analyser = new LULabelAnalyser(LULocal.getIndexWikipediaDE());
    EUPrinter.printLines(analyser.getConceptDocs("mutter"));
  }
  
}
