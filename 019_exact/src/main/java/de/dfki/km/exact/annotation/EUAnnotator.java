/*
 * Annotates each document of a Lucene scenario index with concepts found by fuzzy-matching its
 * terms against a triple index, and keeps the results as annotation and label triples. build walks
 * document ids from zero up to maxDoc, first over the multi-word terms and then over the
 * single-word terms of the content field. Each term passes a rejection cache, an optional
 * frequency-class filter and a term-to-concept cache, and only on a cache miss reaches the fuzzy
 * object search. The setters must be called before build to take effect, while writeToFile and
 * logAnnotations read the state that build leaves behind.
 */
package de.dfki.km.exact.annotation;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.EUStopWord;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;
import de.dfki.km.exact.web.lucene.LUTripleIndexSearcher;
import de.dfki.km.exact.web.lucene.LUTripleResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.lucene.store.Directory;

public class EUAnnotator implements ANNOTATION
{
  /**
   * Terms whose frequency class from the meta searcher falls below this value are rejected; the
   * check runs only when a meta searcher is set.
   */
  private int mMinFC = 10;
  /**
   * Passed to getFuzzyObjectTriples as its count argument; no setter changes it, so it stays 1.
   */
  private int mTermNumber = 1;
  private NLP.LANGUAGE mLanguage = LANG;
  private double mMinSimilarity = 0.75;
  private int mMultiWordLength = 3;
  /**
   * Maps a matched term to a concept across all documents, so later occurrences of the term skip
   * the fuzzy search.
   */
  private HashMap<String, String> mConceptMap = new HashMap<String, String>();
  /**
   * Stays null unless setMetaSearcher succeeds, and while it is null every frequency-class check
   * is skipped.
   */
  private LUMetaSearcher mMetaSearcher;
  private LUSearcher mScenarioIndexSearcher;
  private EUAnnotationStore mAnnotationStore;
  private LUTripleIndexSearcher mTripleIndexSearcher;
  
  public EUAnnotator(String scenarioIndexDirectory, String tripleIndexDirecotry) throws Exception
  {
    mScenarioIndexSearcher = new LUSearcher(scenarioIndexDirectory);
    mAnnotationStore = new EUAnnotationStore();
    mTripleIndexSearcher = new LUTripleIndexSearcher(tripleIndexDirecotry);
  }
  
  public EUAnnotator(Directory scenarioIndexDirectory, Directory tripleIndexDirecotry) throws Exception
  {
    mScenarioIndexSearcher = new LUSearcher(scenarioIndexDirectory);
    mAnnotationStore = new EUAnnotationStore();
    mTripleIndexSearcher = new LUTripleIndexSearcher(tripleIndexDirecotry);
  }
  
  public void setMinSimilarity(double minSimilarity)
  {
    mMinSimilarity = minSimilarity;
  }
  
  public void setMinFC(int minFC)
  {
    mMinFC = minFC;
  }
  
  public LUTripleIndexSearcher getTripleIndexSearcher()
  {
    return mTripleIndexSearcher;
  }
  
  public EUAnnotationStore getAnnotationStore()
  {
    return mAnnotationStore;
  }
  
  public void setLanguage(NLP.LANGUAGE language)
  {
    mLanguage = language;
  }
  
  public void setMultiWordNumber(int number)
  {
    mMultiWordLength = number;
  }
  
  public void build() throws Exception
  {
    // count counts every annotation added, and number counts only those that come from fresh
    // fuzzy-search results.
    int count = 0;
    int number = 0;
    String term4Log = null;
    Set<String> terms;
    // toAdd holds the concepts already attached to the current document, so a concept is annotated
    // once per document even when several terms match it; the two non-sets cache rejected terms
    // across documents.
    HashSet<String> toAdd = new HashSet<String>();
    HashSet<String> nonSingles = new HashSet<String>();
    HashSet<String> nonMultis = new HashSet<String>();
    int maxDoc = mScenarioIndexSearcher.getIndexSearcher().getIndexReader().maxDoc();
    for(int i = 0; i < maxDoc; i++)
    {
      
      if(i % 100 == 0)
      {
        EULogger.info("Doc: " + i + " --- " + "Concepts: " + number + " --- " +
            "NonSingles: " + nonSingles.size() + " --- " +
            "NonMultis: " + nonMultis.size());
        
        // keep the caches of rejected terms from growing without bound
        if(nonSingles.size() > 1250000)
        {
          // Cleared terms are simply evaluated again when they next occur.
          nonSingles.clear();
        }
        
        if(nonMultis.size() > 1250000)
        {
          nonMultis.clear();
        }
      }
     
      
      // TODO deleted documents ??
      String resource = mScenarioIndexSearcher.getValue(i, "uri");
      toAdd.clear();
      try
      {
        terms = mScenarioIndexSearcher.getMultiWordTerms(mMultiWordLength, i, "content");
        for(String term : terms)
        {
          term4Log = term;
          // The multi-word frequency class is queried with false and the single-word one with
          // true.
          if(term == null || nonMultis.contains(term)) continue;
          if(mMetaSearcher != null && mMetaSearcher.getFrequencyClass(term, false) < mMinFC)
          {
            nonMultis.add(term);
            continue;
          }
          
          if(mConceptMap.containsKey(term))
          {
            String concept = mConceptMap.get(term);
            // On a cache hit the stored concept is annotated, but number is not raised, because
            // that concept was counted when it was first found.
            if(!toAdd.contains(concept))
            {
              toAdd.add(concept);
              mAnnotationStore.addAnnotation(resource, concept);
              mAnnotationStore.addLabel(concept, term);
              count++;
            }
            continue;
          }
          
          List<LUTripleResult> triples = mTripleIndexSearcher.getFuzzyObjectTriples(false, mTermNumber, term, mMinSimilarity);
          if(triples.size() == 0)
          {
            nonMultis.add(term);
            continue;
          }
          
          Set<String> concepts = new HashSet<String>();
          for(LUTripleResult triple : triples)
          {
            concepts.add(triple.getConcept());
          }
          
          for(String concept: concepts)
          {
            if(!toAdd.contains(concept))
            {
              toAdd.add(concept);
              mAnnotationStore.addAnnotation(resource, concept);
              mAnnotationStore.addLabel(concept, term);
              // Each concept overwrites this term's earlier mapping, so the cache keeps just one
              // concept from the set, and since HashSet has no fixed order, which one it keeps is
              // not defined.
              mConceptMap.put(term, concept);
              count++;
              number++;
            }
          }
        }
        
        terms = mScenarioIndexSearcher.getSingleWordTerms(i, "content");
        for(String term : terms)
        {
          term4Log = term;
          if(nonSingles.contains(term)) continue;
          if(mMetaSearcher != null && mMetaSearcher.getFrequencyClass(term, true) < mMinFC)
          {
            nonSingles.add(term);
            continue;
          }
          
          if(mConceptMap.containsKey(term))
          {
            String concept = mConceptMap.get(term);
            if(!toAdd.contains(concept))
            {
              toAdd.add(concept);
              mAnnotationStore.addAnnotation(resource, concept);
              mAnnotationStore.addLabel(concept, term);
              count++;
            }
            continue;
          }
          
          // Stop words are checked only for single words, after the cache lookup but before any
          // fuzzy search.
          if(EUStopWord.isStopWord(term, mLanguage))
          {
            nonSingles.add(term);
            continue;
          }
          
          List<LUTripleResult> triples = mTripleIndexSearcher.getFuzzyObjectTriples(false, mTermNumber, term, mMinSimilarity);
          
          if(triples.size() == 0) 
          {
            nonSingles.add(term);
            continue;
          }
          
          Set<String> concepts = new HashSet<String>();
          for(LUTripleResult triple : triples)
          {
            // A triple's lowercased literal must also reach mMinFC. If every triple fails,
            // concepts stays empty and the term is neither annotated nor added to nonSingles, so
            // it is searched again in later documents.
            if(mMetaSearcher != null && mMetaSearcher.getFrequencyClass(triple.getLiteral().toLowerCase(), true) < mMinFC)
            {
              
              continue;
            }
            concepts.add(triple.getConcept());
          }
          
          for(String concept: concepts)
          {
            if(!toAdd.contains(concept))
            {
              toAdd.add(concept);
              mAnnotationStore.addAnnotation(resource, concept);
              mAnnotationStore.addLabel(concept, term);
              mConceptMap.put(term, concept);
              number++;
              count++;
            }
          }
        }
      }
      catch(Exception e)
      {
        // A failure abandons the rest of this document, including the single-word pass if it
        // happened in the multi-word one. Annotations added before it stay, and term4Log names the
        // last term reached.
        EULogger.warn(getClass(), "Doc " + i + " --- "  + e + " --- " + term4Log);
      }
    }
    EULogger.info("Number of annotated concepts " + count);
    EULogger.info("Number of different concepts: " + number);
  }
  
  public void writeToFile(String file) throws Exception
  {
    // Serialises the whole annotation store as RDF/XML, so it holds the annotations only after
    // build has run.
    EUTripleStoreWriter.writeRDFXML(file, mAnnotationStore.getStore());
  }
  
  public void logAnnotations()
  {
    for(String key : mConceptMap.keySet())
    {
      // Each cached term is logged once with the one concept it currently maps to.
      EULogger.info(key + " --- " + mConceptMap.get(key));
    }
  }

  public void setMetaSearcher(String metaSearcher)
  {
    try
    {
      mMetaSearcher = new LUMetaSearcher(metaSearcher);
    }
    catch(Exception e)
    {
      // On failure mMetaSearcher keeps its earlier value, so frequency filtering carries on as
      // before.
      EULogger.warn(getClass(), "Could not initialize meta searcher!s");
    }
    
  }
}
