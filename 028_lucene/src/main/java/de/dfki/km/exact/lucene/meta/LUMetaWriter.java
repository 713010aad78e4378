package de.dfki.km.exact.lucene.meta;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.lucene.LUWriter;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.FrequencyClass;
import de.dfki.km.exact.nlp.NGram;
import de.dfki.km.exact.nlp.NLP;

import java.util.Collection;
import java.util.HashMap;
import java.util.logging.Logger;

import org.apache.lucene.analysis.WhitespaceAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TermEnum;
import org.apache.lucene.search.spans.SpanTermQuery;
import org.apache.lucene.search.spans.Spans;
import org.apache.lucene.store.Directory;
import org.apache.lucene.util.Version;

/**
 * We have a Lucene index and we want to calculate the term frequency
 * as well as the document frequency of the terms in our document collection.
 * Additionally we want to have a list of all single terms and all combinations
 * of 2 and more terms occurring in our document collection.
 * This class builds such an index of term occurrences called meta data index.
 * 
 * +----+ TERM        -> SWT, MWT
 * +----+ NUMBER_TERM -> 1, 2, 3, .., MAX
 * 
 * SWT:  'a single term'
 * MWT:  'a multi word term' 
 * 
 * Single word term example:
 * TERM	   : pubyear
 * NUMBER  : 1
 * 
 * Multi word term example:
 * TERM	   : operating a library
 * NUMBER: 3
 * 
 * The combination generator starts at every single word term and
 * appends the following terms. It will generate e.g.:
 * 
 * operating optimization strategy
 * operating optimization
 * optimization strategy theory
 * optimization strategy
 * strategy theory
 */
public final class LUMetaWriter extends LUWriter
{
  /**
   * Maximum number of words in a multi word term; setMulitWordNumber keeps mTermNumberAffix one
   * below it.
   */
  private int                    mTermNumber;
  private int                    mMaxFrequency;
  private String                 mLabelField;
  private int                    mTermNumberAffix;
  private LUSearcher             mSearcher;
  private String                 mContentField;
  private String[]               mMapperTerms;
  private IndexReader            mIndexReader;
  private StringBuilder          mTermBuilder;
  private LUMetaTermFilter       mMetaTermFilter;
  private LUMetaMapper           mMetaTermMapper;
  private HashMap<String, LUTermInfo> mTermInfoMap;
  private final static Logger    sLogger = Logger.getLogger(LUMetaWriter.class.getName());

  /**
   * Creates a new meta data writer for {@link IndexReader}.
   * 
   * @param pIndex where to read from
   * @param pMeta where to write to
   * @param pContentField contents to take terms from
   * @param pLabelField e.g. title, subject, keyword,...
   * @param pLanguage necessary for the term filters
   * 
   * @throws Exception if the indexes cannot be opened
   * 
   */
  public LUMetaWriter(Directory pIndex, Directory pMeta, String pContentField, String pLabelField, NLP.LANGUAGE pLanguage) throws Exception
  {
    // Both constructors set the same state; a field added to one must also be added to the other.
    super(pMeta);
    mContentField = pContentField;
    mLabelField = pLabelField;
    mTermBuilder = new StringBuilder();
    mSearcher = new LUSearcher(pIndex);
    mTermInfoMap = new HashMap<String, LUTermInfo>();
    mMetaTermFilter = new LUMetaTermFilter(pLanguage);
    mIndexReader = mSearcher.getIndexSearcher().getIndexReader();
    // Starts at 1 so frequency classes can be computed before setMaxFrequency has read the real
    // maximum.
    mMaxFrequency = 1;
    setMulitWordNumber(3);
    // Whitespace analysis keeps each stored term exactly as built here, so a multi word term is
    // not split or changed again on indexing.
    setAnalyzer(new WhitespaceAnalyzer(Version.LUCENE_31));
  }

  /**
   * Creates a new meta data writer for {@link IndexReader}.
   * 
   * @param pMeta where to write to
   * @param pIndex where to read from
   * @param pContentField contents to take terms from
   * @param pLabelField e.g. title, subject, keyword,...
   * @param pLanguage necessary for the term filters
   * 
   * @throws Exception if the indexes cannot be opened
   */
  public LUMetaWriter(String pMeta, String pIndex, String pContentField, String pLabelField, NLP.LANGUAGE pLanguage) throws Exception
  {
    super(pMeta);
    mLabelField = pLabelField;
    mContentField = pContentField;
    mSearcher = new LUSearcher(pIndex);
    mTermBuilder = new StringBuilder();
    mTermInfoMap = new HashMap<String, LUTermInfo>();
    mMetaTermFilter = new LUMetaTermFilter(pLanguage);
    mIndexReader = mSearcher.getIndexSearcher().getIndexReader();
    mMaxFrequency = 1;
    setMulitWordNumber(3);
    setAnalyzer(new WhitespaceAnalyzer(Version.LUCENE_31));
  }

  /**
   * Set value for multi word terms. For instance using '3' leads
   * to individual multi word terms with a length of two and three.
   * 
   *  
   * @param pNumber how long shall be the multi word terms - so a
   *                number of 3 will create multi word terms of 2 and 3 terms 
   */
  public final void setMulitWordNumber(int pNumber)
  {
    mTermNumber = pNumber;
    // Added to a span end to widen the window by the words that may follow the start term; with 3
    // the window reaches two positions past the span.
    mTermNumberAffix = mTermNumber - 1;
    mMetaTermMapper = new LUMetaMapper(mTermNumber);
    // Read once here and refilled by the mapper on every getTermFreqVector call, so
    // getMultiWordTerms sees the current window without asking again.
    mMapperTerms = mMetaTermMapper.getTerms();
  }

  /**
   * Write a term which might be of interest... only manually for now
   * 
   * @param pFrequency how often occured the term in the whole document collection
   * @param pDocFrequency in how many documents occured the term
   * @param pTerm the term itself
   */
  public final void writeCommonTerm(int pFrequency, int pDocFrequency, String pTerm)
  {
    LUTermInfo ti = new LUTermInfo(pTerm);
    ti.increaseFrequency(pFrequency);
    ti.increaseDocFrequency(pDocFrequency);
    // The word count of the given term becomes its term number, e.g. "operating a library" gives
    // 3.
    ti.setTermNumber(EUString.split(pTerm).length);
    add(getSingleWordDoc(ti));
  }

  public final void setMaxFrequency()
  {
    // Must run before the term writers, since every written document derives its frequency class
    // from mMaxFrequency.
    LUTermInfo info = mSearcher.getMaxSingleWordTerm(new String[]{mContentField});
    mMaxFrequency = info.getFrequency();
    // Also stores the maximum as its own document so readers of the meta index can recover it.
    addMaxFrequency();
    sLogger.info("MaxFrequency: " + mMaxFrequency + " (" + info.getTerm() + ")");
  }
  /**
   * Sets the max frequency of the whole 
   * document collection manually.
   */
  public final void setMaxFrequency(int pMaxFrequency){
    mMaxFrequency = pMaxFrequency;
  }
  
  public LUMetaTermFilter getMetaTermFilter()
  {
    return mMetaTermFilter;
  }

  public final void writeSingleWordTerms() throws Exception
  {
    // The enumeration is positioned at the content field, so the first term of another field marks
    // the end of the content terms.
    TermEnum termEnum = mSearcher.getTermEnum(mContentField);
    while(termEnum.next())
    {
      Term term = termEnum.term();
      if(mContentField.equals(term.field()))
      {
        /*
         * An example ilustrates what happen here...
         * 
         *   single word term given: 'alabama'
         *   - how often do we find 'alabama' in the 'content' field?
         *   - in how many documents do we find 'alabama'? 
         */
        add(getSingleWordDoc(mSearcher.getSingleWordTermInfo(term.text(), new String[]{mContentField})));
      }
      else break;
    }
    termEnum.close();
    
  }

  public final void writeContentMultiWordTerms() throws Exception
  {
    TermEnum termEnum = mSearcher.getTermEnum(mContentField);
    while(termEnum.next())
    {
      Term term = termEnum.term();
      if (mContentField.equals(term.field()))
      {
        String singleWordTerm = term.text();
        // Start words rejected by the outside filter produce no multi word terms at all.
        if (mMetaTermFilter.filterOutside(singleWordTerm))
        {
          continue;
        }
        for (LUTermInfo info : getMultiWordTerms(singleWordTerm))
        {
          // Candidates are filtered again as a whole after collection, on top of the word filters
          // applied while building them.
          if (mMetaTermFilter.filter(info))
          {
            continue;
          }
          add(getMultiWordDoc(info));
        }
      }
      else
      {
        // Unlike writeSingleWordTerms, the enumeration is not closed on this exit.
        return;
      }
    }
  }

  /**
   * Get all possible multi word terms, starting from a given term.
   * <ul>
   *  <li>One and only Requirement:<br>
   *  the given term is the first term of every multi word term</li>
   *  <li>e.g. : possible multi word terms of 'svm' in 2 documents
   *  <ul>
   *    <li><b>svm</b> based svm</li>
   *    <li><b>svm</b> has shown</li> 
   *  </ul>
   *  the possible combinations will be:
   *  <ul>
   * 	  <li>svm based</li>
   * 	  <li>svm based svm</li>
   * 	  <li>svm has</li>
   * 	  <li>svm has shown</li>
   *  </ul>
   * 
   * The difference between the multi word terms above is the Document
   * 
   * 
   * @param pTerm to fix the start
   * @return all multy word terms from a single word term in the documents
   */
  private final Collection<LUTermInfo> getMultiWordTerms(String pTerm)
  {
    try
    {
      // The map and builder are fields reused for each start term, so the map is cleared first;
      // the returned values are a view of this map and only stay valid until the next call.
      mTermInfoMap.clear();
      mTermBuilder = new StringBuilder(pTerm);
      int length = pTerm.length();
      
      // +----+ single word term retriever
      Spans spans = new SpanTermQuery(new Term(mContentField,pTerm)).getSpans(mIndexReader);
      
      while (spans.next())
      {
        int doc = spans.doc();
        // The window runs from the span start up to mTermNumberAffix positions past the span end;
        // the mapper collects the words at those positions.
        mMetaTermMapper.init(spans.start(), spans.end() + mTermNumberAffix);
        mIndexReader.getTermFreqVector(doc, mContentField, mMetaTermMapper);
        // Cuts the builder back to the start term, dropping the words added for the previous span.
        mTermBuilder.setLength(length);

        // Slot 0 holds the start term itself, so building begins at the second word; i is the word
        // count of the term built so far.
        for (int i = 2; i <= mMapperTerms.length; i++)
        {
          String term = mMapperTerms[i - 1];
          // Inner words: a filtered word ends the chain, while a word that passes is appended; it
          // is only recorded as a term ending when the simple outside filter accepts it.
          if(i < mTermNumber){
            if (mMetaTermFilter.filter(term)){
              break;
            }
            else {
              mTermBuilder.append(" ");
              mTermBuilder.append(term);
              if(!mMetaTermFilter.filterOutsideSimple(term)){
                setMultiWordTermInfo(mTermBuilder.toString(), doc, i);
              } 
            }
          }
          else {
            /*
             * We have to find an endpoint of an multi word term,
             * e.g. 'computer human interaction'
             */ 
            if (mMetaTermFilter.filterOutside(term))
            {
              break;
            }
            else 
            {
              // now we have a minimum real multi word term set
              // let's set its info 
              mTermBuilder.append(" ");
              mTermBuilder.append(term);
              setMultiWordTermInfo(mTermBuilder.toString(), doc, i);
            }
          }          
        }
      }
    }
    catch (Exception e)
    {
      // A failure is only logged; whatever was collected before it is still returned.
      sLogger.warning(e.getMessage());
    }
    return mTermInfoMap.values();
  }

  private final void setMultiWordTermInfo(String pMultiWordTerm, int pDoc, int pIndex)
  {
    LUTermInfo info = mTermInfoMap.get(pMultiWordTerm);
    if (info != null)
    {
      // A repeat of the same term, in the same or another document, updates the existing entry
      // instead of adding a second one.
      info.setValues(pDoc);
    }
    else
    {
      // The word count pIndex is stored as the term number of the new entry.
      mTermInfoMap.put(pMultiWordTerm, new LUTermInfo(pIndex, pDoc, pMultiWordTerm));
    }
  }

  public final void writeLabelMultiWordTerms() throws Exception
  {
    int numDocs = mIndexReader.maxDoc();
    for(int i = 0; i < numDocs; i++)
    {
      if(mIndexReader.isDeleted(i)){
        continue;
      }
      try{
        // The label is lower-cased before the null check, so a document without this field throws
        // and is skipped by the catch below.
        String label = mIndexReader.document(i).get(mLabelField).toLowerCase();
        if (label != null && label.length() > 0)
        {
          String words[] = EUString.split(label);
          if (words.length >= 2)
          {
            // labels whose first or last word is caught by the outside filter are skipped
            if(mMetaTermFilter.filterOutside(words[0]) || mMetaTermFilter.filterOutside(words[words.length - 1])){
              continue;
            }
            
            // Label counts come from the content field, so a label that never appears in the
            // content is dropped below.
            LUTermInfo ti = mSearcher.getMultiWordTermInfo(label, mContentField);
            ti.setTermNumber(words.length);
            // skip labels that never occur in the content
            if (ti != null && ti.getDocFrequency() > 0 && ti.getFrequency() > 0)
            {
              add(getMultiWordDoc(ti));
            }
          }
        }
      }
      catch(Exception e){
        sLogger.warning(e.getMessage());
      }
    }
  }

  private final Document getSingleWordDoc(LUTermInfo pInfo)
  {
    Document document = new Document();
    String term = pInfo.getTerm();
    // The term is indexed twice: analyzed for word matches and unanalyzed for exact lookup.
    document.add(new Field("termA", term, Field.Store.YES, Field.Index.ANALYZED));
    document.add(new Field("termNA", term, Field.Store.YES, Field.Index.NOT_ANALYZED));
    document.add(new Field("termNumber", "1", Field.Store.NO, Field.Index.NOT_ANALYZED));
    // Character trigrams of the term, indexed for fuzzy matching; only single word documents get
    // them.
    document.add(new Field("trigramE", EUString.append(NGram.getNGrams(3, true, term)), Field.Store.NO, Field.Index.ANALYZED));
    
    document.add(new Field("frequency", String.valueOf(pInfo.getFrequency()), Field.Store.YES, Field.Index.NOT_ANALYZED));
    document.add(new Field("docFrequency", String.valueOf(pInfo.getDocFrequency()), Field.Store.YES, Field.Index.NOT_ANALYZED));
    // The class is computed against mMaxFrequency as it is at write time.
    document.add(new Field("frequencyClass", String.valueOf(FrequencyClass.calculate(mMaxFrequency, pInfo.getFrequency())), Field.Store.YES,Field.Index.NOT_ANALYZED));

    return document;
  }

  private final Document getMultiWordDoc(LUTermInfo pInfo)
  {
    Document document = new Document();
    String term = pInfo.getTerm();
    document.add(new Field("termA", term, Field.Store.YES, Field.Index.ANALYZED));
    document.add(new Field("termNA", term, Field.Store.YES, Field.Index.NOT_ANALYZED));
    document.add(new Field("termNumber", String.valueOf(pInfo.getTermNumber()), Field.Store.NO, Field.Index.NOT_ANALYZED));
    document.add(new Field("frequency", String.valueOf(pInfo.getFrequency()), Field.Store.YES, Field.Index.NOT_ANALYZED));
    document.add(new Field("docFrequency", String.valueOf(pInfo.getDocFrequency()), Field.Store.YES, Field.Index.NOT_ANALYZED));
    document.add(new Field("frequencyClass", String.valueOf(FrequencyClass.calculate(mMaxFrequency, pInfo.getFrequency())), Field.Store.YES,Field.Index.NOT_ANALYZED));
    return document;
  }

  protected void addMaxFrequency()
  {
    Document doc = new Document();
    // A fixed marker value so this one document can be found by an exact term query.
    doc.add(new Field("maxFrequentTerm", "maxFreqTerm", Field.Store.YES, Field.Index.NOT_ANALYZED));
    doc.add(new Field("maxFrequency", String.valueOf(mMaxFrequency), Field.Store.YES, Field.Index.NOT_ANALYZED));
    add(doc);
  }

  /**
   * Builds a meta data index: meta index, source index, content field,
   * label field, language.
   */
  public static void main(String[] args) throws Exception
  {
    // Arguments in order: meta index, source index, content field, label field, language name.
    LUMetaWriter wMeta = new LUMetaWriter(args[0],args[1],args[2], args[3], NLP.LANGUAGE.valueOf(args[4]));
    wMeta.create();
    wMeta.setLogIndex(100000);
    wMeta.setCommitIndex(10000);    
    
    EULogger.info("set max frequency...");
    // The maximum is set before any term document, since each term's frequency class depends on
    // it.
    wMeta.setMaxFrequency();

    EULogger.info("write single word terms...");
    wMeta.writeSingleWordTerms();

    EULogger.info("write content multi word terms...");
    wMeta.writeContentMultiWordTerms();

    EULogger.info("write label multi word terms...");
    wMeta.writeLabelMultiWordTerms();
    
    wMeta.close();
  }
}
