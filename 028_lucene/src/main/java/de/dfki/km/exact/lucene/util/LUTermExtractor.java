package de.dfki.km.exact.lucene.util;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUWeightedTerm;
import de.dfki.km.exact.lucene.api.LUTermFilter;
import de.dfki.km.exact.lucene.api.LUTermWeighter;
import de.dfki.km.exact.math.Average;

import java.util.Set;
import java.util.TreeSet;

import org.apache.lucene.index.Term;
import org.apache.lucene.index.TermFreqVector;

/**
 * Weights the terms of one stored document field with the given weigher, keeping only terms the
 * filter passes.
 */
public class LUTermExtractor
{
  private LUTermFilter mFilter;
  private LUSearcher mSearcher;
  private LUTermWeighter mWeighter;

  public LUTermExtractor(LUTermFilter filter, LUTermWeighter weighter, LUSearcher searcher)
  {
    mFilter = filter;
    mWeighter = weighter;
    mSearcher = searcher;
    // The weigher is told the index size once here and kept across all later extractions.
    mWeighter.setMaxDocNumber(searcher.getIndexSearcher().maxDoc());
  }

  public final Set<LUWeightedTerm> getRelevantSingleWordTerms(String field, int docID) throws Exception
  {
    // Needs term vectors stored for the field; the vector is read from the searcher's reader.
    TermFreqVector termFreqVector = mSearcher.getIndexSearcher().getIndexReader().getTermFreqVector(docID, field);
    return getRelevantSingleWordTerms(field, termFreqVector);
  }

  private final Set<LUWeightedTerm> getRelevantSingleWordTerms(String field, TermFreqVector termFreqVector) throws Exception
  {
    Set<LUWeightedTerm> toReturn = new TreeSet<LUWeightedTerm>();

    // The highest term frequency in this document is set before the loop so each term's weight can
    // be scaled against it.
    int maxFreq = Average.getIntMax(termFreqVector.getTermFrequencies());

    mWeighter.setMaxFreq(maxFreq);

    for (int i = 0; i < termFreqVector.getTerms().length; i++)
    {

      String term = termFreqVector.getTerms()[i];

      // A filter result of true rejects the term.
      if (!mFilter.filter(term))
      {
        // Weight every term that is not rejected by the filter
        mWeighter.setFreq(termFreqVector.getTermFrequencies()[i]);
        // Document frequency is counted over the whole index for this field, not only over this
        // document.
        mWeighter.setDocFreq(mSearcher.getIndexSearcher().docFreq(new Term(field, term)));

        double weight = mWeighter.calculate();

        // The TreeSet orders and deduplicates by LUWeightedTerm's comparison, so equal-comparing
        // terms collapse into one.
        toReturn.add(new LUWeightedTerm(term, weight));
      }
    }
    return toReturn;
  }
}
