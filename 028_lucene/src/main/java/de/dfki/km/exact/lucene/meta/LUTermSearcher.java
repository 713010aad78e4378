package de.dfki.km.exact.lucene.meta;

import de.dfki.km.exact.lucene.LUDefaultTermFilter;
import de.dfki.km.exact.lucene.LUDefaultWeighter;
import de.dfki.km.exact.lucene.LURecycler;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.lucene.LUWeightedTerm;
import de.dfki.km.exact.lucene.api.LUTermFilter;
import de.dfki.km.exact.lucene.api.LUTermWeighter;
import de.dfki.km.exact.math.Average;
import de.dfki.km.exact.nlp.NLP;

import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TermFreqVector;
import org.apache.lucene.index.TermPositionVector;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopScoreDocCollector;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.Version;

/**
 * Analyzes {@link Document}s on the fly. If there is no {@link LUMetaSearcher} running, 
 * only ngrams up to one word will be possible.   
 */
                                              
public class LUTermSearcher
{
  /**
   * 1 means single word terms only; multi word terms also need a meta searcher.
   */
  private int               mWordNumber = 1;
  private LUTermFilter      mTermFilter;
  private LUTermWeighter    mWeighter;
  private LUSearcher        mIndexSearcher;
  private LUMetaSearcher    mMetaSearcher;
  private final static Logger sLogger = Logger.getLogger(LUTermSearcher.class.getName());

  /**
   * Searches index data without a meta data index.<br>
   * This specially means, that it is NOT possible to
   * ask multiworded terms to the index data.
   * 
   * 
   * @param pIdxDir to be searched on
   * @param pLanguage of the index data
   * @throws Exception if the index cannot be opened
   */
  public LUTermSearcher(String pIdxDir, NLP.LANGUAGE pLanguage) throws Exception
  {
    mIndexSearcher = new LUSearcher(pIdxDir);
    mWeighter = new LUDefaultWeighter(mIndexSearcher);
    mTermFilter = new LUDefaultTermFilter(pLanguage);
  }

  /**
   * Searches index data with a meta data index for determination
   * of multi worded terms.
   * 
   * @param pIdxString to be searched on
   * @param pMetaString to search for possible multi worded terms
   * @param pLanguage of the index data
   * @throws Exception if one of the indexes cannot be opened
   */
  public LUTermSearcher(String pIdxString, String pMetaString, NLP.LANGUAGE pLanguage) throws Exception
  {
    mMetaSearcher = new LUMetaSearcher(pMetaString);
    mIndexSearcher = new LUSearcher(pIdxString);
    mWeighter = new LUDefaultWeighter(mIndexSearcher);
    mTermFilter = new LUDefaultTermFilter(pLanguage);
  }
  /**
   * Add a meta data index for determination of multi
   * worded terms.
   * 
   * @param pMetaString to be assigend for term analysis
   */
  public final void setMetaSearcher(String pMetaString)
  {
    try
    {
      mMetaSearcher = new LUMetaSearcher(pMetaString);
    }
    catch (Exception e)
    {
      // On failure no meta searcher is kept, which turns multi word analysis off without an error.
      mMetaSearcher = null;
      sLogger.warning(e.getMessage());
    }
  }
  /**
   * Set the maximum of words related to
   * one term that should be analyzed.<br>
   * 
   * Only working with a meta data index! 
   * Using 3 it might be possible to create
   * up to 3x single word terms + the multi
   * worded terms of length 2 and 3 words.
   * 
   * @param pNumber of term maximum for a single 
   * term to be analyzed.
   */
  public void setMaxWordNumber(int pNumber)
  {
    mWordNumber = pNumber;
  }

  /**
   * Calculates the relevance of every term in the given string.
   * The returned {@link Set} contains the weights according
   * to the given terms.
   * the process is based on {@link #getRelevantSingleWordTerms(String)}
   * and {@link #getRelevantMultiWordTerms(String)}
   * 
   * @param pString with used terms considered for metrics
   * 
   * @throws Exception if the analysis fails
   * @see #setMaxWordNumber(int)
   */
  public final Set<LUWeightedTerm> getRelevantTerms(String pString) throws Exception
  {
    Set<LUWeightedTerm> toReturn = getRelevantSingleWordTerms(pString);
    // Multi word terms are added only when more than one word is allowed and a meta index is
    // present; otherwise only single word terms are returned.
    if (mWordNumber > 1 && mMetaSearcher != null)
    {
	    toReturn.addAll(getRelevantMultiWordTerms(pString));
    }
    return toReturn;
  }

  /**
   * Calculates and returns the relevance of every term 
   * from the given field of one specific document.<br>
   * 
   * the process is based on {@link #getRelevantSingleWordTerms(String, int)}
   * and {@link #getRelevantMultiWordTerms(String, int)}
   * 
   * 
   * @param pField of which should be used for ranking
   * @param pDocID the given {@link Document}
   * @throws Exception if the analysis fails
   * @return a {@link Set} of {@link LUWeightedTerm}s
   *       
   * @see #setMaxWordNumber(int)
   */
  public final Set<LUWeightedTerm> getRelevantTerms(String pField, int pDocID) throws Exception
  {
    Set<LUWeightedTerm> toReturn = getRelevantSingleWordTerms(pField, pDocID);
    if (mWordNumber > 1 && mMetaSearcher != null)
    {
      toReturn.addAll(getRelevantMultiWordTerms(pField, pDocID));
    }
    return toReturn;
  }

  /**
   * Calculates and returns the relevance of every single word
   * term in the given string, weighted against the 'content'
   * field of the index.
   *
   * @see LUWeightedTerm
   * @param pString of text that will be analyzed
   * @throws Exception if the analysis fails
   * @return a {@link Set} of {@link LUWeightedTerm}s
   */
  public final Set<LUWeightedTerm> getRelevantSingleWordTerms(String pString) throws Exception
  {
    TermFreqVector tfv = getTermFreqVector(pString);
    // Free text is indexed into the "content" field, so document frequencies are also looked up in
    // that field of the main index.
    return getRelevantSingleWordTerms("content", tfv);
  }

  /**
   * Calculates and returns the relevance of every multi word term
   * in the given string. Only multi word terms known to the meta
   * data index are considered.
   * 
   * The returned {@link LUWeightedTerm}s in the {@link Set} contain
   * the score and the related term
   * 
   * @param pString of text that will be analyzed
   * @return a {@link Set} of all weighted multi word terms of the given string
   * @throws Exception if the analysis fails
   */
  public final Set<LUWeightedTerm> getRelevantMultiWordTerms(String pString) throws Exception
  {
    TermFreqVector tfv = getTermFreqVector(pString);
    return getRelevantMultiWordTerms( "content", tfv);
  }
  
  /**
   * Same as {@link #getRelevantSingleWordTerms(String)} but with an given
   * field and docID
   */
  public final Set<LUWeightedTerm> getRelevantSingleWordTerms(String pField, int pDocID) throws Exception
  {
    TermFreqVector tfv = mIndexSearcher.getIndexSearcher().getIndexReader().getTermFreqVector(pDocID, pField);
    return getRelevantSingleWordTerms(pField, tfv);
  }    
  
  /**
   * Same as {@link #getRelevantMultiWordTerms(String)} but with an given
   * field and docID
   */
  public final Set<LUWeightedTerm> getRelevantMultiWordTerms(String pField, int pDocID) throws Exception
  {
    TermFreqVector tfv = mIndexSearcher.getIndexSearcher().getIndexReader().getTermFreqVector(pDocID, pField);
    return getRelevantMultiWordTerms(pField, tfv);
  }
  
  private final  Set<LUWeightedTerm> getRelevantSingleWordTerms(String pField, TermFreqVector pTermFreqVec)
      throws Exception
  {
    Set<LUWeightedTerm> toReturn = new TreeSet<LUWeightedTerm>();
    // The highest term frequency in this text or document is the scale the weighter normalises
    // against.
    int maxFreq = Average.getIntMax(pTermFreqVec.getTermFrequencies());
    mWeighter.setMaxFreq(maxFreq);
    
    for (int i = 0; i < pTermFreqVec.getTerms().length; i++) 
    {
      String term = pTermFreqVec.getTerms()[i];
      if(!mTermFilter.filter(term))
      {
        mWeighter.setFreq(pTermFreqVec.getTermFrequencies()[i]);
        mWeighter.setDocFreq(mIndexSearcher.getIndexSearcher().docFreq(new Term(pField, term)));
        // Weights are stored as float, so precision beyond a float is lost.
        float val = new Double(mWeighter.calculate()).floatValue();
        toReturn.add(new LUWeightedTerm(term, val));
      }
    }
    
    return toReturn;
  }

  
  private final TermFreqVector getTermFreqVector(String pString) throws Exception
  {
    RAMDirectory ramDir = new RAMDirectory();
    
    IndexWriterConfig config = new IndexWriterConfig(Version.LUCENE_31, 
        new StandardAnalyzer(Version.LUCENE_31,new HashSet<Object>()));
    config.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
    IndexWriter writer = new IndexWriter(ramDir, config);
    
    Document doc = new Document();
    // Positions are stored in the term vector because the multi word step rebuilds word order from
    // them.
    doc.add(new Field("content", new StringReader(pString), Field.TermVector.WITH_POSITIONS));
    doc.add(new Field("uri",     "ramDoc",  Field.Store.YES,Field.Index.NOT_ANALYZED));
    writer.addDocument(doc);
    writer.close();
    
    IndexSearcher searcher = new IndexSearcher(IndexReader.open(ramDir));
    
    // The index holds just this one document, found through its fixed uri value.
    Query q = new TermQuery(new Term("uri", "ramDoc"));
    TopScoreDocCollector c = TopScoreDocCollector.create(1, true);
    searcher.search(q, c);
    ScoreDoc[] docs = c.topDocs().scoreDocs;
    TermFreqVector toReturn = searcher.getIndexReader().getTermFreqVector(docs[0].doc, "content");
    searcher.close();
    return toReturn;
    
  }
  
  private final Set<LUWeightedTerm> getRelevantMultiWordTerms(String pField, TermFreqVector pTermFreqVec)
    throws Exception
    {
      // Uses the single word maximum as scale too, so single and multi word weights are
      // comparable.
      int maxFreq = Average.getIntMax(pTermFreqVec.getTermFrequencies());
      mWeighter.setMaxFreq(maxFreq);
      
      Set<LUWeightedTerm> toReturn = new TreeSet<LUWeightedTerm>();
      // Rebuilds the text as its word sequence, in position order, from the term positions.
      String[] rDoc = LURecycler.recycle((TermPositionVector)pTermFreqVec);
      String cTerm,mTerm;
      LUTermInfo ti;
      HashMap<String, LUTermInfo> map = new HashMap<String, LUTermInfo>();
      StringBuilder sb = new StringBuilder();
      for(int i = 0; i < rDoc.length; i++)
      {
        sb.setLength(0);
        sb.append(rDoc[i]);
        // From each position, grows terms of 2 up to mWordNumber words; with 3, "a b c" gives "a
        // b", "a b c" and "b c".
        for(int j = 1; j < mWordNumber; j++)
        {
          int k = i + j;
          // Terms that would run past the end of the text are not built.
          if(k < rDoc.length)
          {
            cTerm = rDoc[k];
            sb.append(" ");
            sb.append(cTerm);
            mTerm = sb.toString();
            ti = map.get(mTerm);
            if(ti != null)
            {
              ti.increaseFrequency(1);
            }
            else
            {
              // Only terms the meta index knows are kept; their document frequency comes from the
              // meta index, not the main index.
              int docFreq = mMetaSearcher.getDocFrequency(mTerm);
              if (docFreq > 0)
              {
                ti = new LUTermInfo(mTerm);
                ti.increaseFrequency(1);
                ti.increaseDocFrequency(docFreq);
                map.put(mTerm, ti);
              }
            }
          }
        }
      }
      
      Iterator<String> l = map.keySet().iterator();
      while (l.hasNext())
      {
        ti = map.get(l.next());
        // Always true here, since only non-null infos are ever put into the map.
        if (ti != null)
        {
          mWeighter.setDocFreq(ti.getDocFrequency());
          mWeighter.setFreq(ti.getFrequency());
          toReturn.add(new LUWeightedTerm(ti.getTerm(), mWeighter.calculate()));
        }
      }
        
      return toReturn;
    }  

  public LUMetaSearcher getMetaSearcher()
  {
    return mMetaSearcher;
  }

  public LUSearcher getIndexSearcher()
  {
    return mIndexSearcher;
  }

  public int getMaxWordNumber()
  {
    return mWordNumber;
  }
  
}
