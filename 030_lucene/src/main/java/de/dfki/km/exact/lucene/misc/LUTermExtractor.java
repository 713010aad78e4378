/*
 * Scores the terms of one document's term vector. An LUTermFilter removes unwanted terms, and an
 * LUTermWeighter is fed per-term statistics and computes each weight. The weighter holds shared
 * state: maxDoc is set in the constructor, the document's highest term frequency before the loop,
 * and frequency and document frequency before each calculate, so one extractor serves one document
 * at a time.
 */
package de.dfki.km.exact.lucene.misc;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUWeightedTerm;
import de.dfki.km.exact.lucene.api.LUTermFilter;
import de.dfki.km.exact.lucene.api.LUTermWeighter;

import java.util.Set;
import java.util.TreeSet;

import org.apache.lucene.index.DocsAndPositionsEnum;
import org.apache.lucene.index.Term;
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
        // maxDoc counts every document slot in the index, including deleted ones.
        this.mWeighter.setMaxDocNumber(searcher.getIndexSearcher().getIndexReader().maxDoc());
    }

    /**
     * Extracts single word terms based on the term vectors.
     */
    public final Set<LUWeightedTerm> getRelevantSingleWordTerms(String field, int docID) throws Exception {
        // Reads the stored term vector of docID for the field, so that field must be indexed with
        // term vectors.
        TermsEnum termsEnum = mSearcher.getIndexSearcher().getIndexReader().getTermVector(docID, field).iterator(null);
        return getRelevantSingleWordTerms(field, termsEnum);
    }

    /**
     * Extracts single word terms.
     */
    private final Set<LUWeightedTerm> getRelevantSingleWordTerms(String field, TermsEnum termsEnum) throws Exception {
        // getMaxFrequency exhausts the enum, so it is positioned back on its first term afterwards.
        mWeighter.setMaxFreq(getMaxFrequency(field, termsEnum));
        // When the seek reports END, the loop never runs and an empty set is returned.
        BytesRef bytesRef = termsEnum.seekCeil(new BytesRef()) == TermsEnum.SeekStatus.END ? null : termsEnum.term();
        Set<LUWeightedTerm> toReturn = new TreeSet<LUWeightedTerm>();
        while (bytesRef != null) {
            // Lucene stores terms as UTF-8.
            String term = bytesRef.utf8ToString();
            if (!mFilter.filter(term)) {
                // A term vector enum covers only its own document, so the first nextDoc lands on
                // it and freq is the term's count there.
                DocsAndPositionsEnum docPosEnum = termsEnum.docsAndPositions(null, null);
                docPosEnum.nextDoc();
                mWeighter.setFreq(docPosEnum.freq());
                // Document frequency comes from the whole index, not from the term vector.
                mWeighter.setDocFreq(mSearcher.getIndexSearcher().getIndexReader().docFreq(new Term(field, bytesRef)));
                toReturn.add(new LUWeightedTerm(term, mWeighter.calculate()));
            }
            bytesRef = termsEnum.next();
        }

        return toReturn;
    }

    private final int getMaxFrequency(String field, TermsEnum termsEnum) throws Exception {
        // The initial -1 is returned when the enum yields no terms.
        int toReturn = -1;
        // Walks the enum with next() from its current position; the caller passes a new iterator,
        // so every term is visited.
        BytesRef bytesRef = termsEnum.next();
        while (bytesRef != null) {
            DocsAndPositionsEnum docPosEnum = termsEnum.docsAndPositions(null, null);
            docPosEnum.nextDoc();
            int freq = docPosEnum.freq();
            if (freq > toReturn) toReturn = freq;
            bytesRef = termsEnum.next();
        }

        return toReturn;
    }
}
