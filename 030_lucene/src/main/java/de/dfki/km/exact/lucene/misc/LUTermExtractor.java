package de.dfki.km.exact.lucene.misc;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUWeightedTerm;
import de.dfki.km.exact.lucene.api.LUTermFilter;
import de.dfki.km.exact.lucene.api.LUTermWeighter;

import java.util.Set;
import java.util.TreeSet;

import org.apache.lucene.index.DocsAndPositionsEnum;
import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.util.BytesRef;

/**
 * Extracts terms from documents by some scoring.
 */
public class LUTermExtractor {

    private LUTermFilter mFilter;
    private LUSearcher mSearcher;
    private LUTermWeighter mWeighter;

    public LUTermExtractor(LUTermFilter filter, LUTermWeighter weighter, LUSearcher searcher) {
        this.mFilter = filter;
        this.mWeighter = weighter;
        this.mSearcher = searcher;
        // maxDoc also counts deleted documents, so this can exceed the number of live documents.
        this.mWeighter.setMaxDocNumber(searcher.getIndexSearcher().getIndexReader().maxDoc());
    }

    /**
     * Extracts single word terms based on the term vectors.
     */
    public final Set<LUWeightedTerm> getRelevantSingleWordTerms(String field, int docID) throws Exception {
        // getTermVector returns null when the document has no term vector for the field, and that
        // would throw here.
        TermsEnum termsEnum = mSearcher.getIndexSearcher().getIndexReader().getTermVector(docID, field).iterator(null);
        return getRelevantSingleWordTerms(field, termsEnum);
    }

    /**
     * Extracts single word terms.
     */
    private final Set<LUWeightedTerm> getRelevantSingleWordTerms(String field, TermsEnum termsEnum) throws Exception {
        // This first next() consumes a term before getMaxFrequency runs, and getMaxFrequency then
        // exhausts the enum. The loop below therefore starts from a stale reference, and the
        // following next() returns null.
        BytesRef bytesRef = termsEnum.next();
        mWeighter.setMaxFreq(getMaxFrequency(field, termsEnum));
        Set<LUWeightedTerm> toReturn = new TreeSet<LUWeightedTerm>();
        while (bytesRef != null) {
            // This decodes the bytes with the platform charset, while Lucene stores terms as
            // UTF-8.
            String term = new String(bytesRef.bytes, bytesRef.offset, bytesRef.length);
            if (!mFilter.filter(term)) {
                DocsAndPositionsEnum docPosEnum = termsEnum.docsAndPositions(null, null);
                mWeighter.setFreq(docPosEnum.freq());
                mWeighter.setDocFreq(termsEnum.docFreq());
                toReturn.add(new LUWeightedTerm(term, mWeighter.calculate()));
            }
            bytesRef = termsEnum.next();
        }

        return toReturn;
    }

    /**
     * Consumes the enum to its end. Returns -1 when no terms remain.
     */
    private final int getMaxFrequency(String field, TermsEnum termsEnum) throws Exception {
        int toReturn = -1;
        BytesRef bytesRef = termsEnum.next();
        while (bytesRef != null) {
            int freq = termsEnum.docsAndPositions(null, null).freq();
            if (freq > toReturn) toReturn = freq;
            bytesRef = termsEnum.next();
        }

        return toReturn;
    }
}
