/*
 * Extracts weighted single-word terms from one document's term vector, using a pluggable filter to
 * drop terms and a stateful weighter to score the rest. The constructor gives the weighter the
 * index's maxDoc once. Each extraction then sets the weighter's maximum in-document frequency and,
 * per term, its frequency and document frequency before calling calculate. The weighter therefore
 * holds mutable state that is carried from one call to the next.
 */
package de.dfki.km.exact.lucene.util;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUWeightedTerm;
import de.dfki.km.exact.lucene.api.LUTermFilter;
import de.dfki.km.exact.lucene.api.LUTermWeighter;
import de.dfki.km.exact.math.Average;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.lucene.index.Term;
import org.apache.lucene.index.Terms;
import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.util.BytesRef;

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
    mWeighter.setMaxDocNumber(searcher.getIndexSearcher().getIndexReader().maxDoc());
  }

  public final Set<LUWeightedTerm> getRelevantSingleWordTerms(String field, int docID) throws Exception
  {
    // The term vector is read per document and field, so the field must have been indexed with
    // term vectors for this document.
    Terms termFreqVector = mSearcher.getIndexSearcher().getIndexReader().getTermVector(docID, field);
    return getRelevantSingleWordTerms(field, termFreqVector);
  }

  private final Set<LUWeightedTerm> getRelevantSingleWordTerms(String field, Terms termFreqVector) throws Exception
  {
    Set<LUWeightedTerm> toReturn = new TreeSet<LUWeightedTerm>();

    List<String> terms = new LinkedList<String>();
    List<Integer> frequencies = new LinkedList<Integer>();
    TermsEnum termsEnum = termFreqVector.iterator(null);
    BytesRef bytesRef;
    while ((bytesRef = termsEnum.next()) != null)
    {
      terms.add(bytesRef.utf8ToString());
      // Terms and frequencies go into two parallel lists, so index i refers to the same term in
      // both.
      frequencies.add((int) termsEnum.totalTermFreq());
    }
    int[] termFrequencies = new int[frequencies.size()];
    for (int i = 0; i < termFrequencies.length; i++)
    {
      termFrequencies[i] = frequencies.get(i);
    }

    int maxFreq = Average.getIntMax(termFrequencies);

    mWeighter.setMaxFreq(maxFreq);

    for (int i = 0; i < termFrequencies.length; i++)
    {

      String term = terms.get(i);

      // A true result from the filter means the term is dropped and gets no weight.
      if (!mFilter.filter(term))
      {
        // Weight every term that is not rejected by the filter
        mWeighter.setFreq(termFrequencies[i]);
        mWeighter.setDocFreq(mSearcher.getIndexSearcher().getIndexReader().docFreq(new Term(field, term)));

        double weight = mWeighter.calculate();

        // The TreeSet orders entries, and merges any it treats as equal, by LUWeightedTerm's own
        // comparison.
        toReturn.add(new LUWeightedTerm(term, weight));
      }
    }
    return toReturn;
  }
}
