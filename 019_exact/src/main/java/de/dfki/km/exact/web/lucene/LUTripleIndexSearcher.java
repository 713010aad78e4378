/*
 * Answers queries over a Lucene index in which each document stores one triple: its subject,
 * predicate, object value in analyzed and not-analyzed fields, language, data type, types and
 * trigram fields. Subject and predicate lookups get their queries from LUTripleIndexFactory and
 * turn hits into LUTripleResult objects through toTripleResult. Object lookups either match whole
 * analyzed terms across the text, label and literal fields, or match character trigrams and can
 * then filter hits by a Dice similarity score. mExtend chooses how n-grams are built and which
 * trigram field is queried. mEqualTermNumber tightens the similarity filter, and nGramMap caches
 * n-grams across calls for the life of the searcher.
 */
package de.dfki.km.exact.web.lucene;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.voc.FIELD;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.NGram;
import de.dfki.km.exact.nlp.similarity.DiceCoefficient;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.Directory;
import org.openrdf.model.vocabulary.RDF;

/**
 * Constants used below, such as MAX_HIT_NUMBER and DEFAULT_SIMILARITY, are not declared in this
 * class; they are inherited.
 */
public class LUTripleIndexSearcher extends LUSearcher implements TRIPLE, FIELD {

    /**
     * When true, NGram is called in its extended mode and queries go to the "trigramE" field
     * instead of "trigram"; init sets it to false.
     */
    private boolean mExtend;

    /**
     * Read only by the similarity branch of getFuzzyObjectTriples, where it also requires a hit to
     * split into as many terms as the query.
     */
    private boolean mEqualTermNumber;

    /**
     * Cache from a string to its n-grams with no eviction, so it grows with each distinct query
     * and literal; entries are keyed by the string alone and keep the mExtend setting in force
     * when they were first built.
     */
    private HashMap<String, String[]> nGramMap;

    /**
     *
     * @param indexDir path to the lucene index directory
     * @throws java.io.IOException
     */
    public LUTripleIndexSearcher(String indexDir) throws IOException {

        super(indexDir);
        init();
    }

    /**
     * Shared by both constructors and run after the superclass has opened the index, so both flags
     * start false and the cache starts empty.
     */
    private final void init() {

        mEqualTermNumber = false;
        mExtend = false;
        nGramMap = new HashMap<String, String[]>();
    }

    /**
     *
     * @param luceneDirectory directory with a lucene index
     * @throws java.io.IOException
     */
    public LUTripleIndexSearcher(Directory luceneDirectory) throws IOException {

        super(luceneDirectory);
        init();
    }

    public boolean isExtendNGrams() {

        return mExtend;
    }

    public void setExtendNgrams(boolean extendNgrams) {

        mExtend = extendNgrams;
    }

    /**
     * Visits every document id from 0 to maxDocs() - 1, so the work grows with index size; the set
     * collapses duplicate values.
     */
    public final Set<String> getNotAnalyzedValues() throws Exception {

        HashSet<String> toReturn = new HashSet<String>();

        int maxDoc = maxDocs();
        for (int i = 0; i < maxDoc; i++) {

            toReturn.add(getValue(i, "value-not-analyzed"));
        }
        return toReturn;
    }

    /**
     * Uses the literal field and falls back to the label field only, unlike getAnalyzedValue, and
     * skips documents that have neither.
     */
    public final Set<String> getShortAnalyzedValues() throws Exception {

        HashSet<String> toReturn = new HashSet<String>();

        int maxDoc = maxDocs();
        for (int i = 0; i < maxDoc; i++) {

            String toAdd = getValue(i, "literal-value-analyzed");
            if (toAdd == null)
                toAdd = getValue(i, "label-value-analyzed");
            if (toAdd != null)
                toReturn.add(toAdd);
        }
        return toReturn;
    }

    /**
     * Fallback order is literal, then label, then text; the result is null when a document has
     * none of the three.
     */
    private String getAnalyzedValue(ScoreDoc scoreDoc) throws Exception {

        String toReturn = getValue(scoreDoc.doc, "literal-value-analyzed");

        if (toReturn == null)
            toReturn = getValue(scoreDoc.doc, "label-value-analyzed");

        if (toReturn == null)
            toReturn = getValue(scoreDoc.doc, "text-value-analyzed");

        return toReturn;
    }

    /**
     * number is only used on a cache miss; a hit returns the stored array whatever number is
     * passed.
     */
    private final String[] getNGrams(String term, int number) {

        String[] nGrams = nGramMap.get(term);

        if (nGrams == null) {

            nGrams = NGram.getNGrams(number, mExtend, term);
            nGramMap.put(term, nGrams);
        }

        return nGrams;
    }

    public void setEqualTermNumber(boolean equalTermNumber) {

        mEqualTermNumber = equalTermNumber;
    }

    /**
     * Simple Triple Query
     */
    public final LUTripleResult getFirstSubjectPredicateTriple(String subject, String predicate) throws Exception {

        LUTripleResult temp = null;

        Query q = LUTripleIndexFactory.getSubjectPredicateQuery(subject, predicate);
        // Asks for at most one hit, so the loop runs zero or one time and temp stays null when
        // nothing matches.
        ScoreDoc results[] = search(1, q);
        for (ScoreDoc res : results)
            temp = toTripleResult(res, null);
        
        return temp;
    }

    /**
     * Simple Triple Query
     */
    public final LUTripleResult getFirstSubjectPredicateLanguageTriple(String subject, String predicate, String language) throws Exception {

        LUTripleResult temp = null;

        Query q = LUTripleIndexFactory.getSubjectPredicateLanguageQuery(subject, predicate, language);
        ScoreDoc results[] = search(1, q);
        for (ScoreDoc res : results)
            temp = toTripleResult(res, null);

        return temp;
    }

    /**
     * Simple Triple Query
     */
    public final List<LUTripleResult> getSubjectPredicateTriples(String subject, String predicate) throws Exception {

        List<LUTripleResult> toReturn = new LinkedList<LUTripleResult>();

        Query q = LUTripleIndexFactory.getSubjectPredicateQuery(subject, predicate);
        // Unlike the capped lookups below, this uses the search overload without an explicit hit
        // count.
        ScoreDoc results[] = search(q);
        for (ScoreDoc res : results)
            toReturn.add(toTripleResult(res, null));

        return toReturn;
    }

    /**
     * Simple Triple Query
     */
    public final LUTripleResult getFirstSubjectTriple(String subject) throws Exception {

        LUTripleResult temp = null;

        Query q = LUTripleIndexFactory.getSubjectQuery(subject);
        ScoreDoc results[] = search(1, q);
        for (ScoreDoc res : results)
            temp = toTripleResult(res, null);

        return temp;
    }

    /**
     * Simple Triple Query
     */
    public final List<LUTripleResult> getPredicateTriples(String predicate) throws Exception {

        List<LUTripleResult> toReturn = new LinkedList<LUTripleResult>();

        // Capped at MAX_HIT_NUMBER; the predicate string is passed on as the query recorded in
        // each result.
        ScoreDoc[] scoreDocs = search(MAX_HIT_NUMBER, LUTripleIndexFactory.getPredicateQuery(predicate));
        for (ScoreDoc scoreDoc : scoreDocs)
            toReturn.add(toTripleResult(scoreDoc, predicate));

        return toReturn;
    }

    /**
     * Simple Triple Query
     */
    public final List<LUTripleResult> getSubjectTriples(String subject) throws Exception {

        List<LUTripleResult> toReturn = new LinkedList<LUTripleResult>();

        ScoreDoc[] scoreDocs = search(MAX_HIT_NUMBER, LUTripleIndexFactory.getSubjectQuery(subject));
        for (ScoreDoc scoreDoc : scoreDocs)
            toReturn.add(toTripleResult(scoreDoc, subject));

        return toReturn;
    }

    /**
     * Simple Triple Query
     */
    public final ScoreDoc[] getObjectTriples(boolean conjunctive, boolean fuzzy, int number, String terms) throws Exception {

        // Only chooses a strategy; number and conjunctive are passed through unchanged.
        if (fuzzy)
            return getFuzzyObjectTriples(conjunctive, number, terms);
        return getExactObjectTriples(conjunctive, number, terms);
    }

    /**
     * Simple Triple Query
     *
     */
    public final List<LUTripleResult> extendObjectTriples(String label, int number) throws Exception {

        // Every word except the last must appear exactly in the label field (queryA) or the
        // literal field (queryB). The last word is matched as a phrase of its trigrams, so it can
        // be a partial word. For "new yo", "new" is a required term and the phrase for "yo" is
        // only optional because "yo" is shorter than 3.
        String[] values = EUString.split(label);
        BooleanQuery query = new BooleanQuery();
        BooleanQuery queryA = new BooleanQuery();
        BooleanQuery queryB = new BooleanQuery();
        String nGramField = "trigram";
        if (mExtend)
            nGramField = "trigramE";

        for (int i = 0; i < values.length; i++) {

            if (i == values.length - 1) {

                String[] ngrams = NGram.getNGrams(3, mExtend, values[i], " ");
                PhraseQuery phraseQuery = new PhraseQuery();
                for (String ngram : ngrams)
                    phraseQuery.add(new Term(nGramField, ngram));
                // A last word under three characters is made optional so that it alone does not
                // rule out a document.
                if (values[i].length() < 3) {
                    queryA.add(phraseQuery, BooleanClause.Occur.SHOULD);
                    queryB.add(phraseQuery, BooleanClause.Occur.SHOULD);
                } else {
                    queryA.add(phraseQuery, BooleanClause.Occur.MUST);
                    queryB.add(phraseQuery, BooleanClause.Occur.MUST);
                }
            } else {
                // Both alternatives get the same required words but in different fields, so every
                // word has to appear within one field.
                queryA.add(new TermQuery(new Term("label-value-analyzed", values[i])), BooleanClause.Occur.MUST);
                queryB.add(new TermQuery(new Term("literal-value-analyzed", values[i])), BooleanClause.Occur.MUST);
            }
        }

        // Either alternative is enough for a match; a document satisfying both can score higher.
        query.add(queryA, BooleanClause.Occur.SHOULD);
        query.add(queryB, BooleanClause.Occur.SHOULD);

        return toTripleResult(search(number, query), label);
    }

    /**
     * Simple Triple Query
     */
    public final ScoreDoc[] getFuzzyObjectTriples(boolean conjunctive, int number, String terms) {

        return getFuzzyObjectTriples(conjunctive, number, terms, DEFAULT_SIMILARITY);
    }

    /**
     * Simple Triple Query
     */
    public final ScoreDoc[] getExactObjectTriples(boolean conjunctive, int number, String values) throws Exception {

        BooleanQuery query = new BooleanQuery();
        BooleanQuery queryA = new BooleanQuery();
        BooleanQuery queryB = new BooleanQuery();
        BooleanQuery queryC = new BooleanQuery();

        String[] terms = EUString.split(values);
        // With a single term the whole values string is used as the term, so conjunctive has no
        // effect. Each MUST sits in its own sub-query, so a document matches when any one of the
        // three fields holds that token.
        if (terms.length == 1) {

            queryA.add(new TermQuery(new Term("text-value-analyzed", values)), BooleanClause.Occur.MUST);
            queryB.add(new TermQuery(new Term("label-value-analyzed", values)), BooleanClause.Occur.MUST);
            queryC.add(new TermQuery(new Term("literal-value-analyzed", values)), BooleanClause.Occur.MUST);
        } else {
            // With several terms, conjunctive mode needs all terms inside the same field;
            // otherwise any term in any field is enough.
            for (String term : terms) {

                if (conjunctive) {
                    queryA.add(new TermQuery(new Term("text-value-analyzed", term)), BooleanClause.Occur.MUST);
                    queryB.add(new TermQuery(new Term("label-value-analyzed", term)), BooleanClause.Occur.MUST);
                    queryC.add(new TermQuery(new Term("literal-value-analyzed", term)), BooleanClause.Occur.MUST);
                } else {
                    queryA.add(new TermQuery(new Term("text-value-analyzed", term)), BooleanClause.Occur.SHOULD);
                    queryB.add(new TermQuery(new Term("label-value-analyzed", term)), BooleanClause.Occur.SHOULD);
                    queryC.add(new TermQuery(new Term("literal-value-analyzed", term)), BooleanClause.Occur.SHOULD);
                }
            }
        }

        query.add(queryA, BooleanClause.Occur.SHOULD);
        query.add(queryB, BooleanClause.Occur.SHOULD);
        query.add(queryC, BooleanClause.Occur.SHOULD);

        return search(number, query);
    }

    /**
     * Simple Triple Query
     */
    public final ScoreDoc[] getEntitesByContext(boolean conjunctive, int number, String values) throws Exception {

        BooleanQuery query = new BooleanQuery();

        // The context field is searched on its own; conjunctive decides whether every split term
        // must occur or just one.
        String[] terms = EUString.split(values);
        for (String term : terms) {

            if (conjunctive)
                query.add(new TermQuery(new Term("context-value-analyzed", term)), BooleanClause.Occur.MUST);
            else
                query.add(new TermQuery(new Term("context-value-analyzed", term)), BooleanClause.Occur.SHOULD);
        }

        return search(number, query);
    }

    /**
     * Simple Triple Query; a minimum similarity of -1 skips the similarity filter.
     */
    public final ScoreDoc[] getFuzzyObjectTriples(boolean conjunctive, int number, String values, double minSimilarity) {

        List<ScoreDoc> toReturn = new LinkedList<ScoreDoc>();

        BooleanQuery query = new BooleanQuery();

        String[] terms = EUString.split(values);
        String nGramField = "trigram";
        if (mExtend)
            nGramField = "trigramE";

        // A single term is broken into trigrams, any of which may match, so documents sharing more
        // trigrams tend to rank higher.
        if (terms.length == 1) {
            String[] ngrams = NGram.getNGrams(3, mExtend, values);
            for (String ngram : ngrams)
                query.add(new TermQuery(new Term(nGramField, ngram)), BooleanClause.Occur.SHOULD);
        } else {
            if (conjunctive) {
                // Each term gets its own sub-query that is required as a whole, so every term must
                // share at least one trigram with the document.
                for (String term : terms) {

                    BooleanQuery tQ = new BooleanQuery();
                    String[] ngrams = NGram.getNGrams(3, mExtend, term);
                    for (String ngram : ngrams)
                        tQ.add(new TermQuery(new Term(nGramField, ngram)), BooleanClause.Occur.SHOULD);

                    query.add(tQ, BooleanClause.Occur.MUST);
                }
            } else {
                // Disjunctive mode builds trigrams over the full string and lets any of them
                // match.
                String[] ngrams = NGram.getNGrams(3, mExtend, values, " ");
                for (String ngram : ngrams)
                    query.add(new TermQuery(new Term(nGramField, ngram)), BooleanClause.Occur.SHOULD);
            }
        }
        // Errors are logged and swallowed, so the method declares no checked exception and returns
        // whatever hits were collected before the failure, possibly none.
        try {
            ScoreDoc[] docs = search(number, query);
            for (ScoreDoc scoreDoc : docs) {

                // Only the exact value -1 turns off filtering; any other value, including 0,
                // computes a similarity for every hit.
                if (minSimilarity == -1)
                    toReturn.add(scoreDoc);
                else {
                    String literal = getAnalyzedValue(scoreDoc);
                    // Hits with no analyzed literal, label or text value cannot be compared, so
                    // they are dropped.
                    if (literal == null)
                        continue;
                    // The query n-grams come from the whole values string even when it was split
                    // into terms, and the cache computes them only once.
                    String[] nGramsA = getNGrams(values, 3);
                    String[] nGramsB = getNGrams(literal, 3);

                    double sim = DiceCoefficient.compute(nGramsA, nGramsB);
                    // A hit is kept when its score reaches the threshold; with minSimilarity 0.5,
                    // a score of 0.6 is kept and 0.4 is dropped.
                    if (sim >= minSimilarity)
                        if (mEqualTermNumber) {
                            // For example, the query "new york" has two terms, so the literal "new
                            // york city" with three terms is rejected even if it is similar
                            // enough.
                            if (EUString.split(literal).length == terms.length)
                                toReturn.add(scoreDoc);
                        } else {
                            toReturn.add(scoreDoc);
                        }
                }
            }

        } catch (Exception e) {
            EULogger.warn(getClass(), e);
        }

        return toReturn.toArray(new ScoreDoc[toReturn.size()]);
    }

    /**
     * Keeps the order of the hits, so the list stays in the order the search returned.
     */
    public final List<LUTripleResult> toTripleResult(ScoreDoc[] scoreDocs, String query) throws Exception {

        List<LUTripleResult> toReturn = new LinkedList<LUTripleResult>();
        for (ScoreDoc scoreDoc : scoreDocs)
            toReturn.add(toTripleResult(scoreDoc, query));

        return toReturn;
    }

    public LUTripleResult toTripleResult(ScoreDoc scoreDoc, String query) throws Exception {

        // The query string is only recorded in the result; it does not affect which fields are
        // read.
        LUTripleResult toReturn = new LUTripleResult(query);
        toReturn.setConcept(getValue(scoreDoc.doc, "subject"));
        toReturn.setProperty(getValue(scoreDoc.doc, "predicate"));
        toReturn.setLiteral(getValue(scoreDoc.doc, "value-not-analyzed"));
        toReturn.setPropertyType(getValue(scoreDoc.doc, "property-type"));
        // Carries the Lucene relevance score unchanged, so scores from different queries are not
        // normalized against each other.
        toReturn.setScore(scoreDoc.score);
        // The index field must hold a decimal integer, otherwise Integer.valueOf throws
        // NumberFormatException and the whole conversion fails.
        toReturn.setIndex(Integer.valueOf(getValue(scoreDoc.doc, "index")));
        toReturn.setLanguage(getValue(scoreDoc.doc, "language"));
        toReturn.setDataType(getValue(scoreDoc.doc, "data-type"));

        // multiple types are stored separated by ';'
        String types = getValue(scoreDoc.doc, RDF.TYPE.toString());
        // Every document needs the type field, since indexOf is called on it directly; "A;B"
        // yields two types, while a value without ';' is added as one type.
        if (types.indexOf(";") == -1) {
            toReturn.addType(types);
        } else {
            toReturn.addTypes(EUString.split(types, ";"));
        }

        return toReturn;
    }
}
